/*
 * Forwards log text to the manager's event listener, mapping info, debug, error and tagged info
 * onto its message, notice, warning and message-with-extra callbacks. Each call does nothing
 * unless a listener exists and DiscoveryManager reports logging enabled.
 */
package com.ixvoro.android.discovery.util;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.manager.EventListener;

public class DebugLogger {
    /**
     * Read once when the class is first loaded, so a listener set on the manager afterwards is not
     * picked up here.
     */
    static EventListener logPrinter = DiscoveryManager.getInstance().getEventListener();

    public static void info(String message) {
        if (logPrinter != null && DiscoveryManager.getInstance().isLogEnabled()) {
            logPrinter.onMessage(message);
        }
    }

    public static void debug(String message) {
        if (logPrinter != null && DiscoveryManager.getInstance().isLogEnabled()) {
            logPrinter.onNotice(message);
        }
    }

    public static void error(String message) {
        if (logPrinter != null && DiscoveryManager.getInstance().isLogEnabled()) {
            logPrinter.onWarning(message);
        }
    }

    public static void infoTagged(String tag, String result) {
        if (logPrinter != null && DiscoveryManager.getInstance().isLogEnabled()) {
            logPrinter.onMessageWithExtra(tag, result);
        }
    }
}
