/*
 * Creates the preferences singleton at process start, so later getInstance() calls find it.
 */
package com.cyvolix.ondemane;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new SharedPreferencesManager(this);
    }
}
