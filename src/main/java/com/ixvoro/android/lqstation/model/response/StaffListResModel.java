/*
 * One staff entry: ids, nickname, mobile and a function item count.
 */
package com.ixvoro.android.lqstation.model.response;

public class StaffListResModel {
    public String staffId;
    public String userCode;
    public String nickName;
    public String mobile;
    public int funcItemCount;
}
