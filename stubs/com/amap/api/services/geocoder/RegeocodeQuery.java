/*
 * Stand-in for the AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder): the point to name.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /**
     * The radius and latLonType are dropped here, while the SDK's query keeps them.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
