package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * paymentCode stays null when the answer has no such field.
 */
public class FetchPayCodeResponse extends BestResponse {
    private String paymentCode;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }
}
