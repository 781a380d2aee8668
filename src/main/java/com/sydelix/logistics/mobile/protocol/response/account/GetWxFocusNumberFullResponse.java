/*
 * Response holding a list of WxUserFocusAnalysisFull rows plus two integer limits. The limits
 * start at 10 and 20 and keep those values unless a setter replaces them.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class GetWxFocusNumberFullResponse extends BestResponse {

    private List<WxUserFocusAnalysisFull> list;
    /**
     * The defaults of 10 and 20 hold only when the setters are never called. No range check is
     * made, so zero or negative values are stored as given.
     */
    private int chartMemberNumberLimit = 10;
    private int chartFocusNumberLimit = 20;


    public List<WxUserFocusAnalysisFull> getList() {
        return list;
    }

    public void setList(List<WxUserFocusAnalysisFull> list) {
        this.list = list;
    }

    public int getChartMemberNumberLimit() {
        return chartMemberNumberLimit;
    }

    public void setChartMemberNumberLimit(int chartMemberNumberLimit) {
        this.chartMemberNumberLimit = chartMemberNumberLimit;
    }

    public int getChartFocusNumberLimit() {
        return chartFocusNumberLimit;
    }

    public void setChartFocusNumberLimit(int chartFocusNumberLimit) {
        this.chartFocusNumberLimit = chartFocusNumberLimit;
    }
}
