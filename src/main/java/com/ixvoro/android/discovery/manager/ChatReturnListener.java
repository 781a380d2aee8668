/*
 * Callback run by DiscoveryManager.handleChatIntent when an intent carries the fromChat flag.
 */
package com.ixvoro.android.discovery.manager;

public interface ChatReturnListener {
    void onReturnFromChat();
}
