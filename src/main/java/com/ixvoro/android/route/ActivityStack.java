/*
 * Keeps one process-wide list of activities in the order they were added, behind a lazily created
 * singleton. add and remove are synchronized on the instance and log each change through
 * BestRoute.logger, so BestRoute.init must have set that logger first. RouteCore reads the list
 * directly and treats its last entry as the current activity.
 */
package com.ixvoro.android.route;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {
    private static volatile ActivityStack instance = null;
    private static final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    private ActivityStack() {}

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
        BestRoute.logger.info("ActivityManager", "Add [Activity::" + activity.getLocalClassName() + "] into list...");
        BestRoute.logger.info("ActivityManager", "activity list size = " + getActivities().size());
    }

    public synchronized void removeActivity(Activity activity) {
        // LinkedList.remove drops only the first matching entry, so an activity added twice stays
        // in the list once.
        activities.remove(activity);
        BestRoute.logger.info("ActivityManager", "Remove [Activity::" + activity.getLocalClassName() + "] out of list...");
        BestRoute.logger.info("ActivityManager", "activity list size = " + getActivities().size());
    }
    private boolean isEmpty() {
        return activities == null || activities.size() == 0;
    }
    public synchronized Activity findActivity(Class cls) {
        if (isEmpty())
            return null;

        for (Activity activity : activities) {
            // Only an exact class match counts, not a subclass, and the oldest matching entry
            // wins.
            if (activity.getClass().equals(cls))
                return activity;
        }

        return null;
    }

    public void finishAll() {
        LinkedList<Activity> activities = getActivities();

        // Activities are finished newest first. Entries stay in the list until removeActivity is
        // called for them.
        for (int i=activities.size() - 1; i>=0; i--) {
            activities.get(i).finish();
        }
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }
}
