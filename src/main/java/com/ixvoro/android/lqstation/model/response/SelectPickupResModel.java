/*
 * Adds result and error codes and a waybillsRelated list to the fields inherited from
 * BillReceiverResModel.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

/**
 * @description: 待取-小票选单返回数据
 */
public class SelectPickupResModel extends BillReceiverResModel{
    public int resultCode;
    public int errorCode;
    public String resultDesc;

    //新待取列表Key
    public List<WaybillListItemResModel> waybillsRelated;
}
