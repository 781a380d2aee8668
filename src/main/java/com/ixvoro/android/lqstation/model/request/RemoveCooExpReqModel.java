/*
 * Removal counterpart of AddCooExpReqModel.AddItem, carrying the same express code and long update
 * time, both set at construction.
 */
package com.ixvoro.android.lqstation.model.request;

public class RemoveCooExpReqModel {
    public String expressCode;
    public long updateTime;

    public RemoveCooExpReqModel(String expressCode, long updateTime) {
        this.expressCode = expressCode;
        this.updateTime = updateTime;
    }
}
