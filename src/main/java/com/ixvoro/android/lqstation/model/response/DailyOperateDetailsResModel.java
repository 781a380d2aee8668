/*
 * One page of a single day's parcel operations; each row gives a bill's storage time, carrier,
 * bill code, logo, operation type and goods status. The JSON key total is read into records, and
 * the key records is read into total.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

/**
 * Desc  单日寄收包数据
 */
public class DailyOperateDetailsResModel {

    /**
     * 返回总条数
     */
    @JsonProperty("total")
    public int records;

    /**
     * 返回的总页数
     */
    @JsonProperty("records")
    public int total;


    /**
     * Entries for the day; instorageTime is a Date, so its parsed value depends on the mapper's
     * date handling.
     */
    public List<Details> rows;

    /**
     * Per-bill row; the keys expressCompanyCode, expressCompanyName, goodsStatus and
     * goodsStatusCode are bound to the shorter field names.
     */
    public static class Details {


        /**
         * 收件入库时间
         */
        public Date instorageTime;

        /**
         * 物流公司编码
         */
        @JsonProperty("expressCompanyCode")
        public String expressCode;
        /**
         * 物流公司名字
         */
        @JsonProperty("expressCompanyName")
        public String expressName;
        /**
         * 运单号
         */
        public String  billCode;
        /**
         * 快递logo
         */
        public String expressLogo;

        /**
         * 操作类型  操作类型，其中0代表操作类型为取件，1代表操作类型为寄件，2代表束件
         */
        public String pickupType;

        /**
         * 对应挂号名
         */
        @JsonProperty("goodsStatus")
        public String statusName;
        /**
         * 货物状态码
         */
        @JsonProperty("goodsStatusCode")
        public String statusCode;

    }
}
