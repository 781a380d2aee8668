/*
 * Stand-in for Crashlytics (com.crashlytics.android), a crash-report service that no registry serves: the
 * user fields and exceptions given to it are reported nowhere.
 */
package com.crashlytics.android;

public class Crashlytics {

    public static class Builder {
        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }

    public static void setUserEmail(String email) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user " + identifier);
    }
}
