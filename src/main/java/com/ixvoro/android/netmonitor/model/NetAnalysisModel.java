package com.ixvoro.android.netmonitor.model;

/**
 * The figures of one URL's records: cost times, request and response lengths, record and success
 * counts.
 */
public class NetAnalysisModel {
    public String host;
    public String url;
    public long maxCostTime;
    public long minCostTime;
    /**
     * The averages are longs, so they hold whole numbers only.
     */
    public long aveCostTime;
    public long maxRequestLength;
    public long minRequestLength;
    public long aveRequestLength;
    public long maxResponseLength;
    public long minResponseLength;
    public long aveResponseLength;
    public long size;
    public long successRate;
}
