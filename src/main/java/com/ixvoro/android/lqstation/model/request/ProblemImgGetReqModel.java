/*
 * Request for one problem image by bill code, cId and image name. Because isImgCompressed is not a
 * constructor argument, it stays true unless it is reassigned.
 */
package com.ixvoro.android.lqstation.model.request;

public class ProblemImgGetReqModel {
    public String billCode;
    public int cId;
    public String imgName;
    /**
     * 问题件图片压缩标记，默认 true
     */
    public boolean isImgCompressed = true;

    public ProblemImgGetReqModel(String billCode, int cId, String imgName) {
        this.billCode = billCode;
        this.cId = cId;
        this.imgName = imgName;
    }
}
