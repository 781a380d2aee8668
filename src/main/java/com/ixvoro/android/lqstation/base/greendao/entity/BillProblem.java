package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A problem waybill recorded at this station, with its type, description and photo.
 */
@Entity
public class BillProblem {
    /**
     * An id left null is assigned a new key when the row is inserted.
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
     * As primitives, status, errorCode, createTime and cId are stored as NOT NULL columns.
     * DaoTableHelper fills such a column with 0 in existing rows when it is added.
     */
    public int status;
    public int errorCode;
    public String errorMsg;
    public long createTime;
    public String codeRule;
    public String problemType;
    public String problemTypeId;
    public String problemDescription;
    public String photoPath;
    public int cId;
    public String imgName;
    /**
     * Transient fields are not stored, so after loading, tags is null and submitClicked is false
     * until they are set again.
     */
    @Transient
    public List<Tag> tags;
    @Transient
    public boolean submitClicked;

    public BillProblem() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null) {
            userId = user.userId;
            siteCode = user.serviceSiteCode;
        }
        // The time is taken in milliseconds since the epoch when the object is built, not when it
        // is saved.
        createTime = System.currentTimeMillis();
    }

    /**
     * this() runs first so that user, site and creation time are set. Fields not passed in (shelf,
     * status, error, codeRule, cId, imgName) keep null or 0.
     */
    public BillProblem(String billCode, String problemType, String problemTypeId, String photoPath,
                       String expressCode, String receiverName, String receiverPhone, String expressName,
                       String problemDescription) {
        this();
        this.billCode = billCode;
        this.problemType = problemType;
        this.problemTypeId = problemTypeId;
        this.photoPath = photoPath;
        this.expressCode = expressCode;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.expressName = expressName;
        this.problemDescription = problemDescription;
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

    /**
     * Milliseconds since the epoch, from System.currentTimeMillis.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Replacing the time changes the value stored with the row from then on, since it is not
     * recomputed on save.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCodeRule() {
        return this.codeRule;
    }

    public void setCodeRule(String codeRule) {
        this.codeRule = codeRule;
    }

    public String getProblemType() {
        return this.problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getProblemTypeId() {
        return this.problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getProblemDescription() {
        return this.problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getCId() {
        return this.cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getImgName() {
        return this.imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

}
