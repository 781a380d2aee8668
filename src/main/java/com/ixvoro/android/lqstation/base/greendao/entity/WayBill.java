package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A waybill scanned in at this station, kept until it is sent or a month has passed.
 */
@Entity
public class WayBill {
    /**
     * Null until the row is inserted; the DAO then fills in the autoincremented row id.
     */
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String siteCode;
    public String billCode;
    public String expressCode;
    public String expressName;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNum;
    /**
     * Stored as a NOT NULL-style primitive: an unset status or error code is 0, not null.
     */
    public int status;
    public int errorCode;
    public String errorMsg;
    public long createTime;
    public String codeRule;
    /**
     * Boolean fields use getIs/setIs accessors, which the generated DAO calls by these names.
     */
    public boolean isNewCustomer;
    public String beforeCallTime;
    public int beforeCallStatus;
    public boolean phoneFromServer;
    public int shelfStartNum;
    /**
     * A long in milliseconds like createTime; 0 when no batch was set.
     */
    public long batchTime;
    public boolean isEdit;
    /**
     * Transient fields are not columns. They are empty on every object read from the database and
     * must be filled in again by the caller.
     */
    @Transient
    public String expressLogo;
    @Transient
    public List<Tag> tags;
    @Transient
    public List<BillIntercept> interceptInfo;
    @Transient
    public boolean submitClicked;

    /**
     * The owner comes from the session at construction time. With no signed-in user, userId and
     * siteCode stay null.
     */
    public WayBill() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null) {
            userId = user.userId;
            siteCode = user.serviceSiteCode;
        }
        // Creation time in epoch milliseconds, taken when the object is constructed, not when it
        // is saved.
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

    public String getShelfNum() {
        return this.shelfNum;
    }

    public void setShelfNum(String shelfNum) {
        this.shelfNum = shelfNum;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCodeRule() {
        return this.codeRule;
    }

    public void setCodeRule(String codeRule) {
        this.codeRule = codeRule;
    }

    public boolean getIsNewCustomer() {
        return this.isNewCustomer;
    }

    public void setIsNewCustomer(boolean isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public String getBeforeCallTime() {
        return this.beforeCallTime;
    }

    public void setBeforeCallTime(String beforeCallTime) {
        this.beforeCallTime = beforeCallTime;
    }

    public int getBeforeCallStatus() {
        return this.beforeCallStatus;
    }

    public void setBeforeCallStatus(int beforeCallStatus) {
        this.beforeCallStatus = beforeCallStatus;
    }

    public boolean getPhoneFromServer() {
        return this.phoneFromServer;
    }

    public void setPhoneFromServer(boolean phoneFromServer) {
        this.phoneFromServer = phoneFromServer;
    }

    public int getShelfStartNum() {
        return this.shelfStartNum;
    }

    public void setShelfStartNum(int shelfStartNum) {
        this.shelfStartNum = shelfStartNum;
    }

    public long getBatchTime() {
        return this.batchTime;
    }

    public void setBatchTime(long batchTime) {
        this.batchTime = batchTime;
    }

    public boolean getIsEdit() {
        return this.isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

}
