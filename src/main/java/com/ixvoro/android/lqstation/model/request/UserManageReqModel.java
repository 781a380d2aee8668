/*
 * Holds a page and a size as two ints for a paged user query.
 */
package com.ixvoro.android.lqstation.model.request;

public class UserManageReqModel {
    public int page;
    public int size;

    public UserManageReqModel(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
