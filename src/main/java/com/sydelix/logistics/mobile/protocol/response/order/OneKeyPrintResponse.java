/*
 * Response reporting a Long count, a qrcodeUrl string, a list of OrderResultInfo and a
 * serverPrintRequest string. The count is not derived from the list, so the two are set separately
 * and need not agree.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class OneKeyPrintResponse extends BestResponse {

    /**
     * 成功的总个数
     */
    private Long count;
    //安卓个是是否使用语音 iOS是云打印的二维码的地址
    private String qrcodeUrl;

    //成功的id列表
    private List<OrderResultInfo> list;
    /**
     * No comment marks this field. It is a plain string with no default and stays null until
     * setServerPrintRequest is called.
     */
    private String serverPrintRequest;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
    public List<OrderResultInfo> getList() {
        return list;
    }

    public void setList(List<OrderResultInfo> list) {
        this.list = list;
    }

    public String getServerPrintRequest() {
        return serverPrintRequest;
    }

    public void setServerPrintRequest(String serverPrintRequest) {
        this.serverPrintRequest = serverPrintRequest;
    }
}
