package com.ixvoro.android.discovery.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的位置：地图中心附近的地点，选中后截取地图一并返回
 */
public class LocationActivity extends BaseActivity implements LocationView {
    public static final String EXTRA_ID = "poiId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SNIPPET = "snippet";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_SNAPSHOT = "snapshot";

    private MapView mapView;
    private LocationPresenter presenter;
    private PoiListAdapter adapter;
    private final List<PoiItem> pois = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mapView = findViewById(R.id.location_map);
        mapView.onCreate(savedInstanceState);

        RecyclerView list = findViewById(R.id.location_pois);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiListAdapter(this, pois);
        adapter.setItemClickListener(new PoiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                presenter.locateCurrent(true, true);
            }
        });
        list.setAdapter(adapter);

        new LocationPresenter(this, this);
        if (presenter.hasLocationPermission(this)) {
            presenter.initLocation();
        }
        presenter.setupMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter.hasLocationPermission(this)) {
            presenter.initLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_send_location, 0, R.string.discovery_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send_location) {
            if (getSelectedPoi() == null) {
                ToastUtil.showToast(this, "请选择位置");
            } else {
                presenter.requestScreenshot();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public AMap getMap() {
        return mapView.getMap();
    }

    @Override
    public void clearPois() {
        pois.clear();
        adapter.setSelectedItem(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addPoi(PoiItem poi) {
        pois.add(0, poi);
        adapter.setSelectedItem(poi);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addPois(List<PoiItem> found) {
        pois.addAll(found);
        if (adapter.getSelectedItem() == null && !pois.isEmpty()) {
            adapter.setSelectedItem(pois.get(0));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public PoiItem getSelectedPoi() {
        return adapter.getSelectedItem();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            adapter.showLoading();
        } else if (pois.isEmpty()) {
            adapter.showEmpty();
        } else {
            adapter.hideEmpty();
        }
    }

    @Override
    public void onSnapshotReady(String path) {
        PoiItem poi = getSelectedPoi();
        Intent result = new Intent()
                .putExtra(EXTRA_ID, poi.getPoiId())
                .putExtra(EXTRA_TITLE, poi.getTitle())
                .putExtra(EXTRA_SNIPPET, poi.getSnippet())
                .putExtra(EXTRA_LATITUDE, poi.getLatLonPoint().getLatitude())
                .putExtra(EXTRA_LONGITUDE, poi.getLatLonPoint().getLongitude())
                .putExtra(EXTRA_SNAPSHOT, path);
        setResult(RESULT_OK, result);
        finish();
    }
}
