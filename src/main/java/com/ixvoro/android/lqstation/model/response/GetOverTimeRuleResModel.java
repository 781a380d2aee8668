/*
 * Overdue storage rule with two day thresholds, minInstorageDay and maxInstorageDay, both
 * defaulting to 0.
 */
package com.ixvoro.android.lqstation.model.response;

public class GetOverTimeRuleResModel {


    /**
     * 超快递正常存放的时间
     */
    public int minInstorageDay;
    /**
     * 最大时间即，存放大于该时间后，快递员必须及时反馈给库区
     */
    public int maxInstorageDay;
}
