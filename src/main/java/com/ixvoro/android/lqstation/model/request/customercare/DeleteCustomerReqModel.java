/*
 * Wraps the ID of one customer, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

public class DeleteCustomerReqModel {
    public String customerId;

    public DeleteCustomerReqModel(String customerId) {
        this.customerId = customerId;
    }
}
