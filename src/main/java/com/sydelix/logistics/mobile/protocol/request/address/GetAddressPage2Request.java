package com.sydelix.logistics.mobile.protocol.request.address;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.address.GetAddressPageResponse;

/**
 * Answered as GetAddressPageResponse, without the 2 in the request name.
 */
public class GetAddressPage2Request extends BestRequest<GetAddressPageResponse> {
    // SEND or RECEIVE
    private String type;
    private String keywords;
    /**
     * An int, so an unset page sends 0. GetOrderNextPage2Request uses Integer instead and can send
     * null.
     */
    private int pageNumber;
    /**
     * Also an int, so it is 0 unless set.
     */
    private int objectsPerPage;
    /**
     * false unless set.
     */
    private boolean needCount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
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

    @Override
    public Class<GetAddressPageResponse> getResponseClass() {
        return GetAddressPageResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getAddressPage2.do";
    }
}
