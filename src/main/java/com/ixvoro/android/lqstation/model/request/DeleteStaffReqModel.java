/*
 * Request body naming one staff login ID. The empty constructor leaves staffId null.
 */
package com.ixvoro.android.lqstation.model.request;

public class DeleteStaffReqModel {
    /**
     * 子帐号登录工号（老板不用传）
     */
    public String staffId;

    public DeleteStaffReqModel(String staffId) {
        this.staffId = staffId;
    }

    public DeleteStaffReqModel() {
    }
}
