/*
 * Announces to the launcher how to start this app by broadcasting a capabilities intent addressed
 * to the launcher package. The launch extras go under either a PLAY or a SIGNIN key prefix, chosen
 * from the stored signed-in flag, so each broadcast reflects that flag at the moment it is sent.
 */
package com.cyvolix.ondemane;

import android.content.Context;
import android.content.Intent;

public class AppBroadcastCapabilities {
    // A placeholder: the publisher's partner id with the launcher.
    static final String PARTNER_ID = "ondemane-partner";
    // The extra in which the launcher hands over a content id.
    static final String DATA_EXTRA_NAME = "contentId";
    private static final String EXTRA = "amazon.intent.extra.";

    public static void broadcastCapabilities(Context context) {
        // Example: when signed in, the keys become amazon.intent.extra.PLAY_INTENT_ACTION and so
        // on; otherwise SIGNIN_INTENT_ACTION. This needs the SharedPreferencesManager instance to
        // exist already, or getInstance() returns null here.
        String start = EXTRA + (SharedPreferencesManager.getInstance().getSignedInStatus() ? "PLAY" : "SIGNIN") + "_INTENT_";
        // The flags make a launch start a fresh task and clear any existing one.
        context.sendBroadcast(new Intent("com.amazon.device.CAPABILITIES").setPackage("com.amazon.tv.launcher")
                .putExtra(EXTRA + "PARTNER_ID", PARTNER_ID)
                .putExtra(EXTRA + "DISPLAY_NAME", context.getString(R.string.app_name))
                .putExtra(EXTRA + "DATA_EXTRA_NAME", DATA_EXTRA_NAME)
                .putExtra(start + "ACTION", Intent.ACTION_MAIN)
                .putExtra(start + "PACKAGE", context.getPackageName())
                .putExtra(start + "CLASS", Channel4Activity.class.getName())
                .putExtra(start + "FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
