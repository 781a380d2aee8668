package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * Adds shippingRequestList to the list and serverPrintRequest also found in
 * RlszPrintOrderDetailResponse; each is null when the answer omits it.
 */
public class ShippingOrderSpecialBizResponse extends BestResponse {
    private List<OrderResultInfo> list;
    /**
     * Kept as a single string rather than parsed into objects.
     */
    private String serverPrintRequest;
    private List<ShippingRequest> shippingRequestList;

    public List<OrderResultInfo> getList() {
        return list;
    }

    public void setList(List<OrderResultInfo> list) {
        this.list = list;
    }

    public String getServerPrintRequest() {
        return serverPrintRequest;
    }

    public void setServerPrintRequest(String serverPrintRequest) {
        this.serverPrintRequest = serverPrintRequest;
    }

    public List<ShippingRequest> getShippingRequestList() {
        return shippingRequestList;
    }

    public void setShippingRequestList(List<ShippingRequest> shippingRequestList) {
        this.shippingRequestList = shippingRequestList;
    }
}
