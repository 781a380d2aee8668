/* Stand-in for the map and location SDK (not served): a marker on the map (the stand-in draws no map, so a marker only keeps its place). */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import android.graphics.Point;

public final class Marker {
    private final AMap map;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new Point(x, y));
    }

    /**
     * Unlike the SDK, animations never run here.
     */
    public void setAnimation(Animation animation) {
    }

    public boolean startAnimation() {
        return true;
    }
}
