/*
 * Listener, stored and returned by DiscoveryManager, that receives ChatMessage objects.
 */
package com.ixvoro.android.discovery.manager;

import com.ixvoro.android.discovery.model.ChatMessage;

public interface DataListener {
    void onData(ChatMessage message);

}
