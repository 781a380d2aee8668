package com.ixvoro.android.aliyun.sls.request;

import com.ixvoro.android.aliyun.sls.model.LogGroup;

/**
 * Posts a log group to a logstore.
 */
public class PostLogRequest extends LogRequest {
    public LogGroup logGroup;

    /**
     * The group is serialised when execute builds the request, so logs put later are not sent.
     */
    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        this.project = project;
        this.logStoreName = logStoreName;
        this.logGroup = logGroup;
    }
}
