/*
 * Query key made of a bill code and an express code. It is built either from a WayBill entity or
 * from the two strings directly.
 */
package com.ixvoro.android.lqstation.model.request;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;

/**
 * Description : 扫描运单号查询条件
 */
public class ScanSelectPickupReqModel {
    public String billCode;
    public String expressCode;

    /**
     * Copies the bill code and express code from the WayBill, so passing a null waybill throws
     * NullPointerException.
     */
    public ScanSelectPickupReqModel(WayBill waybill) {
        this.billCode = waybill.billCode;
        this.expressCode = waybill.expressCode;
    }

    public ScanSelectPickupReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }
}
