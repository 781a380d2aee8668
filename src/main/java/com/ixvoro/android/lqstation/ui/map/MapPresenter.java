/*
 * Drives an AMap screen where the camera centre picks a place. A marker follows the camera, and
 * each time movement settles the centre is reverse-geocoded into an address item and a paged POI
 * search runs within searchRadius metres of it. Location comes from a one-shot AMapLocationClient,
 * built when the map activates this class as its LocationSource; a successful fix moves the
 * camera, which starts that same settle flow. initMap must run before anything that touches aMap,
 * and initGeocodeSearch before the first settle that reverse-geocodes. ignoreCameraFinish and
 * skipRegeocode let a caller change what the next settle does, and each settle resets them.
 */
package com.ixvoro.android.lqstation.ui.map;

import android.graphics.Color;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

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
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.map.contract.IMapPresenter;
import com.ixvoro.android.lqstation.ui.map.contract.IMapView;
import com.ixvoro.android.lqstation.util.LatLngConverter;

import java.util.List;

public class MapPresenter extends BasePresenter<IMapView> implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, IMapPresenter {

    /**
     * Comes from the view in initMap; later methods use it without null checks, so initMap must
     * have found a map first.
     */
    private AMap aMap;

    //当前的地址标记
    private Marker centerMarker = null;
    //定位客户端
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //定位监听器
    private LocationSource.OnLocationChangedListener locationListener;
    //逆地理编码
    private GeocodeSearch geocodeSearch;

    //搜索半径
    private int searchRadius = 1000;

    //当前位置
    private LatLng currentLatLng;
    //兴趣点参数
    private PoiSearch.Query poiQuery;
    //兴趣点搜索器
    private PoiSearch poiSearch;
    //兴趣点搜索结果
    private PoiResult poiResult;

    //正在搜索中
    private boolean searching = false;
    //取消cameraFinish的refreshPOI操作
    private boolean ignoreCameraFinish = false;
    //不逆地址解析
    private boolean skipRegeocode = false;

    public MapPresenter(IMapView view) {
        super(view);
    }

    /**
     * The accuracy circle is made invisible (transparent stroke and fill). The location source is
     * set before setMyLocationEnabled(true), so the map has this class to activate when
     * my-location turns on.
     */
    public void initMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0f);

        aMap = this.getView().getAMap();

        // If the view has no map yet, no listeners are registered and nothing drives the camera
        // flow.
        if (aMap != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapLoadedListener(this);
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * A failed MapsInitializer call is only printed; the geocoder is still created and used.
     */
    public void initGeocodeSearch() {
        try {
            MapsInitializer.initialize(getView().getViewContext());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        geocodeSearch = new GeocodeSearch(getView().getViewContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

    }

    /**
     * Only restarts a client that activate created; before activate or after deactivate,
     * locationClient is null and this does nothing.
     */
    public void startLocation() {
        if (locationClient != null)
            locationClient.startLocation();
    }

    /**
     * Only one search runs at a time; the flag is cleared in onPoiSearched, or when a new centre
     * detaches the search still in flight.
     */
    public void searchPois() {
        // Drops the call while a search is in flight, so a repeated page request cannot start a
        // second search.
        if (searching)
            return;
        int page = getView().getPageNum();
        // Allows page indices below 5 at 20 items each; for example page 4 searches, while page 5
        // or no centre yet sends null to the view instead.
        if (page < 5 && currentLatLng != null) {
            poiQuery = new PoiSearch.Query("", "", "");
            poiQuery.setPageSize(20);
            poiQuery.setPageNum(page);
            poiSearch = new PoiSearch(getView().getViewContext(), poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // The search circle is centred on the last settled centre, currentLatLng, not on the
            // live camera target.
            poiSearch.setBound(new PoiSearch.SearchBound(LatLngConverter.toLatLonPoint(currentLatLng), searchRadius, true));
            // Set before the async call, so re-entry is blocked until onPoiSearched or the next
            // settle clears it.
            searching = true;
            getView().showPoiLoading(true);
            poiSearch.searchPOIAsyn();
        }
        else {
            getView().showPois((List<PoiItem>) null);
        }
    }

    /**
     * Destroys the client through deactivate; a later activate builds a new one.
     */
    public void stopLocation() {
        deactivate();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // After deactivate, locationListener is null, so a fix that arrives late is ignored.
        if (amapLocation != null && this.locationListener != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Error code 0 means success; moving the camera to the fix at zoom 18 raises
                // camera events, and the settle then geocodes and searches around it.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude()), 18));
            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtil.showShortToast(errText);
                Log.e("AmapErr", errText);
            }
        }

    }

    /**
     * Flags are stored before the move so the settle it causes sees them: ignoreCameraFinish
     * leaves the centre, address and POIs unchanged, while skipRegeocode keeps the address but
     * refreshes POIs. The view must have a selected POI.
     */
    public void moveToItem(boolean ignoreCameraFinish, boolean skipRegeocode) {
        this.ignoreCameraFinish = ignoreCameraFinish;
        this.skipRegeocode = skipRegeocode;
        moveCamera(LatLngConverter.toLatLng(getView().getSelectedPoi().getLatLonPoint()));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The marker is created on demand because camera events can arrive before onMapLoaded.
        addCenterMarker();
        centerMarker.setPosition(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!ignoreCameraFinish) {
            addCenterMarker();
            centerMarker.setPosition(cameraPosition.target);
            // The centre used by both geocoding and POI search changes only here, on a settle.
            currentLatLng = cameraPosition.target;
            if (!skipRegeocode) {
                //搜索坐标处的位置
                getView().showAddressLoading();
                // The reverse geocode uses the same radius as the POI search, with AMap-type
                // coordinates.
                RegeocodeQuery query = new RegeocodeQuery(LatLngConverter.toLatLonPoint(currentLatLng), searchRadius, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
            getView().onCenterChanged();
            // Detaches the previous search so its late result is not delivered, then clears
            // searching so searchPois is not blocked; poiQuery is also replaced, so the equals
            // check in onPoiSearched rejects stale results.
            if (poiSearch != null) {
                poiSearch.setOnPoiSearchListener(null);
            }
            searching = false;
            searchPois();
        }
        // Reset whether the settle was suppressed or not, so each flag applies to one settle only.
        ignoreCameraFinish = false;
        skipRegeocode = false;


    }

    @Override
    public void onMapLoaded() {
        addCenterMarker();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // If a client already exists, only the listener is replaced. Otherwise a new client is
        // configured for a single cached, high-accuracy fix with address and started at once.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getView().getViewContext());
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置是否需要显示地址信息
            locationOption.setNeedAddress(true);
            //设置是否优先返回GPS定位结果
            locationOption.setGpsFirst(false);
            //设置是否开启缓存
            locationOption.setLocationCacheEnable(true);
            //设置是否只定位一次
            locationOption.setOnceLocation(true);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(10000);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        // The client is stopped and destroyed, then nulled, so the next activate recreates it.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code. The name is the first nearby POI title, or else the full
        // formatted address; the city falls back to the district and the area to the township when
        // empty. The item takes the marker's current position, which can differ from the queried
        // point if the camera moved since.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String name = "";
                RegeocodeAddress address = result.getRegeocodeAddress();
                if (address.getPois() != null && address.getPois().size() > 0) {
                    name = address.getPois().get(0).getTitle();
                }
                String fullName = address.getFormatAddress();
                addCenterMarker();
                PoiItem item = new PoiItem("", LatLngConverter.toLatLonPoint(centerMarker.getPosition()), TextUtils.isEmpty(name) ? fullName : name,
                        fullName);
                item.setProvinceName(address.getProvince());
                item.setCityName(TextUtils.isEmpty(address.getCity()) ? address.getDistrict() : address.getCity());
                item.setAdName(TextUtils.isEmpty(address.getDistrict()) ? address.getTownship() : address.getDistrict());
                getView().showCenterPoi(item);
            }
        } else if (rCode == 1802 || rCode == 1804 || rCode == 1806) {
            ToastUtil.showShortToast("网络连接不可用");
        } else {
            ToastUtil.showShortToast("错误码:" + rCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Loading and the searching flag are cleared before rCode is checked, so a failed search
        // also unblocks the next one.
        getView().showPoiLoading(false);
        searching = false;
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Only results for the latest query reach the view; results for a replaced query
                // are dropped.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条

                    poiResult = result;

                    List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据

                    // An empty page is not passed to the view, so it is not told about it.
                    if (poiItems != null && poiItems.size() > 0)
                        getView().showPois(poiItems);
                }
            } else {
                // Shown when a successful response has no result or query; non-1000 codes end
                // silently.
                ToastUtil.showShortToast("没有搜索到相关数据");
            }
        }
    }

    /**
     * 添加中心点
     */
    private void addCenterMarker() {
        // Created once, at the current camera target and anchored at its centre; it needs aMap to
        // be set.
        if (centerMarker == null) {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f).draggable(false)
                    .position(aMap.getCameraPosition().target);
            centerMarker = aMap.addMarker(options);
        }
    }


    /**
     * Always zoom 18, the same level as the location fix.
     */
    public void moveCamera(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }
}
