/*
 * Carries a batch of ShippingRequest orders, a printer machine code, an order source and three
 * boolean flags for the rlszPrintOrderDetail.do call, typed to RlszPrintOrderDetailResponse. Its
 * fields and accessors match PrintOrderDetailRequest one for one, and only the method name and
 * response class differ.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.RlszPrintOrderDetailResponse;

import java.util.List;

public class RlszPrintOrderDetailRequest extends BestRequest<RlszPrintOrderDetailResponse> {
    private String machineCode;
    private String orderSource;
    private boolean print;
    /**
     * draft and deliveryCodeMode are set to false explicitly and print is false by default, so all
     * three flags start off.
     */
    private boolean draft = false;
    private List<ShippingRequest> orders;
    private boolean deliveryCodeMode = false;

    @Override
    public Class<RlszPrintOrderDetailResponse> getResponseClass() {
        return RlszPrintOrderDetailResponse.class;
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
     * The list reference is stored directly, so later changes to the caller's list are visible
     * through getOrders, and null stays null.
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
        // This method name and the response class are all that separate this request from
        // PrintOrderDetailRequest, whose fields are identical.
        return "rlszPrintOrderDetail.do";
    }
}
