/*
 * Counts for one time bucket and carrier: stored, picked up, rejected and waiting, plus a float
 * rate and a dayStr label; waitPickCount is read from the JSON key waitPickupCount.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MonthOperateResModel {
    public String expressCode;
    public float rate;
    /**
     * 代收
     */
    public int storeCount = 0;
    /**
     * 代派
     */
    public int pickupCount = 0;
    /**
     * 未取回
     */
    public int rejectCount = 0;
    /**
     * 待取数
     */

    @JsonProperty("waitPickupCount")
    public int waitPickCount = 0;

    /**
     * 显示时间戳，只有小时，如4、5 或者11 12（时）
     */
    public String dayStr;
}
