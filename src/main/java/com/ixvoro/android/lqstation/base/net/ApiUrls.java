package com.ixvoro.android.lqstation.base.net;

import com.ixvoro.android.lqstation.base.BaseConfig;

public class ApiUrls {

    /**
     * Each base URL switches between a debug host and a release host on BaseConfig.debug.
     */
    public static String getApiUrl() {
        return BaseConfig.debug ? "http://10.64.228.154:8080/" : "https://app-api.example/";
    }

    public static String getLqApiUrl() {
        return BaseConfig.debug ? "http://10.11.32.240/lqapi/" : "https://station.example/lqapi/";
    }
    public static String getHandsetUrl() {
        return BaseConfig.debug ? "http://test-handset.example/APP/" : "https://handset.example/APP/";
    }

    public static String getGpsUploadUrl() {
        return BaseConfig.debug ? "http://gps-dev.example/location/upload/" : "https://gps-api.example/location/upload/";
    }
    public static String getWebHomeUrl() {
        return BaseConfig.debug ? "http://10.11.32.240/lqweb/home" : "https://station.example/lqweb/home";
    }
    /**
     * Same in both builds; NetInterceptor recognises this host and adds no headers to it.
     */
    public static String getOssUrl() {
        return "https://app-storage.oss-cn-hangzhou.aliyuncs.com/";
    }
}
