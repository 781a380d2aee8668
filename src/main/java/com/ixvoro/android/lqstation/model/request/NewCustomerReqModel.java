/*
 * Request body carrying one phone number, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class NewCustomerReqModel {
    public String phone;

    public NewCustomerReqModel(String phone) {
        this.phone = phone;
    }
}
