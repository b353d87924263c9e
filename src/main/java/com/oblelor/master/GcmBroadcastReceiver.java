/*
 * Receives the push broadcast, points the intent at GCMIntentService, queues it as work on
 * GCMJobIntentService and reports RESULT_OK back.
 */
package com.oblelor.master;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMIntentService.class.getName());
        GCMJobIntentService.enqueueWork(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
