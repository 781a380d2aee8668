/*
 * Response describing a bill's receiver and carrier, plus its intercept marks as BillIntercept
 * entities. Jackson maps the JSON names expressCompanyName and expressCompanyCode onto expressName
 * and expressCode, so renaming those fields leaves the wire format unchanged, but editing the
 * annotations changes it.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BillReceiverResModel {


    /**
     * 快递公司名称
     */
    @JsonProperty("expressCompanyName")
    public String expressName;
    /**
     * 快递公司编码
     */
    @JsonProperty("expressCompanyCode")
    public String expressCode;


    /**
     * 快递公司logo
     */
    public String expressLogo;
    /**
     * 新老客户，true为新客户，false为老客户
     */
    public boolean newCustomer;
    /**
     * 收件人手机
     */
    public String receiverPhone;
    /**
     * 收件人姓名
     */
    public String receiverName;

    /**
     * 运单号
     */
    public String billCode;
    /**
     * 拦截标记
     *
     */
    public List<BillIntercept> interceptList;
}
