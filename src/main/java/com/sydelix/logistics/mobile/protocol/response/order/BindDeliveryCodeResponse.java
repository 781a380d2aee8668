/*
 * Response pairing a deliveryCode with a mailNo, both strings that stay null until set. The class
 * neither checks nor links the two values.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class BindDeliveryCodeResponse extends BestResponse {

    private String deliveryCode;
    private String mailNo;

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }
}
