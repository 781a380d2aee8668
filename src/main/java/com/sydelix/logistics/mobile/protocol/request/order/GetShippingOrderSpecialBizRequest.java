package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;

/**
 * The response class is ShippingOrderSpecialBizResponse, without the Get prefix of this request.
 */
public class GetShippingOrderSpecialBizRequest extends BestRequest<ShippingOrderSpecialBizResponse> {
    /**
     * The same mailNo as ShippingRequest.mailNo.
     */
    private String mailNo;
    /**
     * A free String; it is not checked here against any list of types.
     */
    private String bizType;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public Class<ShippingOrderSpecialBizResponse> getResponseClass() {
        return ShippingOrderSpecialBizResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getShippingOrderSpecialBiz.do";
    }
}
