package com.ixvoro.android.lqstation.ui.map.contract;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

/**
 * The map picker screen as MapPresenter drives it.
 */
public interface IMapView extends BaseView {

    AMap getAMap();

    /**
     * The page of nearby places to search next, counted from 0.
     */
    int getPageNum();

    void showPoiLoading(boolean loading);

    /**
     * One page of nearby places; null when there are no more pages.
     */
    void showPois(List<PoiItem> pois);

    PoiItem getSelectedPoi();

    void showAddressLoading();

    /**
     * The camera settled on a new centre: the nearby list starts again.
     */
    void onCenterChanged();

    /**
     * The place under the centre marker, from reverse geocoding.
     */
    void showCenterPoi(PoiItem item);
}
