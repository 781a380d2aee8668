/*
 * Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), which no registry
 * serves: a plain device stand-in that names a point with the platform Geocoder and answers on the main
 * thread, code 1000 with the address found (or none), 1802 when the Geocoder fails.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RegeocodeResult result;
            int code = 1000;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(
                        query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                result = new RegeocodeResult(found == null || found.isEmpty() ? null : toAddress(found.get(0)));
            } catch (IOException | IllegalArgumentException e) {
                result = null;
                code = 1802;
            }
            if (listener != null) {
                listener.onRegeocodeSearched(result, code);
            }
        });
    }

    private static RegeocodeAddress toAddress(Address address) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            line.append(address.getAddressLine(i));
        }
        // getTownship here gives the platform's thoroughfare, a street name, where the SDK gives a
        // township.
        return new RegeocodeAddress(line.length() == 0 ? null : line.toString(), address.getAdminArea(),
                address.getLocality(), address.getSubLocality(), address.getThoroughfare());
    }
}
