package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import java.util.List;

public class DeleteOrderRequest extends BestRequest<DeleteOrderResponse> {
    /**
     * Stored by reference, so changing the caller's list after setIds changes what is sent.
     * check() accepts a null or empty list.
     */
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public Class<DeleteOrderResponse> getResponseClass() {
        return DeleteOrderResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "deleteOrder.do";
    }
}
