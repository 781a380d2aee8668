/*
 * Picks the base address of each backend from BaseConfig.debug. If the JVM system property
 * lqstation.server is set, the getters keep only the path of each address and put that server in
 * front. configuredHost exposes the host of that override. Each getter builds its address anew on
 * every call.
 */
package com.ixvoro.android.lqstation.base.net;

import com.ixvoro.android.lqstation.base.BaseConfig;

import java.net.URI;

public class ApiUrls {

    /**
     * When the "lqstation.server" setting is given, each address becomes that server followed by
     * the address's path.
     */
    private static String configured(String url) {
        // If the property is unset or empty, the built-in address is returned unchanged.
        String server = System.getProperty("lqstation.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Only one trailing slash is removed. The raw path starts with a slash, so the join gets a
        // single slash; a setting ending in a slash joined with the lqapi address gives the server
        // followed by /lqapi/.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // The built-in scheme, host, port and any query are dropped; only the path survives.
        return server + URI.create(url).getRawPath();
    }

    /** The host of the "lqstation.server" setting, or null when it is not given. */
    public static String configuredHost() {
        String server = System.getProperty("lqstation.server");
        // URI.create throws IllegalArgumentException on a malformed setting. getHost returns null
        // when the setting has no scheme or host part.
        return server == null || server.isEmpty() ? null : URI.create(server).getHost();
    }

    public static String getApiUrl() {
        return configured(BaseConfig.debug ? "http://10.64.228.154:8080/" : "https://app-api.example/");
    }

    public static String getLqApiUrl() {
        return configured(BaseConfig.debug ? "http://10.11.32.240/lqapi/" : "https://station.example/lqapi/");
    }
    public static String getHandsetUrl() {
        return configured(BaseConfig.debug ? "http://test-handset.example/APP/" : "https://handset.example/APP/");
    }

    public static String getGpsUploadUrl() {
        return configured(BaseConfig.debug ? "http://gps-dev.example/location/upload/" : "https://gps-api.example/location/upload/");
    }
    public static String getWebHomeUrl() {
        return configured(BaseConfig.debug ? "http://10.11.32.240/lqweb/home" : "https://station.example/lqweb/home");
    }
    public static String getOssUrl() {
        // This address has no debug variant, but the override still applies to it.
        return configured("https://app-storage.oss-cn-hangzhou.aliyuncs.com/");
    }
}
