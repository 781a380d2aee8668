/*
 * Response describing one order for printing: its orderId, deliveryCode, receiverName, a
 * ValidateDeliveryCodeResultType and the ShippingRequest behind it. Every field except resultType
 * starts null, and each getter returns the stored reference.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class FindRealOrder4PrintResponse extends BestResponse {

    /**
     * 数据库生成的id
     */
    private Long orderId;

    /**
     * 站点id
     */
    private String deliveryCode;

    /**
     * 收件人
     */
    private String receiverName;

    /**
     * resultType defaults to DELIVERY_CODE, so a response whose setter is never called reports
     * that type. setResultType(null) is stored as null, not replaced by the default.
     */
    private ValidateDeliveryCodeResultType resultType = ValidateDeliveryCodeResultType.DELIVERY_CODE;

    //二维码的内容
    private ShippingRequest shippingRequest;

    /**
     * orderId is a Long rather than a primitive long, so it can be null when no id was set.
     * Unboxing it would then throw NullPointerException.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public ValidateDeliveryCodeResultType getResultType() {
        return resultType;
    }

    public void setResultType(ValidateDeliveryCodeResultType resultType) {
        this.resultType = resultType;
    }

    public ShippingRequest getShippingRequest() {
        return shippingRequest;
    }

    public void setShippingRequest(ShippingRequest shippingRequest) {
        this.shippingRequest = shippingRequest;
    }
}
