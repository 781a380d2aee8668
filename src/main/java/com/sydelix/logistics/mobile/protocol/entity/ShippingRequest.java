package com.sydelix.logistics.mobile.protocol.entity;

import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import java.io.Serializable;
import java.util.Date;

/**
 * One shipping order: its sender, receiver, goods, status and waybill.
 */
public class ShippingRequest implements Serializable {
    /**
     * A fixed serial version keeps stored orders readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it stays null until set; the order requests carry their ids as the same Long type.
     */
    private Long id;
    /**
     * A String order number, separate from the numeric id above.
     */
    private String orderId;
    private String batchId;
    private String orderSource;
    /**
     * The same machineCode that Printer carries.
     */
    private String machineCode;
    private Long userId;
    /**
     * Same name and type as User.mainId.
     */
    private Long mainId;
    private String username;
    /**
     * Held as the enum here, while StatusCount and the order requests pass status as a String.
     */
    private ShippingStatus shippingStatus;
    private String deliveryCode;
    private String logisticsProviderCode;
    /**
     * The same mailNo field that GetShippingOrderSpecialBizRequest sends.
     */
    private String mailNo;
    /**
     * A primitive, so an unset express type reads as 0.
     */
    private int expressType;
    private String itemName;
    private String remark;
    /**
     * Boxed, so null (no amount given) stays distinct from 0.0.
     */
    private Double specialMoney;
    /**
     * The sender is split into province, city and area, with the street line in senderManAddress;
     * the receiver fields below follow the same order.
     */
    private String senderMan;
    private String senderManPhone;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String senderManAddress;
    /**
     * A String of its own, separate from the receiver's name and phone.
     */
    private String receiverUuid;
    private String receiverMan;
    private String receiverManPhone;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
    private String receiverManAddress;
    private String udf3;
    private String udf5;
    private String udf7;
    /**
     * vip, freshDelivery and mismatch are Strings, not booleans, so their text is kept as it
     * comes.
     */
    private String vip;
    private String freshDelivery;
    private String mismatch;
    // the printed waybill's fields
    private String eShippingOrderString;
    /**
     * Date is mutable and the setters keep the caller's instance, so changing that Date later
     * changes this order too.
     */
    private Date createTime;
    private Date lastUpdateTime;
    // chosen in a list on the phone
    private boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMainId() {
        return mainId;
    }

    public void setMainId(Long mainId) {
        this.mainId = mainId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ShippingStatus getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(ShippingStatus shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getLogisticsProviderCode() {
        return logisticsProviderCode;
    }

    public void setLogisticsProviderCode(String logisticsProviderCode) {
        this.logisticsProviderCode = logisticsProviderCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(Double specialMoney) {
        this.specialMoney = specialMoney;
    }

    public String getSenderMan() {
        return senderMan;
    }

    public void setSenderMan(String senderMan) {
        this.senderMan = senderMan;
    }

    public String getSenderManPhone() {
        return senderManPhone;
    }

    public void setSenderManPhone(String senderManPhone) {
        this.senderManPhone = senderManPhone;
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

    public String getSenderArea() {
        return senderArea;
    }

    public void setSenderArea(String senderArea) {
        this.senderArea = senderArea;
    }

    public String getSenderManAddress() {
        return senderManAddress;
    }

    public void setSenderManAddress(String senderManAddress) {
        this.senderManAddress = senderManAddress;
    }

    public String getReceiverUuid() {
        return receiverUuid;
    }

    public void setReceiverUuid(String receiverUuid) {
        this.receiverUuid = receiverUuid;
    }

    public String getReceiverMan() {
        return receiverMan;
    }

    public void setReceiverMan(String receiverMan) {
        this.receiverMan = receiverMan;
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

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverManAddress() {
        return receiverManAddress;
    }

    public void setReceiverManAddress(String receiverManAddress) {
        this.receiverManAddress = receiverManAddress;
    }

    public String getUdf3() {
        return udf3;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public String getUdf5() {
        return udf5;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public String getUdf7() {
        return udf7;
    }

    public void setUdf7(String udf7) {
        this.udf7 = udf7;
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

    public String getMismatch() {
        return mismatch;
    }

    public void setMismatch(String mismatch) {
        this.mismatch = mismatch;
    }

    /**
     * The accessors keep a lower-case e after get and set so the bean property name stays
     * eShippingOrderString; renaming them changes that property name.
     */
    public String geteShippingOrderString() {
        return eShippingOrderString;
    }

    public void seteShippingOrderString(String eShippingOrderString) {
        this.eShippingOrderString = eShippingOrderString;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
