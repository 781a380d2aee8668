/*
 * Stand-in for Crashlytics (com.crashlytics.android), a crash-report service that no registry serves: a
 * plain stand-in that writes what it is given to the log and reports nothing.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static class Builder {
        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    /**
     * Only writes to the log. Crashlytics would report the throwable.
     */
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user " + identifier);
    }

    public static void setUserName(String name) {
        Log.i("Crashlytics", "user name " + name);
    }

    public static void setUserEmail(String email) {
        Log.i("Crashlytics", "user email " + email);
    }
}
