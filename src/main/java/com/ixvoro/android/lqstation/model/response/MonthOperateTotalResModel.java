/*
 * Monthly totals with per-bucket MonthOperateResModel entries in detatils, whose spelling is also
 * its JSON key; waitPickCountTotal is read from the key waitPickupCountTotal, and the counts
 * default to 0.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MonthOperateTotalResModel {

    /**
     * 代收总和
     */
    public int storeCountTotal = 0;
    /**
     * 代派总和
     */
    public int pickupCountTotal = 0;
    /**
     * 未取回总和
     */
    public int rejectCountTotal = 0;
    /**
     * 待取数总和
     */

    @JsonProperty("waitPickupCountTotal")
    public int waitPickCountTotal = 0;

    /**
     * 包含代收代派和未取回
     */
    public float rateTotal;
    /**
     * 单量详情的列表
     */
    public List<MonthOperateResModel> detatils;
}
