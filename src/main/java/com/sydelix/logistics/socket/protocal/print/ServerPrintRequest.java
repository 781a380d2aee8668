/*
 * Carries a batch of print orders pushed to the cloud print server, with one order type that
 * applies to the whole list. Both fields start with defaults, an empty list and EXPRESS, so a
 * fresh request has them before any setter runs.
 */
package com.sydelix.logistics.socket.protocal.print;

import com.sydelix.logistics.socket.protocal.BaseRequest;
import com.sydelix.logistics.socket.protocal.order.PrintOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送给云打印服务器的打印数据
 */
public class ServerPrintRequest extends BaseRequest {

    private static final long serialVersionUID = 5004075670334773072L;

    /**
     * 打印数据列表
     */
    private List<ServerPrintOrder> orderList = new ArrayList<ServerPrintOrder>();
    /**
     * 默认是快递单
     */
    private PrintOrderType orderType = PrintOrderType.EXPRESS;

    public PrintOrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(PrintOrderType orderType) {
        this.orderType = orderType;
    }

    public List<ServerPrintOrder> getOrderList() {
        return orderList;
    }

    /**
     * Replaces the list object itself; passing null makes getOrderList return null instead of the
     * empty default.
     */
    public void setOrderList(List<ServerPrintOrder> orderList) {
        this.orderList = orderList;
    }

}
