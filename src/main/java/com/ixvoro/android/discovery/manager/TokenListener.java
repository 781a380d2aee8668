/*
 * Listener held by DiscoveryManager that is given a string through onToken.
 */
package com.ixvoro.android.discovery.manager;

public interface TokenListener {
    void onToken(String message);

}
