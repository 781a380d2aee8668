/* Stand-in for the map and location SDK (not served): a reverse geocoding request. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String coordinateType) {
        this.point = point;
    }
}
