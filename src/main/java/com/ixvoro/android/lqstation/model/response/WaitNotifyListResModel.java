/*
 * Waybill list page with extra totals for pickup, reject and wait-pick.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * @描述: 待通知列表
 */
public class WaitNotifyListResModel extends WaybillListResModel {
    public int pickupTotal;
    public int rejectTotal;
    public int waitPickTotal;
}
