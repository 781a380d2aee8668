/*
 * Holds a version string; the system field defaults to "Android".
 */
package com.ixvoro.android.lqstation.model.request;

public class SyncHomeFunctionReqModel {
    public String version;
    public String system = "Android";
}
