/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), an analytics service that no registry
 * serves: a plain stand-in that writes each event to the log and sends it nowhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    /**
     * Both methods only log. Answers sends events.
     */
    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.d("Answers", event.toString());
    }
}
