package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * 测试云打印
 */
public class PrinterTestResponse extends BestResponse {

    //response为空的数据　　没有数据取　is_success == true 成功
}
