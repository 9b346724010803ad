/*
 * Wraps the app's private preferences file, named after the package, behind a static instance that
 * the constructor publishes. Only the signed-in flag is stored, and it reads as false until set.
 */
package com.cyvolix.ondemane;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private static SharedPreferencesManager sInstance;
    private final SharedPreferences mPreferences;

    // App creates the instance at process start, before anything calls getInstance().
    SharedPreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sInstance = this;
    }

    public static SharedPreferencesManager getInstance() {
        return sInstance;
    }

    public boolean getSignedInStatus() {
        return mPreferences.getBoolean("signedIn", false);
    }

    public void setSignedInStatus(boolean isSignedIn) {
        // apply() writes to disk asynchronously, but getSignedInStatus() sees the new value at
        // once.
        mPreferences.edit().putBoolean("signedIn", isSignedIn).apply();
    }
}
