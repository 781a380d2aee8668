/* Stand-in for the map and location SDK (not served): the location listener. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
