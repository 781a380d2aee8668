package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * The result of one order of a print or submit call.
 */
public class OrderResultInfo implements Serializable {
    /**
     * Kept at 1 so that forms serialized before a field change still load.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderId;
    private String deliveryCode;
    /**
     * False unless set, so an answer without this field reads as a failed order.
     */
    private boolean success;
    private String errorCode;
    private String errorDesc;
    private String logisticsProviderCode;
    private String logisticsMailNo;
    private String qrcodeUrl;
    // the printed waybill's fields
    private String eShippingOrderString;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getLogisticsProviderCode() {
        return logisticsProviderCode;
    }

    public void setLogisticsProviderCode(String logisticsProviderCode) {
        this.logisticsProviderCode = logisticsProviderCode;
    }

    public String getLogisticsMailNo() {
        return logisticsMailNo;
    }

    public void setLogisticsMailNo(String logisticsMailNo) {
        this.logisticsMailNo = logisticsMailNo;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    /**
     * Keep the lowercase e after get. Bean introspection then names the property
     * eShippingOrderString like the field, while getEShippingOrderString would give
     * EShippingOrderString.
     */
    public String geteShippingOrderString() {
        return eShippingOrderString;
    }

    public void seteShippingOrderString(String eShippingOrderString) {
        this.eShippingOrderString = eShippingOrderString;
    }
}
