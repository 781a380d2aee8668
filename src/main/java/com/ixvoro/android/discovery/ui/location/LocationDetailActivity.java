package com.ixvoro.android.discovery.ui.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.tencent.TIMLocationElem;

/**
 * 位置消息详情：地图上标出消息中的位置，下方显示名称与地址
 */
public class LocationDetailActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mapView = findViewById(R.id.location_map);
        // The map view follows the activity's lifecycle: it gets onCreate here and onResume,
        // onPause and onDestroy below. Without these calls the map does not draw or release its
        // resources.
        mapView.onCreate(savedInstanceState);
        TextView titleView = findViewById(R.id.title);
        TextView snippetView = findViewById(R.id.snippet);

        TIMLocationElem location = JsonUtils.fromJson(getIntent().getStringExtra("data"), TIMLocationElem.class);
        if (location == null) {
            titleView.setText("[位置]");
            snippetView.setText("未知");
            // With no location data the map keeps its default view and gets no marker.
            return;
        }
        // The description is "title|address", as a sent location message writes it.
        String desc = TextUtils.isEmpty(location.getDesc()) ? "" : location.getDesc();
        // For example, "Shop|North Road 5" gives the title "Shop" and the snippet "North Road 5".
        // Text with no bar, including empty text, is one part, so the title falls back to "[位置]"
        // and the whole text is the snippet. Trailing empty parts are dropped, so "Shop|" also
        // takes that fallback.
        String[] parts = desc.split("\\|");
        titleView.setText(parts.length > 1 ? parts[0] : "[位置]");
        snippetView.setText(parts.length > 1 ? parts[1] : desc);

        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        mapView.getMap().addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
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
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
