/*
 * Mutable holder of HTTP client settings with defaults of 5 retries, 15000 for connect and read
 * timeouts, backoff 2 and at most 5 concurrent requests; create() returns a fresh default
 * instance, which LogClient uses when it is given no config.
 */
package com.ixvoro.android.aliyun.sls;

import java.util.ArrayList;
import java.util.List;

public class ClientConfig {
    private int maxRetries = 5;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private int retryBackoff = 2;
    private int maxConcurrentRequest = 5;
    private String securityToken;
    private int pending;;
    private List<String> extraHeaders = new ArrayList<String>();

    public static ClientConfig create() {
        return new ClientConfig();
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * The parameter name says milliseconds; the value is stored as given with no range check, so
     * zero or negative values pass through.
     */
    public void setConnectTimeout(int connectTimeoutInMills) {
        this.connectTimeout = connectTimeoutInMills;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public void setReadTimeout(int socketTimeoutInMills) {
        this.readTimeout = socketTimeoutInMills;
    }

    public int getRetryBackoff() {
        return this.retryBackoff;
    }

    public void setRetryBackoff(int backoff) {
        this.retryBackoff = backoff;
    }

    public int getMaxConcurrentRequest() {
        return this.maxConcurrentRequest;
    }

    /**
     * Not validated here; zero or negative values are stored unchanged.
     */
    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public int getPending() {
        return pending;
    }
}
