package com.ixvoro.android.netmonitor.model;

import java.io.Serializable;

/**
 * One recorded HTTP exchange, as stored in the network table; times are epoch milliseconds.
 */
public class NetMonitorModel implements Serializable {
    /**
     * Serializable: every field added must be serializable too, or writing the object fails.
     */
    public String kid;
    public String host;
    public String url;
    public String path;
    public String protocol;
    public String method;
    public String clientIp;
    public String serverIp;
    public int status;
    public long requestTime;
    public long responseTime;
    public long requestLength;
    public long responseLength;
    public long costTime;
    public int uploadstatus;
    public String sequence;
    public String linkId;
}
