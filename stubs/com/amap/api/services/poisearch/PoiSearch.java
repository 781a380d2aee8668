/*
 * Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch), which no registry serves.
 * A device has no directory of places: when the "lqstation.server" setting names the stand-in server, a
 * search asks its place service (AMap's /v3/place/text by keywords and city, /v3/place/around within a
 * bound) on a background thread; otherwise it finds no places. Either way it answers on the main thread,
 * code 1000, or 1802 when the place service can't be reached.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * ctgr is dropped, so no category narrows the search, unlike in the SDK.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        /** The page, counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        /**
         * isDistanceSort is dropped, while the SDK's bound keeps it.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final String server = System.getProperty("lqstation.server");
        if (server == null || server.isEmpty()) {
            answer(new ArrayList<>(), 1000);
            return;
        }
        new Thread(() -> {
            try {
                answer(search(server), 1000);
            } catch (Exception e) {
                answer(new ArrayList<>(), 1802);
            }
        }).start();
    }

    private void answer(final ArrayList<PoiItem> pois, final int code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, pois), code);
            }
        });
    }

    private ArrayList<PoiItem> search(String server) throws Exception {
        Uri.Builder uri = Uri.parse(server).buildUpon().appendEncodedPath(bound == null ? "v3/place/text" : "v3/place/around")
                .appendQueryParameter("keywords", query.query)
                .appendQueryParameter("offset", String.valueOf(query.pageSize))
                .appendQueryParameter("page", String.valueOf(query.pageNum + 1));
        if (bound == null) {
            uri.appendQueryParameter("city", query.city);
        } else {
            uri.appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                    .appendQueryParameter("radius", String.valueOf(bound.radiusInMeters));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
        JSONArray found = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).optJSONArray("pois");
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; found != null && i < found.length(); i++) {
            JSONObject place = found.getJSONObject(i);
            String[] location = place.optString("location", "0,0").split(",");
            PoiItem item = new PoiItem(place.optString("id"),
                    new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0])),
                    place.optString("name"), place.optString("address"));
            item.setProvinceName(place.optString("pname"));
            item.setCityName(place.optString("cityname"));
            item.setAdName(place.optString("adname"));
            pois.add(item);
        }
        return pois;
    }
}
