package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * An electronic waybill account that prints are charged to.
 */
public class PrintAccount implements Serializable {
    /**
     * Kept at 1 so that forms serialized before a field change still load.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String taobaoUserNick;
    /**
     * The count and expiry are kept as strings, so parse them before comparing.
     */
    private String availableCount;
    private String expiresTime;
    /**
     * Both flags are false unless set.
     */
    private boolean cainiao;
    private boolean subAccount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTaobaoUserNick() {
        return taobaoUserNick;
    }

    public void setTaobaoUserNick(String taobaoUserNick) {
        this.taobaoUserNick = taobaoUserNick;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isCainiao() {
        return cainiao;
    }

    public void setCainiao(boolean cainiao) {
        this.cainiao = cainiao;
    }

    public boolean isSubAccount() {
        return subAccount;
    }

    public void setSubAccount(boolean subAccount) {
        this.subAccount = subAccount;
    }
}
