/*
 * Receives warning, notice and plain messages, optionally with a target page.
 */
package com.ixvoro.android.discovery.manager;

public interface EventListener {
    void onWarning(String message);

    void onNotice(String message);

    void onMessage(String message);

    void onMessageWithExtra(String message, String goPage);
}
