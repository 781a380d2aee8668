/*
 * Request body holding one order number, assigned directly on the field.
 */
package com.ixvoro.android.lqstation.model.request;

public class OrderStatusRequest {
    public String orderNumber;
}
