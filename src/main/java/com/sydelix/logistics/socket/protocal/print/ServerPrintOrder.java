/*
 * Holds one order's print payload for the cloud print server: an order id, a batch id, and a map
 * from layout name to that layout's print content, all reached through plain getters and setters
 * with no checks.
 */
package com.sydelix.logistics.socket.protocal.print;

import java.util.Map;

public class ServerPrintOrder {
    /**
     * 订单号
     */
    private Long orderId;

    /**
     * 批次号
     */
    private String batchId;

    /**
     * 打印内容
     * key-版面名称，value-打印内容
     */
    private Map<String,String> printOrder;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Map<String, String> getPrintOrder() {
        return printOrder;
    }

    /**
     * Stores the caller's map reference as given, so later changes the caller makes to that map
     * show through getPrintOrder.
     */
    public void setPrintOrder(Map<String, String> printOrder) {
        this.printOrder = printOrder;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
