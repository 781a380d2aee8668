/*
 * Static helpers for bitmap encoding, URL host filtering and query decoration, a first-letter
 * test, map coordinate conversion, a connectivity check and small preference reads and writes.
 * Most read state from the DiscoveryManager singleton (its context, token, allowed host set,
 * parameter provider and named SharedPreferences), so that must be set up first. Menu refresh
 * times go to one preference file shared by all users. Per-user values go to a file named after
 * the URL-encoded user id.
 */
package com.ixvoro.android.discovery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.manager.ParamsProvider;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Bitmap → bytes[]
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; when needRecycle is true the bitmap
        // is recycled after compression and must not be drawn again.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tell if the host is our web site
     */
    public static boolean isHostAllowed(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        Set<String> allowedHosts = DiscoveryManager.getInstance().getTags();
        // A null host set turns filtering off and every URL passes, even one with no host; an
        // empty set lets none pass.
        if (allowedHosts == null)
            return true;
        if (TextUtils.isEmpty(host))
            return false;
        host = host.toLowerCase(Locale.US);
        for (String p : allowedHosts) {
            if (TextUtils.isEmpty(p))
                continue;
            String allowed = p.toLowerCase(Locale.US);
            // The leading dot is dropped, so ".shop.test" and "shop.test" both match "shop.test"
            // and "m.shop.test" but not "eshop.test", since a suffix match needs the dot before
            // it.
            if (allowed.startsWith("."))
                allowed = allowed.substring(1);
            if (allowed.isEmpty())
                continue;
            if (host.equals(allowed) || host.endsWith("." + allowed))
                return true;
        }
        return false;
    }

    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url))
            return url;

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        DiscoveryManager dm = DiscoveryManager.getInstance();

        // Parameters go on in this order: token, then app_version and package_name, then each
        // provider entry. appendQueryParameter encodes the values and adds to any parameter the
        // URL already has rather than replacing it.
        builder.appendQueryParameter("token", dm.getToken());

        Context ctx = dm.getContext();
        ParamsProvider pp = dm.getParamsProvider();
        if (ctx != null) {
            // A missing package drops only the two app parameters; the token and provider
            // parameters are still added.
            try {
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
                int version = packageInfo.versionCode;
                String packageName = packageInfo.packageName;

                builder.appendQueryParameter("app_version", version + "").appendQueryParameter("package_name", packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (pp != null) {
            Map<String, String> params = pp.getParams();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }
        }
        return builder.toString();
    }

    public static boolean startsWithLetter(String s){
        boolean flag = false;
        // Only ASCII letters count: "a1" gives true, "1a" and "一" give false, and null or empty
        // input lands in the catch and gives false.
        try {
            String regex = "[a-zA-Z]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(s.substring(0, 1));
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static boolean isNetworkAvailable() {
        try {
            // True when the mobile or the Wi-Fi network reports connected. Any exception, such as
            // one from a missing context, is logged and gives false.
            ConnectivityManager connectivityManager = (ConnectivityManager) DiscoveryManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (mobileNetInfo != null && mobileNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected());
        } catch (Exception e) {
            Log.w("", "connect to mobile and wifi.failed:" + e);
            return false;
        }
    }

    //save菜单刷新的时间
    public static void saveMenuRequestTime(String menuID, long now) {
        // Key is "MenuRequestTime" plus menuID in "app_preferences"; DateUtil2.shouldRefreshMenu
        // reads it back as milliseconds. Nothing is written when the preferences are null.
        SharedPreferences preferences = DiscoveryManager.getInstance().getPreferences("app_preferences");
        if (preferences != null) {
            preferences.edit().putLong("MenuRequestTime" + menuID, now).apply();
        }
    }

    //得到菜单刷新的时间
    public static long getMenuRequestTime(String menuID, long defaultValue) {
        // Falls back to defaultValue when the preferences are missing or the read throws.
        long lastRequestTime = defaultValue;
        try {
            SharedPreferences preferences = DiscoveryManager.getInstance().getPreferences("app_preferences");
            if (preferences != null)
                lastRequestTime = preferences.getLong("MenuRequestTime" + menuID, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastRequestTime;
    }

    //save用户数据
    public static void saveUserInt(String key, int value) {
        try {
            String user = null;
            // The file name is the URL-encoded user id; the write is skipped when the id is empty,
            // though encoding runs first.
            user = URLEncoder.encode(DiscoveryManager.getInstance().getUserId(), "UTF-8");
            SharedPreferences preferences = DiscoveryManager.getInstance().getPreferences(user);
            if (preferences != null && !TextUtils.isEmpty(DiscoveryManager.getInstance().getUserId()))
                preferences.edit().putInt(key, value).apply();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //得到用户数据
    public static int getUserInt(String key) {
        // Gives 0 when nothing is stored, when the id is empty, or when the preferences are
        // missing.
        int value = 0;
        try {
            String user = null;
            user = URLEncoder.encode(DiscoveryManager.getInstance().getUserId(), "UTF-8");
            SharedPreferences preferences = DiscoveryManager.getInstance().getPreferences(user);
            if (preferences != null && !TextUtils.isEmpty(DiscoveryManager.getInstance().getUserId()))
                value = preferences.getInt(key, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return value;
    }

    //输入法名称
    public static void saveInputMethod(String methodName) {
        String user = null;
        try {
            // Uses the same per-user file and empty-id rule as saveUserInt, under the key
            // "inputMethod".
            user = URLEncoder.encode(DiscoveryManager.getInstance().getUserId(), "UTF-8");
            SharedPreferences preferences = DiscoveryManager.getInstance().getPreferences(user);
            if (preferences != null && !TextUtils.isEmpty(DiscoveryManager.getInstance().getUserId()))
                preferences.edit().putString("inputMethod", methodName).apply();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
