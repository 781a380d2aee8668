/*
 * One row of a waybill list, bound by Jackson with renamed keys for the status code, express name
 * and express code. Client-side state such as tags and the selection and failure flags is kept out
 * of JSON. Two items are equal when their bill code and express code match.
 */
package com.ixvoro.android.lqstation.model.response;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WaybillListItemResModel {
    public String billCode;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNumber;
    public long instorageTime;
    public long lastUpdateTime;
    /**
     * 包裹状态
     */
    public String statusName;
    /**
     * 包裹状态码
     */
    @JsonProperty("goodsStatusCode")
    public String statusCode;
    public String expressLogo;//快递公司图片
    @JsonProperty("expressCompanyName")
    public String expressName;
    public String goodsNumber;


    @JsonProperty("expressCompanyCode")
    public String expressCode;

    /**
     * Not bound from JSON, so it is null after parsing until code sets it.
     */
    @JsonIgnore
    public List<Tag> tags;

    /**
     * 拒收原因
     */
    public String rejectReason;


    public String pickupType;
    public String pickupPhoto;//取件照片
    public String messageType;////通知消息类型编号
    public int messageResult;//通知消息发送结果
    public List<MsgStatusModel> messageList;


    public String errorMessage;
    public int instorageDays;
    public int precost;

    public String problemType;//排障分类
    public String problemTypeId;//排障分类id
    public String problemDescription = "";//问题件描述
    public String photoPath;//问题件照片

    public BeforeCallInfoModel beforeCallInfo;

    public Boolean cancelSign;


    /**
     * Selection starts true, so a newly parsed item counts as selected.
     */
    @JsonIgnore
    public boolean isSelect = true;
    @JsonIgnore
    public boolean isFail = false;

    /**
     * Not marked JsonIgnore, so Jackson reads and writes it along with the server fields.
     */
    public boolean isModified = false;

    /**
     * Two items match when both billCode and expressCode are equal under TextUtils.equals, where
     * two nulls count as equal; for example, the same bill code under two express codes gives two
     * different items.
     */
    @Override
    public boolean equals(Object obj) {
        WaybillListItemResModel other = (WaybillListItemResModel) obj;
        return TextUtils.equals(this.billCode, other.billCode) &&
                TextUtils.equals(this.expressCode, other.expressCode);
    }

}
