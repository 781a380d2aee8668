package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderAnonPageResponse;

public class GetOrderAnonPageRequest extends BestRequest<GetOrderAnonPageResponse> {
    /**
     * One order id; Long, so it may be left null, and check() does not reject that.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Class<GetOrderAnonPageResponse> getResponseClass() {
        return GetOrderAnonPageResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getOrderAnonPage.do";
    }
}
