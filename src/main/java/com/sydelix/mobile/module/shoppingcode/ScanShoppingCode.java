package com.sydelix.mobile.module.shoppingcode;

import com.sydelix.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;

/**
 * A code scanned into the print list: whose order it is, the code, the order and what the code turned
 * out to be.
 */
public class ScanShoppingCode {
    private String receverName;
    private String shoppingCode;
    /**
     * Boxed, so it may be null; check before unboxing.
     */
    private Long orderId;
    /**
     * The outcome reported for validating this code.
     */
    private ValidateDeliveryCodeResultType resultType;

    public ScanShoppingCode(String receverName, String shoppingCode, Long orderId, ValidateDeliveryCodeResultType resultType) {
        this.receverName = receverName;
        this.shoppingCode = shoppingCode;
        this.orderId = orderId;
        this.resultType = resultType;
    }

    public String getReceverName() {
        return receverName;
    }

    public String getShoppingCode() {
        return shoppingCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public ValidateDeliveryCodeResultType getResultType() {
        return resultType;
    }
}
