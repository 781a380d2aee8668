/*
 * Reports how an operation ended: an error code with a message, or success.
 */
package com.ixvoro.android.discovery.manager;

public interface ErrorCallback {
    void onError(int code, String message);

    void onSuccess();
}
