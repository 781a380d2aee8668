/*
 * Carries the text of one printed shipping label as plain String fields: shop, waybill and routing
 * codes, sender and receiver details, parcel data and several flags. The printing code reads them
 * through the getters. Each getter returns its field as last set and each setter stores its
 * argument as given, with no trimming, checks or defaults, so any field not set stays null.
 * Implementing Serializable lets the whole label be passed in serialized form.
 */
package com.sydelix.mobile.module.bluetoothlibrary.bean;

import java.io.Serializable;

/*
 * 如来神掌打印对象
 */
public class HPRTBlueTooth implements Serializable {

    /**
     * Fixed serialization version; changing it makes labels serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Every field, including the money amount and the flags below, is a plain String. Nothing in
     * this class parses, formats or validates them, so their formats are whatever the code filling
     * the object supplies.
     */
    private String companyName;//门店名称
    private String mailNo;//运单编号
    private String deliveryCode;//汇单号
    private String markDestination;//目的地图字
    private String sortingCode;//分拣码
    /**
     * Sender details are kept as separate name, area, province, city, street address and phone
     * fields with no combined address, so a full address must be assembled by the reader.
     */
    private String senderMan;//寄件人
    private String senderArea;//发件人小区
    private String senderProvince;//发件人省
    private String senderCity;//发件市
    private String senderManAddress;//寄件人地址
    private String senderManPhone;//寄件人电话
    /**
     * The receiver fields mirror the sender ones but are declared in a different order. Setting
     * only receiverManAddress leaves the receiver's province, city and area null.
     */
    private String receiverMan;//收件人
    private String receiverArea;//收件人小区
    private String receiverCity;//收件人市
    private String receiverManAddress;//收件人地址
    private String receiverManPhone;//收件人电话
    private String receiverProvince;//收件人省
    private String packageCenterName;//集包大头笔
    private String pkgCode;//集包地编码
    private String expressType;//快件类型
    private String batchId;//批次号
    /**
     * The amount is held as text, so no rounding, number parsing or currency handling happens
     * here.
     */
    private String specialMoney;//代收款
    private String itemName;//物品名称
    private String udf5;//到达侯鸟
    private String remark;//备注
    private String remark1;//备注1
    private String logisticsProviderCode;//物流公司编号
    private String orderId;//订单业务ID

    /**
     * These four flags carry whatever marker strings the caller sets. The class defines no allowed
     * values and no default, so an unset flag reads as null.
     */
    private String vip;//vip标识
    private String freshDelivery;//易达标识
    private String udf7;//物流信息
    private String mismatch;//不符合圈发，退普标识

    /**
     * The accessors below do not follow the field declaration order. Each getter and setter pair
     * is a direct read or write of one field with no side effects.
     */
    public String getUdf5() {
        return udf5;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(String specialMoney) {
        this.specialMoney = specialMoney;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getReceiverMan() {
        return receiverMan;
    }

    public void setReceiverMan(String receiverMan) {
        this.receiverMan = receiverMan;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSenderArea() {
        return senderArea;
    }

    public void setSenderArea(String senderArea) {
        this.senderArea = senderArea;
    }

    public String getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderManAddress() {
        return senderManAddress;
    }

    public void setSenderManAddress(String senderManAddress) {
        this.senderManAddress = senderManAddress;
    }

    public String getSenderManPhone() {
        return senderManPhone;
    }

    public void setSenderManPhone(String senderManPhone) {
        this.senderManPhone = senderManPhone;
    }

    public String getSenderMan() {
        return senderMan;
    }

    public void setSenderMan(String senderMan) {
        this.senderMan = senderMan;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverManAddress() {
        return receiverManAddress;
    }

    public void setReceiverManAddress(String receiverManAddress) {
        this.receiverManAddress = receiverManAddress;
    }

    public String getReceiverManPhone() {
        return receiverManPhone;
    }

    public void setReceiverManPhone(String receiverManPhone) {
        this.receiverManPhone = receiverManPhone;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getLogisticsProviderCode() {
        return logisticsProviderCode;
    }

    public void setLogisticsProviderCode(String logisticsProviderCode) {
        this.logisticsProviderCode = logisticsProviderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMarkDestination() {
        return markDestination;
    }

    public void setMarkDestination(String markDestination) {
        this.markDestination = markDestination;
    }

    public String getPackageCenterName() {
        return packageCenterName;
    }

    public void setPackageCenterName(String packageCenterName) {
        this.packageCenterName = packageCenterName;
    }

    public String getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(String pkgCode) {
        this.pkgCode = pkgCode;
    }

    public String getSortingCode() {
        return sortingCode;
    }

    public void setSortingCode(String sortingCode) {
        this.sortingCode = sortingCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFreshDelivery() {
        return freshDelivery;
    }

    public void setFreshDelivery(String freshDelivery) {
        this.freshDelivery = freshDelivery;
    }

    public String getUdf7() {
        return udf7;
    }

    public void setUdf7(String udf7) {
        this.udf7 = udf7;
    }

    public String getMismatch() {
        return mismatch;
    }

    public void setMismatch(String mismatch) {
        this.mismatch = mismatch;
    }
}
