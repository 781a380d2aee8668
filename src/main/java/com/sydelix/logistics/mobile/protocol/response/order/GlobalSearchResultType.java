/*
 * Lists the three kinds of code a global search can report, and GlobalSearchResponse uses it as
 * its resultType.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

public enum GlobalSearchResultType {
    //站点号
    DELIVERY_CODE,
    //数据库生成的号码
    ORDER,
    //普通的运单号
    NORMAL_WAYBILL;
}
