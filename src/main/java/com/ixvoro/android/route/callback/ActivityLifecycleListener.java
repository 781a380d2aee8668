package com.ixvoro.android.route.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvoro.android.route.ActivityStack;

/**
 * Keeps ActivityStack in step with the activities that are created and destroyed.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on creation, not on start, so stopped activities further back stay tracked until
        // destroyed.
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration change destroys the old instance here, and onActivityCreated adds the
        // new one.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
