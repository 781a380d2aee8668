/*
 * Holds the settings the upload code reads: identity values, device details taken from
 * android.os.Build, the OSS bucket and endpoint, the server and STS addresses, timeouts, retry and
 * thread counts, the network policy and the batch settings. A Builder collects values over its
 * defaults. Its build() checks the app id, fills in the bucket and server URL, and then copies
 * every field into a new config through the package-private constructor. Getters for the endpoint,
 * server URL and STS URL all pass through onServer, so one JVM system property can send all three
 * to another host while each URL keeps its path.
 */
package com.ixvoro.android.bithive;

import android.os.Build;
import android.text.TextUtils;

public final class BitHiveConfig {
    /**
     * 应用的app id
     */
    private String appId;
    /**
     * 用户名
     */
    private String user;
    /**
     * 凭证
     */
    private String token;
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 设备品牌
     */
    private String deviceBrand;
    /**
     * 系统版本
     */
    private int sdkVersion;
    /**
     * 系统版本代号
     */
    private String osCodename;

    /**
     * 应用版本
     */
    private Integer versionCode;
    /**
     * 应用名称
     */
    private String appName;
    private String appKey;
    private String accessToken;
    private String accessSecret;
    /**
     * OSS Bucket
     */
    private String bucket;
    /**
     * 获取OSS上传凭证接口地址
     */
    private String stsUrl;

    /**
     * 应用服务地址
     */
    private String serverUrl;

    /**
     * 访问OSS服务地址
     */
    private String endpoint;

    private int connectTimeout;
    private int threadCount;
    private int maxErrorRetry;


    public enum NetworkPolicy {
        /**
         * 仅允许在WiFi下上报数据
         */
        ONLY_WIFI,
        /**
         * WiFi和移动网络下都可以上报数据
         */
        WIFI_AND_MOBILE_NETWORK
    }

    private NetworkPolicy networkPolicy;
    private int batchSize;
    private String mergePrefix;

    /**
     * Unused private constructor, so every instance comes from the Builder-taking constructor and
     * has every field copied.
     */
    private BitHiveConfig() {
    }

    /**
     * Copies every builder field one to one. The builder's Integer sdkVersion is unboxed into the
     * int field here, so a null value would throw NullPointerException.
     */
    BitHiveConfig(Builder builder) {
        this.appId = builder.appId;
        this.user = builder.user;
        this.token = builder.token;
        this.deviceId = builder.deviceId;
        this.deviceModel = builder.deviceModel;
        this.deviceBrand = builder.deviceBrand;
        this.sdkVersion = builder.sdkVersion;
        this.osCodename = builder.osCodename;
        this.versionCode = builder.versionCode;
        this.appName = builder.appName;
        this.appKey = builder.appKey;
        this.accessToken = builder.accessToken;
        this.accessSecret = builder.accessSecret;
        this.bucket = builder.bucket;
        this.stsUrl = builder.stsUrl;
        this.serverUrl = builder.serverUrl;
        this.endpoint = builder.endpoint;
        this.connectTimeout = builder.connectTimeout;
        this.threadCount = builder.threadCount;
        this.maxErrorRetry = builder.maxErrorRetry;
        this.networkPolicy = builder.networkPolicy;
        this.batchSize = builder.batchSize;
        this.mergePrefix = builder.mergePrefix;
    }

    public String getAppId() {
        return appId;
    }

    public String getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return onServer(endpoint);
    }

    public String getServerUrl() {
        return onServer(serverUrl);
    }

    public String getStsTokenUrl() {
        if (!TextUtils.isEmpty(stsUrl)) {
            return onServer(stsUrl);
        }
        return onServer(serverUrl) + "/api/sts/getToken";
    }

    /**
     * With the stand-in server set ("lqstation.server"), its address followed by the URL's path.
     */
    private static String onServer(String url) {
        String server = System.getProperty("lqstation.server");
        return server == null ? url : server.replaceAll("/$", "") + java.net.URI.create(url).getRawPath();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public NetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getMergePrefix() {
        return mergePrefix;
    }

    /**
     * Defaults are a 15000 ms connect timeout, 2 retries, 2 threads, Wi-Fi only, a batch of 20
     * files and the prefix Merged. The fields are package-private so that the config constructor
     * can read them directly.
     */
    public static final class Builder {
        String appId = null;
        String user = null;
        String token = null;
        String deviceId = null;
        String deviceModel = Build.MODEL;
        String deviceBrand = Build.BRAND + " " + Build.MANUFACTURER;
        Integer sdkVersion = Build.VERSION.SDK_INT;
        String osCodename = Build.VERSION.CODENAME;

        Integer versionCode = null;
        String appName = null;
        String appKey = null;
        String accessToken = null;
        String accessSecret = null;
        String bucket = null;
        String stsUrl = null;
        String serverUrl = "http://upload-server.example";
        String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";

        int connectTimeout = 15000;
        int maxErrorRetry = 2;
        int threadCount = 2;

        NetworkPolicy networkPolicy = NetworkPolicy.ONLY_WIFI;

        int batchSize = 20;
        long cacheExpiry = 15 * 60 * 1000;
        String mergePrefix = "Merged";
        boolean locked = false;


        public Builder() {

        }

        /**
         * Turns an existing config back into a builder, so a changed config can be derived from a
         * current one. cacheExpiry and locked are not part of the config and keep their builder
         * defaults.
         */
        Builder(BitHiveConfig config) {
            this.appId = config.appId;
            this.user = config.user;
            this.token = config.token;
            this.deviceId = config.deviceId;
            this.deviceModel = config.deviceModel;
            this.deviceBrand = config.deviceBrand;
            this.sdkVersion = config.sdkVersion;
            this.osCodename = config.osCodename;
            this.versionCode = config.versionCode;
            this.appName = config.appName;
            this.appKey = config.appKey;
            this.accessToken = config.accessToken;
            this.accessSecret = config.accessSecret;
            this.bucket = config.bucket;
            this.stsUrl = config.stsUrl;
            this.serverUrl = config.serverUrl;
            this.endpoint = config.endpoint;
            this.connectTimeout = config.connectTimeout;
            this.threadCount = config.threadCount;
            this.maxErrorRetry = config.maxErrorRetry;
            this.networkPolicy = config.networkPolicy;
            this.batchSize = config.batchSize;
            this.mergePrefix = config.mergePrefix;
        }

        /**
         * Rejects null or empty input when it is set, so a bad id fails here and not later in
         * build().
         */
        public Builder setAppId(String appId) {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("App id is empty");
            }
            this.appId = appId;
            return this;
        }

        /**
         * Not range-checked. Zero or a negative value makes the submit thread treat a single held
         * job as a full batch.
         */
        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        /**
         * Rejects null or empty input. UploadWorker still guards against an empty prefix when it
         * builds merged object keys.
         */
        public Builder setMergePrefix(String mergePrefix) {
            if (TextUtils.isEmpty(mergePrefix)) {
                throw new IllegalArgumentException("Auto Merge Prefix is empty");
            }
            this.mergePrefix = mergePrefix;
            return this;
        }

        /**
         * The app id must already be set, and only setAppId can set it through the public API. An
         * empty bucket or server URL falls back to its default, and that default is written back
         * into this builder, so a reused builder keeps it.
         */
        public BitHiveConfig build() {
            if (TextUtils.isEmpty(this.appId)) {
                throw new IllegalStateException("App id haven't set.");
            }
            if (TextUtils.isEmpty(this.bucket)) {
                this.bucket = "app-uploaded-db";
            }
            if (TextUtils.isEmpty(this.serverUrl)) {
                this.serverUrl = "http://upload-server.example";
            }
            return new BitHiveConfig(this);
        }

    }
}
