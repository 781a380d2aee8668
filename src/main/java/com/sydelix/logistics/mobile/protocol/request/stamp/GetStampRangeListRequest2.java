package com.sydelix.logistics.mobile.protocol.request.stamp;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.stamp.GetStampRangeListResponse2;

/**
 * Paged search for stamp ranges through getStampRangeList2.do; the answer gives the page in list
 * and a count in total.
 */
public class GetStampRangeListRequest2 extends BestRequest<GetStampRangeListResponse2> {
    private String keywords;
    private Long userId;
    private Integer pageNumber;
    /**
     * Primitive, so it is 0 when never set, while pageNumber and userId stay null.
     */
    private int objectsPerPage;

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

    @Override
    public Class<GetStampRangeListResponse2> getResponseClass() {
        return GetStampRangeListResponse2.class;
    }

    /**
     * No paging bounds or keywords are checked here.
     */
    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getStampRangeList2.do";
    }
}
