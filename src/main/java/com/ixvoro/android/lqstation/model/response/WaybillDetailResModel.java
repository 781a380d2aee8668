/*
 * Full detail of one parcel: receiver, current and old shelf, status, express, problem, message
 * history, pickup and template data, plus pre-call info. Jackson fills statusName from the
 * goodsStatus key; the other fields bind by their own names.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * @description: 包裹信息详情
 */
public class WaybillDetailResModel {

    public String billCode;


    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNum;
    public long instorageTime;
    public long lastUpdateTime;
    /**
     * 包裹状态
     */
    @JsonProperty("goodsStatus")
    public String statusName;
    /**
     * 包裹状态码
     */
    public String statusCode;
    public String expressLogo;
    public String expressName;
    public String expressCode;
    public String goodsNumber;
    /**
     * Boxed Boolean, so an absent value stays null instead of false.
     */
    public Boolean cancelSign;//揽件
    public String problemCode;//问题件类型
    public String problem;//问题件名称
    /**
     * 包裹备注
     */
    public String remark;

    /**
     * 拒收原因
     */
    public String rejectReason;

    public String pickupType;
    public String pickupPhoto;
    public String messageType;
    public int messageResult;
    public List<MsgStatusModel> messageList;

    /**
     * Previous shelf name and number, held next to the current shelfName and shelfNum.
     */
    public String shelfNameOld;
    public String shelfNumOld;
    public String templateName;
    /**
     * 短信记录模版id
     */
    public Long templateId;
    public int contactStatus;

    public BeforeCallInfoModel beforeCallInfo;
}
