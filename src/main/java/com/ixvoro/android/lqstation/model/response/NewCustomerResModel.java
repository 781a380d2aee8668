package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  验证电话号码是否新老客户
 */
public class NewCustomerResModel {

    /**
     * true为新客户，false为老客户
     */
    public boolean newCustomer;

    /**
     * 客户电话号码
     */
    public String phone;
}
