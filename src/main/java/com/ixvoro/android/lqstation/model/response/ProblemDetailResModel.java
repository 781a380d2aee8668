package com.ixvoro.android.lqstation.model.response;

/**
 * @description: 问题件详情
 */
public class ProblemDetailResModel {

    //运单号
    public String billCode;
    //问题件类型名
    public String problem;
    //问题件类型Id
    public String problemCode;
    //创建时间
    public long createdTime;
    //图片名（客户?)
    public String imgName;
    //问题件原因（客户?)
    public String problemCause;

}
