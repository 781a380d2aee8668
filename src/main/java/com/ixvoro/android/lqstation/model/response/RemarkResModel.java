/*
 * Remark text paired with a check flag, both set through the only constructor.
 */
package com.ixvoro.android.lqstation.model.response;

//短信暂存备注
public class RemarkResModel {

    public boolean isCheck;
    public String remark;

    public RemarkResModel(String remark, boolean check) {
        this.remark = remark;
        isCheck = check;
    }

}
