package com.ixvoro.android.lqstation.ui.map.contract;

import com.amap.api.maps.model.LatLng;
import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * What the map picker screen asks of MapPresenter.
 */
public interface IMapPresenter extends Presenter {

    void initMap();

    void initGeocodeSearch();

    void startLocation();

    void stopLocation();

    void searchPois();

    void moveToItem(boolean ignoreCameraFinish, boolean skipRegeocode);

    void moveCamera(LatLng latLng);
}
