package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A waybill moved to another shelf, kept for a week.
 */
@Entity
public class BillTransfer {
    /**
     * Null until the row is inserted; the database then assigns the id because the key
     * autoincrements.
     */
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String siteCode;
    public String billCode;
    public String expressCode;
    public String expressName;
    public String statusCode;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNumber;
    public String newShelfName;
    public String newShelfNum;
    /**
     * A primitive long, so it reads 0 when never set, never null.
     */
    public long instorageTime;
    public long createTime;
    /**
     * Transient fields are not stored, so a row read back from the database has isSelect and
     * isFail false and errorMessage null.
     */
    @Transient
    public boolean isSelect;
    @Transient
    public boolean isFail;
    @Transient
    public String errorMessage;

    public BillTransfer() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, userId and siteCode stay null and the row is stored with those
        // columns empty.
        if (user != null) {
            userId = user.userId;
            siteCode = user.serviceSiteCode;
        }
        // Stamped at construction in milliseconds since the epoch, so every new object gets the
        // current time unless a setter replaces it.
        createTime = System.currentTimeMillis();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getBillCode() {
        return this.billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return this.expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return this.receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getShelfName() {
        return this.shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public String getShelfNumber() {
        return this.shelfNumber;
    }

    public void setShelfNumber(String shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    public String getNewShelfName() {
        return this.newShelfName;
    }

    public void setNewShelfName(String newShelfName) {
        this.newShelfName = newShelfName;
    }

    public String getNewShelfNum() {
        return this.newShelfNum;
    }

    public void setNewShelfNum(String newShelfNum) {
        this.newShelfNum = newShelfNum;
    }

    public long getInstorageTime() {
        return this.instorageTime;
    }

    public void setInstorageTime(long instorageTime) {
        this.instorageTime = instorageTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
