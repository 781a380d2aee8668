package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;

/**
 * Answered as GetOrderNextPageResponse, without the 2 in the request name.
 */
public class GetOrderNextPage2Request extends BestRequest<GetOrderNextPageResponse> {
    /**
     * Status as a String, the same form StatusCount uses, not the ShippingStatus enum. status,
     * keywords, userId, orderSource and printResult are the same filter fields that
     * OneKeyPrintRequest sends.
     */
    private String status;
    private String keywords;
    private Long userId;
    private String orderSource;
    private String printResult;
    /**
     * An Integer, so it may be left null, while the int objectsPerPage is 0 unless set.
     */
    private Integer pageNumber;
    private int objectsPerPage;
    /**
     * needCount and postForm are primitives, false unless set.
     */
    private boolean needCount;
    private boolean postForm;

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

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getObjectsPerPage() {
        return objectsPerPage;
    }

    public void setObjectsPerPage(int objectsPerPage) {
        this.objectsPerPage = objectsPerPage;
    }

    public boolean isNeedCount() {
        return needCount;
    }

    public void setNeedCount(boolean needCount) {
        this.needCount = needCount;
    }

    public boolean isPostForm() {
        return postForm;
    }

    public void setPostForm(boolean postForm) {
        this.postForm = postForm;
    }

    @Override
    public Class<GetOrderNextPageResponse> getResponseClass() {
        return GetOrderNextPageResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getOrderNextPage2.do";
    }
}
