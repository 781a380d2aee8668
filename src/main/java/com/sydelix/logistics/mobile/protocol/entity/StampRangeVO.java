package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A range of station codes bound to a user.
 */
public class StampRangeVO implements Serializable {
    /**
     * A fixed serial version keeps stored copies readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    /**
     * Boxed, so null when absent. totalCount is not computed here from startNum and endNum; both
     * are set from outside, and nothing here keeps them consistent.
     */
    private Long startNum;
    private Long endNum;
    private Long totalCount;
    /**
     * Stored as given; nothing here keeps it at or below totalCount.
     */
    private Long availableCount;
    private Date createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getStartNum() {
        return startNum;
    }

    public void setStartNum(Long startNum) {
        this.startNum = startNum;
    }

    public Long getEndNum() {
        return endNum;
    }

    public void setEndNum(Long endNum) {
        this.endNum = endNum;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Long getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(Long availableCount) {
        this.availableCount = availableCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
