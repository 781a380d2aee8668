/*
 * Supplies a map of string parameters, handed out through DiscoveryManager.getParamsProvider.
 */
package com.ixvoro.android.discovery.manager;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
