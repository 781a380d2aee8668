package com.ixvoro.android.lqstation.ui.map;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.launch;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.row;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.siteCode;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.my.info.site.edit.SiteEditActivity;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MyEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MyMapTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    @Test
    public void theSitesPlaceIsSearchedChosenOnTheMapAndSaved() {
        MyEndpoints.addPlace(server, "文三路地铁站", "文三路10号", 30.28, 120.13, "浙江省", "杭州市", "西湖区");
        SiteEditActivity edit = open("/my/info/site/edit/SiteEditActivity");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("0571-88886666");
        tap(edit.findViewById(R.id.tvSite));
        Intent toMap = shadowOf(edit).getNextStartedActivity();
        MapActivity map = launch(toMap);

        // the search refuses no words, then finds the place in the site's city
        tap(map.findViewById(R.id.tvSearch));
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        SearchLocationActivity search = launch(toSearch);
        tap(search.findViewById(R.id.btnSearch));
        waitForToast("请输入要搜索的地点");
        ((EditText) search.findViewById(R.id.etSearchGoods)).setText("文三路");
        tap(search.findViewById(R.id.btnSearch));
        RecyclerView places = search.findViewById(R.id.search_location_list);
        waitFor(() -> ((BindingAdapter<?>) places.getAdapter()).items.size() == 1);
        row(places, 0).performClick();

        // the map takes the place, and the site's form takes the map's choice
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> text(map.findViewById(R.id.tvAddress)).startsWith("文三路地铁站") && map.findViewById(R.id.btnConfirm).isEnabled());
        tap(map.findViewById(R.id.btnConfirm));
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("文三路地铁站", text(edit.findViewById(R.id.tvSite)));
        tap(edit.findViewById(R.id.btnSubmit));
        ObjectNode saved = server.<Map<String, ObjectNode>>keep("station.sites", LinkedHashMap::new).get(siteCode);
        // the save is waited for on the server: an earlier test's late reply may close every screen first
        waitFor(() -> saved.has("locationAddress") && edit.isFinishing());
        assertEquals("文三路地铁站", saved.path("locationAddress").asText());
        assertEquals(120.13, saved.path("longitude").asDouble(), 1e-6);
        assertEquals(30.28, saved.path("latitude").asDouble(), 1e-6);
    }

    @Test
    public void aPanWhileTheNearbySearchRunsListsThePlacesOfTheNewCentre() {
        MyEndpoints.addPlace(server, "黄龙体育中心", "黄龙路1号", 30.27, 120.13, "浙江省", "杭州市", "西湖区");
        MyEndpoints.addPlace(server, "西溪湿地", "天目山路518号", 30.27, 120.06, "浙江省", "杭州市", "西湖区");
        SiteEditActivity edit = open("/my/info/site/edit/SiteEditActivity");
        tap(edit.findViewById(R.id.tvSite));
        MapActivity map = launch(shadowOf(edit).getNextStartedActivity());

        // the map is panned to one place, then on to another before the first search has answered
        map.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.13), 18));
        map.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.06), 18));
        RecyclerView pois = map.findViewById(R.id.recyclerView);
        PoiListAdapter adapter = (PoiListAdapter) pois.getAdapter();
        waitFor(() -> map.findViewById(R.id.btnConfirm).isEnabled() && !adapter.items.isEmpty());
        assertEquals("西溪湿地", adapter.items.get(0).getTitle());
    }
}
