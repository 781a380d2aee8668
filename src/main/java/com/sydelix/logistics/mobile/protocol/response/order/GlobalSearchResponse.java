/*
 * Response for a search holding a billCode, a list of ShippingRequest results and a
 * GlobalSearchResultType that tells which kind of code billCode is.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class GlobalSearchResponse extends BestResponse {

    //单号类型
    private GlobalSearchResultType resultType = GlobalSearchResultType.ORDER;
    //单号 站点id或者普通运单号
    private String billCode;

    //查询的信息
    private List<ShippingRequest> list;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * resultType starts as ORDER and stays ORDER unless setResultType is called, even when the
     * list is empty or null.
     */
    public GlobalSearchResultType getResultType() {
        return resultType;
    }

    public void setResultType(GlobalSearchResultType resultType) {
        this.resultType = resultType;
    }

    public List<ShippingRequest> getList() {
        return list;
    }

    public void setList(List<ShippingRequest> list) {
        this.list = list;
    }
}
