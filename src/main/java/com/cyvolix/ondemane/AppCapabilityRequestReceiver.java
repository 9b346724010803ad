/*
 * Answers every broadcast it receives by rebroadcasting the app's capabilities, without reading
 * the incoming intent.
 */
package com.cyvolix.ondemane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppCapabilityRequestReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        AppBroadcastCapabilities.broadcastCapabilities(context);
    }

}
