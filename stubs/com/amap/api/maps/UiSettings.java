/* Stand-in for the map and location SDK (not served): the map's controls (the stand-in draws none). */
package com.amap.api.maps;

public final class UiSettings {
    /**
     * Every setting is ignored.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
