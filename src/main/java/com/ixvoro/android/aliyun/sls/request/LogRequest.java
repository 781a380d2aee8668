package com.ixvoro.android.aliyun.sls.request;

/**
 * A request to one logstore of a project.
 */
public class LogRequest {
    /**
     * Both go unescaped into the URL: the project into the host, the logstore into the path.
     */
    public String project;
    public String logStoreName;
}
