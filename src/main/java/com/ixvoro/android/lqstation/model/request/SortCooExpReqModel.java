/*
 * Carries a list of items, each pairing an express code with a sorting number and an update time.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

/**
 * 批量修改优先级
 */
public class SortCooExpReqModel {

    public List<SortItem> sortList;

    public SortCooExpReqModel(List<SortItem> sortList) {
        this.sortList = sortList;
    }

    public static class SortItem {
        public String expressCode;
        public int sortingNum;
        public long updateTime;
    }

}
