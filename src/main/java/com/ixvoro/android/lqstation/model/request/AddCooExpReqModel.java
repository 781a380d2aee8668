/*
 * Request body listing express codes to add, each with a long update time, passed in as one list
 * through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class AddCooExpReqModel {
    public List<AddItem> addList;

    public AddCooExpReqModel(List<AddItem> addList) {
        this.addList = addList;
    }

    public static class AddItem {
        public String expressCode;
        public long updateTime;
    }
}
