package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

public class GetOrderNextPageResponse extends BestResponse {
    private List<ShippingRequest> list;
    // the number of orders of all pages
    private int totle;

    public List<ShippingRequest> getList() {
        return list;
    }

    public void setList(List<ShippingRequest> list) {
        this.list = list;
    }

    /**
     * getTotle and setTotle make the JSON key totle; renaming them changes the key. Primitive, so
     * 0 when absent.
     */
    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }
}
