/*
 * Holds a new customer's name, phone, tag IDs, remark and source.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

import java.util.List;

public class CreateCustomerReqModel {
    public String name;
    public String phone;
    public List<String> tagIds;
    public String remark;
    public String source;
}
