package com.sydelix.logistics.mobile.protocol.response.order;

/**
 * What a scanned code was found to be, for FindRealOrder4PrintResponse.resultType.
 */
public enum ValidateDeliveryCodeResultType {
    //站点号
    DELIVERY_CODE,
    //普通的运单号
    NORMAL_WAYBILL;
}
