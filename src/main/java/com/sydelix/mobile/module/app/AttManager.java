package com.sydelix.mobile.module.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The module's open screens, so that the module can be left as a whole.
 */
public class AttManager {
    private static AttManager instance;
    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized AttManager getAttManager() {
        if (instance == null) {
            instance = new AttManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Forgets a screen that closes, finishing it if it is still open.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every open screen of the module.
     */
    public void AppExit(Context context) {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
