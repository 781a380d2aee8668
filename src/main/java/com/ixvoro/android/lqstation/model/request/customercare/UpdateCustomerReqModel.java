/*
 * Holds a customer ID, a new name and a remark, plus separate lists of tag IDs to add and to
 * remove.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

import java.util.List;

public class UpdateCustomerReqModel {
    public String customerId;
    public String name;
    public List<String> tagIdsAdd;
    public List<String> tagIdsDelete;
    public String remark;
}
