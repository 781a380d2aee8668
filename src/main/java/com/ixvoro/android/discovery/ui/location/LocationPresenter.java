/*
 * Drives a map-based place picker: it configures the map's location layer, runs a single
 * high-accuracy location fix, and after each finished camera move lifts the center pin,
 * reverse-geocodes the new center and pages nearby POIs into the LocationView. setupMap registers
 * this object as the map's location source, load listener and camera listener; initLocation must
 * run before the map calls activate, which reads the location client it creates. The center field,
 * set on each finished move, feeds both getCenterPoint and searchPois. Results come back
 * asynchronously through onRegeocodeSearched and onPoiSearched.
 */
package com.ixvoro.android.discovery.ui.location;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.Interpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.DensityUtil2;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.PermissionUtil;
import com.ixvoro.android.discovery.util.ToastUtil;

import java.io.File;
import java.util.List;

public class LocationPresenter implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Created in onMapLoaded and null until then; liftPinMarker and the reverse-geocode callback
     * both read it.
     */
    private Marker pinMarker = null;
    private LocationView mapView;
    private Activity activity;
    private AMap map;
    /**
     * Target of the last finished camera move, and null until the first one, so searchPois does
     * nothing and getCenterPoint returns null before that.
     */
    private LatLng center;
    private AMapLocationClient locationClient = null;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClientOption locationOption = null;
    private GeocodeSearch geocodeSearch;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Next POI page to request: reset to 0 for each new center, advanced only when a page returns
     * items, and capped at 5 pages (0 to 4) by searchPois.
     */
    private int pageNum = 0;
    /**
     * Radius in metres, shared by the reverse-geocode query and the circular POI search bound.
     */
    private int searchRadius = 200;
    /**
     * True while a POI request is in flight, so searchPois never starts a second overlapping page.
     */
    private boolean searching = false;
    /**
     * One-shot flags set by locateCurrent; onCameraChangeFinish clears both after the next
     * finished move, so they affect only that move.
     */
    private boolean ignoreCameraChange = false;
    private boolean skipRegeocode = false;

    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索


    public LocationPresenter(Activity activity, LocationView mapView) {
        this.activity = activity;
        // Registers with the view before storing it, so the view can reach this presenter from
        // here on.
        mapView.setPresenter(this);
        this.mapView = mapView;
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }


    public void setupMap() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 定位模式与定位蓝点图标
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 自定义精度范围的圆形填充颜色
        myLocationStyle.strokeWidth(1);
        // 设置定位蓝点的Style
        map = mapView.getMap();
        // With no map nothing is wired, and the location, load and camera callbacks below will
        // never fire.
        if (map != null) {
            //aMap为高德地图的实例对象
            map.setMyLocationStyle(myLocationStyle);
            // 注册map加载完成监听事件
            map.setOnMapLoadedListener(this);
            // 设置定位的监听事件
            map.setLocationSource(this);
            // 注册拖动监听事件
            map.setOnCameraChangeListener(this);
            // 显示定位按钮
            map.getUiSettings().setMyLocationButtonEnabled(true);
            // 显示底部的scale比例尺控件
            map.getUiSettings().setScaleControlsEnabled(true);
            // 设置不显示缩放控件
            map.getUiSettings().setZoomControlsEnabled(false);
            // 设置不允许地图旋转
            map.getUiSettings().setRotateGesturesEnabled(false);
            // 自定义Logo的位置
            map.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            // 设置为true表示显示定位层并可触发定位
            map.setMyLocationEnabled(true);
        }

    }


    public void initLocation() {
        //初始化定位SDK
        try {
            // A failure here is only printed; setup continues with the location client.
            MapsInitializer.initialize(activity);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Set to single-shot mode below, so one fix is delivered to onLocationChanged.
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位监听
        locationClient.setLocationListener(this);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        //设置是否GPS优先
        locationOption.setGpsFirst(false);
        //设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        //设置是否单次定位
        locationOption.setOnceLocation(true);
        //设置发送定位请求的时间间隔
        locationOption.setInterval(10000);

        //設置定位參數
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    // 定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped while no map listener is attached, that is before activate and after
        // deactivate.
        if (amapLocation != null && locationListener != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Error code 0 means success; the fix goes to the map's listener so the location
                // marker moves, then the zoom is reset to 16.
                locationListener.onLocationChanged(amapLocation);
                map.moveCamera(CameraUpdateFactory.zoomTo(16));
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                String msg = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtil.showToast(activity, msg);
                Log.e("AmapErr", msg);
            }
        }
    }

    /**
     * The result arrives asynchronously in the two-argument onMapScreenShot.
     */
    public void requestScreenshot() {
        map.getMapScreenShot(this);
    }

    /**
     * 是否拥有定位权限
     */
    public boolean hasLocationPermission(Activity activity) {
        // Returns the negation of PermissionUtil.checkPermissions for the coarse and fine location
        // permissions.
        return !PermissionUtil.checkPermissions(activity,
                5, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    /**
     * Only this overload does work; the one-argument version is empty.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Crops the middle of the shot (centre 3/4 of the width, centre 1/2 of the height), scales
        // it to 500 px wide keeping the aspect ratio, saves it to a temp image file and hands its
        // path to the view. Example: 1080x1920 gives startX 135, width 810, startY 480, height
        // 960, then 960*500/810 = 592 px high by integer division.
        if (bitmap == null) return;
        // 从中间部分截取
        int croppedHeight = bitmap.getHeight() / 2;
        int croppedWidth = bitmap.getWidth() * 3 / 4;
        int startX = bitmap.getWidth() / 8;
        int startY = bitmap.getHeight() / 4;
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, startX, startY, croppedWidth, croppedHeight);

        // 压缩
        int compressWidth = 500;
        int compressHeight = croppedHeight * 500 / croppedWidth;
        croppedBitmap = ImageLoader.compressBitmap(croppedBitmap, compressWidth, compressHeight);

        // 保存到文件
        File cache = FileUtil.createTempFile(FileUtil.FileType.IMG);
        String path = cache.getAbsolutePath();
        ImageLoader.saveImage(path, croppedBitmap, 100);
        mapView.onSnapshotReady(path);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // An ignored move skips all of this, but the flags below are still cleared.
        if (!ignoreCameraChange) {
            // 移动中心点图标
            liftPinMarker();
            // Records the new center before the geocode and POI search, which both read it.
            center = cameraPosition.target;

            // With skipRegeocode set, the current POI list is kept and no address row is added for
            // this move.
            if (!skipRegeocode) {
                mapView.clearPois();
                reverseGeocode(CommonUtil.toLatLonPoint(center));
            }
            // Paging restarts from the first page for each new centre; a search still in flight
            // for the old centre is detached so its results are not delivered here.
            if (poiSearch != null) {
                poiSearch.setOnPoiSearchListener(null);
            }
            // The detached search will never call back, so without this reset the guard in
            // searchPois would drop the new first-page request.
            searching = false;
            pageNum = 0;
            searchPois();
        }
        ignoreCameraChange = false;
        skipRegeocode = false;
    }

    // 地图加载完成后添加中心点标记
    @Override
    public void onMapLoaded() {
        // The pin can only be placed once the map has a projection to convert the camera target
        // into screen pixels.
        addPinMarker();
    }

    public LatLonPoint getCenterPoint() {
        if (center != null) {
            return CommonUtil.toLatLonPoint(center);
        } else {
            return null;
        }
    }

    /**
     * Animates to the view's selected POI; the flags apply to the camera-finish event that this
     * animation produces, letting the caller suppress the pin lift or the reverse geocode for that
     * one move.
     */
    public void locateCurrent(boolean ignoreCameraChange, boolean skipRegeocode) {
        this.ignoreCameraChange = ignoreCameraChange;
        this.skipRegeocode = skipRegeocode;
        moveMapTo(CommonUtil.toLatLng(mapView.getSelectedPoi().getLatLonPoint()));
    }

    /**
     * Positioning by pixels pins the marker to a screen point, so it stays over the map center
     * while the map pans beneath it.
     */
    private void addPinMarker() {
        LatLng cameraTarget = map.getCameraPosition().target;
        Point targetPoint = map.getProjection().toScreenLocation(cameraTarget);
        pinMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin))
        );
        pinMarker.setPositionByPixels(targetPoint.x, targetPoint.y);
    }

    public void liftPinMarker() {
        if (pinMarker != null) {
            LatLng pinPosition = pinMarker.getPosition();
            Point pinPoint = map.getProjection().toScreenLocation(pinPosition);
            // Target is the point 125 dp above the pin on screen, converted back to map
            // coordinates for the translate animation.
            pinPoint.y -= DensityUtil2.dpToPx(125, activity);
            LatLng target = map.getProjection().fromScreenLocation(pinPoint);
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The fraction rises from 0 to 0.5 over the first half and falls back to 0 by
                    // input 1 (0.75 gives about 0.067), so the pin hops halfway, about 62.5 dp, up
                    // and returns to rest in 600 ms.
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            animation.setDuration(600);
            pinMarker.setAnimation(animation);
            pinMarker.startAnimation();
        } else {
            Log.e("ama", "pinMarker is null");
        }
    }

    public void reverseGeocode(LatLonPoint point) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        RegeocodeQuery query = new RegeocodeQuery(point, searchRadius, GeocodeSearch.AMAP);
        // The answer comes back in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    protected void searchPois() {
        // Returns silently while a page is loading, after five pages have arrived, or before any
        // center is known.
        if (searching) {
            return;
        }
        if (pageNum >= 5 || center == null) {
            return;
        }
        // Empty keyword, type and city leave the circular bound as the only filter, so any POI
        // within searchRadius of the center can match.
        poiQuery = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // 设置每页最多返回多少条poiItem
        poiQuery.setPageSize(20);
        // 设置查询的页码
        poiQuery.setPageNum(pageNum);
        // The query is kept in poiQuery so onPoiSearched can discard answers that belong to a
        // different query.
        poiSearch = new PoiSearch(activity, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以中心点为圆心，searchRadius米范围
        poiSearch.setBound(new PoiSearch.SearchBound(CommonUtil.toLatLonPoint(center), searchRadius, true));
        searching = true;
        mapView.setLoading(true);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Loading and the in-flight flag are cleared for every result code, so the next page can
        // be requested.
        mapView.setLoading(false);
        searching = false;
        // 1000 is the success code of the AMap search services; other codes are ignored here
        // without a message.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    // 取得当前页的poiitem数据
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        mapView.addPois(poiItems);
                        // The page number advances only when items came back, so an empty page
                        // leaves pageNum where it was.
                        pageNum++;
                    }
                }
            } else {
                ToastUtil.showToast(activity, "没有搜索到相关数据");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String formatAddress = result.getRegeocodeAddress().getFormatAddress() + "附近";
                Log.i("LocationPresenter", formatAddress);
                // 反查第一个搜索位置
                PoiItem firstPoiItem = new PoiItem("", CommonUtil.toLatLonPoint(pinMarker.getPosition()), "[位置]", formatAddress);
                mapView.addPoi(firstPoiItem);
            }

        } else {
            // A failure shows a network message when offline, otherwise the raw result code.
            if (!CommonUtil.isNetworkAvailable()) {
                ToastUtil.showToast(activity, "网络连接不可用");
            } else {
                ToastUtil.showToast(activity, "错误码:" + rCode);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Called by the map once the location layer is enabled; it immediately pushes the last known
     * fix, so this relies on initLocation having created the client.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
        AMapLocation lastLocation = locationClient.getLastKnownLocation();
        if (lastLocation != null && locationListener != null) {
            locationListener.onLocationChanged(lastLocation);
        }
    }

    @Override
    public void deactivate() {
        // Detaching first makes any late fix ignored in onLocationChanged; the null check makes
        // repeated calls harmless, and a new client needs initLocation again.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public void release() {
        deactivate();
    }

    public void moveMapTo(LatLng target) {
        // When the animation ends, the map fires onCameraChangeFinish, which starts a new geocode
        // and POI search for this target.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
    }


}
