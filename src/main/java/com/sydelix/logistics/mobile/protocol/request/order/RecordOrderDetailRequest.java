/*
 * Records one ShippingRequest order together with a bill code and a cost for the
 * recordOrderDetail.do call, typed to RecordOrderDetailResponse.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.RecordOrderDetailResponse;

public class RecordOrderDetailRequest extends BestRequest<RecordOrderDetailResponse> {

    /**
     * A primitive long, so an unset cost is 0 and cannot be told apart from a real zero cost. This
     * class does not fix the unit.
     */
    private long cost;
    private String billCode;
    /**
     * Held by reference: setOrder keeps the caller's ShippingRequest object, so later edits to it
     * show up through getOrder.
     */
    private ShippingRequest order;

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    @Override
    public Class<RecordOrderDetailResponse> getResponseClass() {
        return RecordOrderDetailResponse.class;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public ShippingRequest getOrder() {
        return order;
    }

    public void setOrder(ShippingRequest order) {
        this.order = order;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "recordOrderDetail.do";
    }


}
