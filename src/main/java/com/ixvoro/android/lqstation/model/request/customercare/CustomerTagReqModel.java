/*
 * Pairs a customer ID with a list of tag IDs; the list is stored as passed and is not copied.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

import java.util.List;

public class CustomerTagReqModel {
    public String customerId;
    public List<String> tagIds;

    public CustomerTagReqModel(String customerId, List<String> tagIds) {
        this.customerId = customerId;
        this.tagIds = tagIds;
    }
}
