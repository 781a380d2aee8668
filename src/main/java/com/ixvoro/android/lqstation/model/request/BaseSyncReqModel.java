/*
 * Request body carrying one long timestamp, supplied through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class BaseSyncReqModel {
    public long timeStamp;

    public BaseSyncReqModel(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
