/*
 * Drives the site detail map. On construction it takes the AMap from the view, styles the
 * my-location layer, hides the built-in controls and attaches camera, load and location-source
 * listeners. One marker is created lazily and moved to the camera centre on each camera change, so
 * it marks wherever the camera is moved to. Camera moves use the zoom field, which setZoom
 * updates. When the map activates the location source, a one-shot high-accuracy fix is requested,
 * and on success the camera jumps to the device position at zoom 18.
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class SiteDetailPresenter extends BasePresenter<SiteDetailContract.MapView2>
        implements SiteDetailContract.Presenter {

    private AMap map;
    private Marker marker = null;
    /**
     * Zoom used by moveCamera; it is 17 until setZoom changes it, matching the collapsed-sheet
     * value.
     */
    private float zoom = 17.0f;

    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;


    public SiteDetailPresenter(SiteDetailContract.MapView2 view) {
        super(view);
        // The listener fields are initialised after super returns but before this body runs, so
        // initMap never registers null listeners.
        initMap();
    }

    private void initMap() {
        map = getView().getMap();
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(1);
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        // Colour 0 is fully transparent, so the accuracy circle is drawn with no fill and no
        // visible stroke.
        style.strokeColor(0);
        style.radiusFillColor(0);
        style.strokeWidth(1f);
        // With no map, no listeners are attached and the location layer stays off.
        if (map != null) {
            map.setMyLocationStyle(style);
            map.setOnCameraChangeListener(cameraChangeListener);
            map.setOnMapLoadedListener(mapLoadedListener);
            map.setLocationSource(locationSource);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setLogoPosition(0);
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void moveCamera(double lat, double lng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    @Override
    public void setZoom(float zoom) {
        this.zoom = zoom;
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    // Keeps the marker pinned to the camera centre
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            addMarker();
            // addMarker runs first so the marker exists even if the camera moves before the map
            // has loaded.
            marker.setPosition(cameraPosition.target);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

        }
    };

    private AMap.OnMapLoadedListener mapLoadedListener = new AMap.OnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            addMarker();
        }
    };
    /**
     * Creates the marker once, at the current camera target. Anchor (0.5, 1) puts the icon's
     * bottom centre on the point, and later calls do nothing.
     */
    private void addMarker() {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().anchor(0.5f, 1f).draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getView().getViewContext().getResources(),
                            R.drawable.icon_location_marker)))
                    .position(map.getCameraPosition().target));
        }
    }

    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            locationChangedListener = onLocationChangedListener;
            // The client is built once per activation; a repeated activate only replaces the
            // callback.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getView().getViewContext());
                locationOption = new AMapLocationClientOption();
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationListener(locationListener);
                locationOption.setNeedAddress(true);
                locationOption.setGpsFirst(false);
                locationOption.setLocationCacheEnable(true);
                // Requests a single fix rather than continuous updates.
                locationOption.setOnceLocation(true);
                locationOption.setInterval(10000L);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Clearing the callback makes locationListener ignore any fix that arrives after
            // deactivation.
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }
    };

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (locationChangedListener != null) {
                    // Error code 0 means success: the camera jumps to the device at zoom 18,
                    // overriding both the site position and the zoom field. Any other code is
                    // shown in a toast and logged together with its info text.
                    if (amapLocation.getErrorCode() == 0) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 18f));
                    } else {
                        String amapErr = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                        ToastUtil.showShortToast(amapErr);
                        Log.e("AmapErr", amapErr);
                    }
                }
            }
        }
    };

}
