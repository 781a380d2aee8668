/*
 * Response for a print run that reports an overall Boolean result, a serverPrintRequest string,
 * and separate success and fail lists of OrderResultInfo.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class PrintByDeliveryCodeResponse extends BestResponse {

    /**
     * 打印是否成功 0 失败 1 成功
     */
    private Boolean result;

    //服务端请求post的地址
    private String serverPrintRequest;

    //成功的id列表
    private List<OrderResultInfo> successList;

    //失败的id列表
    private List<OrderResultInfo> failList;

    public String getServerPrintRequest() {
        return serverPrintRequest;
    }

    public void setServerPrintRequest(String serverPrintRequest) {
        this.serverPrintRequest = serverPrintRequest;
    }

    /**
     * result is a Boolean object and may be null when never set. Unboxing it into a primitive
     * boolean would then throw NullPointerException.
     */
    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    /**
     * The success and fail lists are stored independently. Nothing here keeps them disjoint or
     * ties them to the value of result.
     */
    public List<OrderResultInfo> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<OrderResultInfo> successList) {
        this.successList = successList;
    }

    public List<OrderResultInfo> getFailList() {
        return failList;
    }

    public void setFailList(List<OrderResultInfo> failList) {
        this.failList = failList;
    }
}
