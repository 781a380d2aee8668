package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetStatusCountResponse;

/**
 * Answered as GetStatusCountResponse.
 */
public class GetStatusCountRequest extends BestRequest<GetStatusCountResponse> {
    /**
     * A primitive, so the request sends false unless set.
     */
    private boolean newDraft;

    public boolean isNewDraft() {
        return newDraft;
    }

    public void setNewDraft(boolean newDraft) {
        this.newDraft = newDraft;
    }

    @Override
    public Class<GetStatusCountResponse> getResponseClass() {
        return GetStatusCountResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getStatusCount.do";
    }
}
