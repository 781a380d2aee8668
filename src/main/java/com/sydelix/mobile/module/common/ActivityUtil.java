package com.sydelix.mobile.module.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one flow (the bind-code screens opened from several places), so that leaving
 * the flow closes them together.
 */
public class ActivityUtil {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // A screen added twice is kept once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every kept screen that is still open; the list stays until clearActivity.
     */
    public static void finishActivity() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Call after finishActivity; until then the finished screens stay in the list and the next
     * finishActivity visits them again.
     */
    public static void clearActivity() {
        activities.clear();
    }
}
