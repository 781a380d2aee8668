/*
 * Holds one pickup bill code with its image path, plus fail and selection flags, an error message
 * and a WayBill list next to hasMultipleExpress.
 */
package com.ixvoro.android.lqstation.model.view;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;

import java.util.List;

public class PhotoPickupModel {
    public String billCode;
    public String bitmapPath;
    public boolean isFail;
    public boolean isSelected;
    public String errorMsg;
    public boolean hasMultipleExpress;
    public List<WayBill> multipleInfo;

    public PhotoPickupModel() {
    }

    public PhotoPickupModel(String billCode, String bitmapPath){
        this.billCode = billCode;
        this.bitmapPath = bitmapPath;
    }
}
