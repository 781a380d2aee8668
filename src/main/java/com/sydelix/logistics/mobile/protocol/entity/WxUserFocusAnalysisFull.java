package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * The followers that one user brought to the WeChat account.
 */
public class WxUserFocusAnalysisFull implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String nameCn;
    /**
     * Boxed, so a missing number is null, not 0.
     */
    private Long focusNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public Long getFocusNumber() {
        return focusNumber;
    }

    public void setFocusNumber(Long focusNumber) {
        this.focusNumber = focusNumber;
    }
}
