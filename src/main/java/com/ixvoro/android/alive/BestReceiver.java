package com.ixvoro.android.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.android.alive.util.Logger;

public class BestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && "com.ixvoro.android.CANCEL_JOB_ALARM_SUB".equals(intent.getAction())) {
            BestService.cancelWatchdog();
            return;
        }

        if (!AliveManager.isInitialized()) {
            return;
        }

        try {
            context.startService(new Intent(context, BaseAliveService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("BestReceiver","BestReceiver onReceive");
        }
    }

    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!AliveManager.isInitialized()) {
                return;
            }

            try {
                context.startService(new Intent(context, BaseAliveService.class));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("BestReceiver","WakeUpAutoStartReceiver onReceive");
            }
        }
    }
}
