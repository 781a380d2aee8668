/*
 * Photo pickup request by bill code and express code. The photo is sent as photoStr, while the
 * local photoPath is kept out of JSON.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PhotoSelectPickupReqModel {
    public String billCode;
    public String expressCode;
    public String photoStr;
    @JsonIgnore
    public String photoPath;
    /**
     * 重拍图片标记 当为是josn 格式String时，表示重拍图片标记
     */
    public String rephotograph;
}
