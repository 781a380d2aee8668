/*
 * Tracks whether the app has an activity in the foreground, using lifecycle callbacks on one
 * shared instance that register hooks into the Application. A resume sets the flag at once. A
 * pause only schedules a check 500 ms later, and a resume before then cancels it, so moving from
 * one activity to the next never reports background. isAppForeground reads the flag these
 * callbacks and the delayed check keep.
 */
package com.ixvoro.android.discovery.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static AppForegroundMonitor instance = new AppForegroundMonitor();
    private boolean isPaused;
    private final int delayMillis;
    private Handler handler;
    private Runnable backgroundRunnable;
    private boolean isForeground;
    private static String TAG = AppForegroundMonitor.class.getSimpleName();

    private AppForegroundMonitor() {
        delayMillis = 500;
        isForeground = false;
        isPaused = true;
        // Handler() binds to the looper of the thread that initialises this class, and the delayed
        // check runs there.
        handler = new Handler();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        isForeground = true;
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;

        // Only the newest pending check is kept; an earlier one is cancelled before a new one is
        // posted.
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        handler.postDelayed(backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                // isPaused is read again when the check runs, so only a pause with no resume for
                // the whole delay clears the flag.
                if (isForeground && isPaused) {
                    isForeground = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, delayMillis);
    }

    public boolean isAppForeground() {
        return isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
