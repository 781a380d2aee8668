package com.ixvoro.android.lqstation.model.request;

/**
 * Lists pickups of one type on one day.
 */
public class PickupListReqModel {
    /**
     * @desc 取件类型 STATION_PH 站点扫件，CLIENT_PH 客户自提
     */
    public String pickupType;

    /**
     * 格式 yyyy-MM-dd
     */
    public String pickupData;
}
