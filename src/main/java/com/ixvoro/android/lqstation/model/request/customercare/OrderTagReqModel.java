/*
 * Carries tag IDs, each paired with a sorting number; the given list is stored as passed and is
 * not copied.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

import java.util.List;

public class OrderTagReqModel {
    public List<TagOrder> tags;

    public OrderTagReqModel(List<TagOrder> tags) {
        this.tags = tags;
    }

    public static class TagOrder {
        public String tagId;
        public int sortingNum;
    }
}
