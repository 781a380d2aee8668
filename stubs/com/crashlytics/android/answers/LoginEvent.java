/*
 * Stand-in for Answers' LoginEvent (com.crashlytics.android.answers): the way a user signed in and whether
 * it succeeded.
 */
package com.crashlytics.android.answers;

public class LoginEvent {
    private String method;
    private boolean success;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "Login{method=" + method + ", success=" + success + "}";
    }
}
