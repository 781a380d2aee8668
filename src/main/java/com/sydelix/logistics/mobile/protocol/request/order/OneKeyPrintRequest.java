package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.OneKeyPrintResponse;

/**
 * Prints the orders chosen by a filter rather than by a list of ids. machineCode names the
 * printer. The other fields are the same filter as GetOrderNextPage2Request, with no paging.
 */
public class OneKeyPrintRequest extends BestRequest<OneKeyPrintResponse> {
    private String machineCode;
    private String status;
    private String keywords;
    /**
     * Boxed, so it may be left null; check() rejects nothing.
     */
    private Long userId;
    private String orderSource;
    private String printResult;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getPrintResult() {
        return printResult;
    }

    public void setPrintResult(String printResult) {
        this.printResult = printResult;
    }

    @Override
    public Class<OneKeyPrintResponse> getResponseClass() {
        return OneKeyPrintResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "oneKeyPrint.do";
    }
}
