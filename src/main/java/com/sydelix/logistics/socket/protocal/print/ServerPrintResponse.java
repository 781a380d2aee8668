/*
 * Carries the print results the cloud service reports back, as a list of ServerPrintResult entries
 * plus the order type they belong to. The list starts empty and the type starts as EXPRESS, so a
 * response built without setters reports an empty express-type result.
 */
package com.sydelix.logistics.socket.protocal.print;

import com.sydelix.logistics.socket.protocal.BaseResponse;
import com.sydelix.logistics.socket.protocal.order.PrintOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 云服务通知后的打印结果
 */
public class ServerPrintResponse extends BaseResponse{

    private static final long serialVersionUID = -5558565287939558346L;

    /**
     * 打印结果
     */
    private List<ServerPrintResult> resultList = new ArrayList<ServerPrintResult>();

    /**
     * 返回的订单类型，默认是快递单
     */
    private PrintOrderType orderType = PrintOrderType.EXPRESS;

    public List<ServerPrintResult> getResultList() {
        return resultList;
    }

    /**
     * Stores the given list reference; on a default instance, callers adding through getResultList
     * append to the initial empty ArrayList.
     */
    public void setResultList(List<ServerPrintResult> resultList) {
        this.resultList = resultList;
    }

    public PrintOrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(PrintOrderType orderType) {
        this.orderType = orderType;
    }
}
