package com.ixvoro.android.lqstation.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.MapRecyclerBindingImpl;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.map.contract.IMapPresenter;
import com.ixvoro.android.lqstation.ui.map.contract.IMapView;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Picks the site's place on the map: the place under the centre marker, a nearby place from the
 * list, or one found by name. The place chosen goes back as "result".
 */
public class MapActivity extends AppCompatActivity implements BaseView<MapRecyclerBindingImpl>, IMapView {
    private static final int REQUEST_SEARCH = 1;
    private MapRecyclerBindingImpl binding;
    private IMapPresenter presenter;
    /**
     * Kept from onCreate because the map view needs the saved state in initView. It is stored
     * before super.onCreate, so it's in place whichever step of creation calls initView.
     */
    private Bundle savedState;
    /**
     * The page of nearby places being shown. 0 is the first page, each scroll to the list's end
     * adds one, and a centre change sets it back to 0.
     */
    private int pageNum = 0;
    /** False once a search came back with no page, until the centre moves. */
    private boolean hasMorePois = true;
    private PoiItem selectedPoi;
    private final PoiListAdapter adapter = new PoiListAdapter(this::onPoiClick);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.map;
    }

    @Override
    public void setBinding(MapRecyclerBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new MapPresenter(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        binding.mapView.onCreate(savedState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when the list has stopped at its end and the last search returned a
                // page. The page number goes up before the search, which reads it through
                // getPageNum.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && hasMorePois) {
                    pageNum++;
                    presenter.searchPois();
                }
            }
        });
        binding.tvSearch.setOnClickListener(v -> BestRoute.build("/map/SearchLocationActivity").navigate(this, REQUEST_SEARCH));
        binding.btnConfirm.setOnClickListener(v -> confirm());
        presenter.initGeocodeSearch();
        presenter.initMap();
    }

    private void onPoiClick(PoiItem item) {
        selectedPoi = item;
        showAddress(item);
        // The list stays as it is: the camera moves to the place without searching around it.
        presenter.moveToItem(true, true);
    }

    private void showAddress(PoiItem item) {
        // Shows the title alone when the snippet is missing or equals it. Otherwise title and
        // snippet go on two lines: title "A" and snippet "B" give "A\nB".
        binding.tvAddress.setText(item.getSnippet() == null || item.getSnippet().equals(item.getTitle())
                ? item.getTitle() : item.getTitle() + "\n" + item.getSnippet());
    }

    private void confirm() {
        // Nothing chosen yet: toast and stay on the map.
        if (selectedPoi == null) {
            ToastUtil.showShortToast("请选择位置");
            return;
        }
        // The chosen PoiItem goes back as a parcelable "result" extra.
        setResult(RESULT_OK, new Intent().putExtra("result", selectedPoi));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or one with no data or no place, leaves the choice as it was.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            PoiItem item = data.getParcelableExtra("result");
            if (item != null) {
                selectedPoi = item;
                showAddress(item);
                // The nearby list follows the place found; its name stays as found.
                presenter.moveToItem(false, true);
            }
        }
    }

    @Override
    public AMap getAMap() {
        return binding.mapView.getMap();
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void showPoiLoading(boolean loading) {
        // Confirm is off while places load, so the choice can't be confirmed mid-search.
        binding.btnConfirm.setEnabled(!loading);
    }

    @Override
    public void showPois(List<PoiItem> pois) {
        // A null list marks the end of paging; the list keeps what it already has.
        if (pois == null) {
            hasMorePois = false;
            return;
        }
        // Page 0 replaces the list; later pages append to it.
        adapter.setItems(pois, pageNum > 0);
    }

    @Override
    public PoiItem getSelectedPoi() {
        return selectedPoi;
    }

    @Override
    public void showAddressLoading() {
        binding.tvAddress.setText("正在获取地址...");
    }

    @Override
    public void onCenterChanged() {
        // A new centre starts its own paging from the first page.
        pageNum = 0;
        hasMorePois = true;
    }

    @Override
    public void showCenterPoi(PoiItem item) {
        // The place under the centre becomes the choice, replacing any place picked from the list.
        selectedPoi = item;
        showAddress(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle. It gets onResume, onPause,
        // onSaveInstanceState and onDestroy forwarded from here.
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location stops before the map view is destroyed.
        presenter.stopLocation();
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getToolbarTitle() {
        return "选择位置";
    }
}
