/*
 * Carries a batch of ShippingRequest orders plus a printer machine code, an order source and three
 * flags for the printOrderDetail.do call, typed to PrintOrderDetailResponse. All flags are
 * primitive booleans, so an unset flag is false rather than null. The order list is held by
 * reference.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;

import java.util.List;

public class PrintOrderDetailRequest extends BestRequest<PrintOrderDetailResponse> {
    private String machineCode;
    private String orderSource;
    private boolean print;
    /**
     * The explicit false matches the primitive default, so draft, print and deliveryCodeMode all
     * start false.
     */
    private boolean draft = false;
    private List<ShippingRequest> orders;
    private boolean deliveryCodeMode = false;

    @Override
    public Class<PrintOrderDetailResponse> getResponseClass() {
        return PrintOrderDetailResponse.class;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public boolean isPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public List<ShippingRequest> getOrders() {
        return orders;
    }

    /**
     * Stores the caller's list itself, not a copy. Adding or removing orders in that list
     * afterwards changes what this request holds, and null is accepted.
     */
    public void setOrders(List<ShippingRequest> orders) {
        this.orders = orders;
    }

    public boolean isDeliveryCodeMode() {
        return deliveryCodeMode;
    }

    public void setDeliveryCodeMode(boolean deliveryCodeMode) {
        this.deliveryCodeMode = deliveryCodeMode;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "printOrderDetail.do";
    }
}
