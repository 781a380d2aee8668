/* Stand-in for the map and location SDK (not served): screen and map coordinates, in the Web Mercator projection around the camera's target at the view's centre. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double TILE = 256;
    private final LatLng target;
    private final float zoom;
    private final int centerX;
    private final int centerY;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        centerX = width / 2;
        centerY = height / 2;
    }

    private double scale() {
        return TILE * Math.pow(2, zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centerX + (x(point.longitude) - x(target.longitude)) * scale()),
                (int) Math.round(centerY + (y(point.latitude) - y(target.latitude)) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        double mx = x(target.longitude) + (point.x - centerX) / scale();
        double my = y(target.latitude) + (point.y - centerY) / scale();
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, mx * 360 - 180);
    }
}
