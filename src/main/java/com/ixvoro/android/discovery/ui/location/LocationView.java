package com.ixvoro.android.discovery.ui.location;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 选择位置界面：地图、附近地点列表与地图截图
 */
public interface LocationView {

    void setPresenter(LocationPresenter presenter);

    AMap getMap();

    void clearPois();

    void addPoi(PoiItem poi);

    void addPois(List<PoiItem> pois);

    PoiItem getSelectedPoi();

    void setLoading(boolean loading);

    /**
     * Receives the file path of the map snapshot.
     */
    void onSnapshotReady(String path);
}
