/*
 * Declares the two sides of the site detail screen: the view supplies the AMap to draw on, and the
 * presenter moves the camera to a coordinate and changes its zoom.
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail;

import com.amap.api.maps.AMap;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface SiteDetailContract {

    interface MapView2 extends BaseView {
        AMap getMap();
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void moveCamera(double lat, double lng);

        void setZoom(float zoom);
    }
}
