/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), an analytics service that no registry
 * serves: the events logged to it are sent nowhere.
 */
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logLogin(LoginEvent event) {
    }
}
