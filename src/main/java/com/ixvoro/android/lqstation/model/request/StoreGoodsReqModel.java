/*
 * Describes one parcel being stored, with its waybill and courier codes, shelf location, receiver
 * details and scan time.
 */
package com.ixvoro.android.lqstation.model.request;

public class StoreGoodsReqModel {
    public String billCode;
    public String expressCompanyCode;
    public String expressCode;
    public String expressName;
    public String shelfName;
    public String shelfNum;
    public String goodsNumber;
    public String receiverName;
    public String receiverPhone;
    /**
     * These three are boxed types that start as null, so an unset value stays distinct from 0 or
     * false.
     */
    public Integer messageResult = null;
    public String messageType = null;
    public Boolean cancelSign = null;
    public Long scanTime;
    public BeforeCallInfoModel beforeCallInfo;
}
