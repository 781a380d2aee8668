package com.ixvoro.android.lqstation.model.response;

/**
 * @description: 今日操作量返回值类
 */
public class TodayOperateResModel {
    /**
     * 暂存数
     */
    public int storeCount;
    /**
     * 取件数
     */
    public int pickupCount;
    /**
     * 等通知数量
     */
    public int waitNoticeCount;
    /**
     * 通知暂存超时数量
     */
    public int overTimeCount=-1;
    /**
     * 发短信数
     */
    public int smsCount;
    /**
     * 待通知数
     */
    public int waitPickupCount;
    /**
     * 通知失败数
     */
    public int noticeFailCount;
    /**
     * 需要通知数
     */
    public int needRemindCount=-1;
}
