package com.sydelix.logistics.mobile.protocol.response.address;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * Sender and receiver details, each as a separate text field; any of them is null when the answer
 * leaves it out. Province, city and area are held apart from the ...ManAddress field.
 */
public class NewParseImageResponse extends BestResponse {
    /**
     * Primitive, so false when absent. Jackson names it hasSender from isHasSender, so renaming
     * the getter changes the key.
     */
    private boolean hasSender;
    private String senderMan;
    private String senderManPhone;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String senderManAddress;
    /**
     * The receiver fields mirror the sender ones name for name; a field added to one side has no
     * partner on the other.
     */
    private String receiverMan;
    private String receiverManPhone;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
    private String receiverManAddress;
    private String remark;

    public boolean isHasSender() {
        return hasSender;
    }

    public void setHasSender(boolean hasSender) {
        this.hasSender = hasSender;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
