/*
 * Pickup request listing waybills, each with a pickup type and a pickup date string. Although
 * receiverPhone is deprecated, it remains a public field with no JsonIgnore.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class PickupGoodsReqModel {
    public List<Pickup> waybills;

    public static class Pickup {
        public String billCode;
        public String expressCode;
        public String pickupType;
        @Deprecated
        public String receiverPhone;
        //取件时间
        public String pickupData;
    }
}
