/*
 * Describes one shipment for the printShippingOrderSpecialBiz.do call, typed to
 * ShippingOrderSpecialBizResponse. It carries a printer machine code, a mail number, a business
 * type string, and full receiver and sender contact details. The receiver and sender groups mirror
 * each other field for field, each with name, phone, province, city, area and street address.
 * Every field is a String that stays null until its setter runs, and the setters and getters store
 * and return values unchanged.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;

public class PrintShippingOrderSpecialBizRequest extends BestRequest<ShippingOrderSpecialBizResponse> {
    /**
     * The first three fields identify the printer and the shipment. bizType is free text here, and
     * this class enforces no set of accepted values.
     */
    private String machineCode;
    private String mailNo;
    private String bizType;

    /**
     * Receiver details are split into name, phone and four address levels, from province down to
     * street address. The split lets each level be set separately, and nothing here checks that
     * the city belongs to the province or that the phone has a given format.
     */
    private String receiveMan;
    private String receiveManPhone;
    private String receiveManProvince;
    private String receiveManCity;
    private String receiveManArea;
    private String receiveManAddress;

    /**
     * Sender details follow the same six-part layout as the receiver block, field for field, and
     * likewise have no cross-field checks.
     */
    private String senderMan;
    private String senderManPhone;
    private String senderManProvince;
    private String senderManCity;
    private String senderManArea;
    private String senderManAddress;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getReceiveMan() {
        return receiveMan;
    }

    public void setReceiveMan(String receiveMan) {
        this.receiveMan = receiveMan;
    }

    public String getReceiveManPhone() {
        return receiveManPhone;
    }

    public void setReceiveManPhone(String receiveManPhone) {
        this.receiveManPhone = receiveManPhone;
    }

    public String getReceiveManProvince() {
        return receiveManProvince;
    }

    public void setReceiveManProvince(String receiveManProvince) {
        this.receiveManProvince = receiveManProvince;
    }

    public String getReceiveManCity() {
        return receiveManCity;
    }

    public void setReceiveManCity(String receiveManCity) {
        this.receiveManCity = receiveManCity;
    }

    public String getReceiveManArea() {
        return receiveManArea;
    }

    public void setReceiveManArea(String receiveManArea) {
        this.receiveManArea = receiveManArea;
    }

    public String getReceiveManAddress() {
        return receiveManAddress;
    }

    public void setReceiveManAddress(String receiveManAddress) {
        this.receiveManAddress = receiveManAddress;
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

    public String getSenderManProvince() {
        return senderManProvince;
    }

    public void setSenderManProvince(String senderManProvince) {
        this.senderManProvince = senderManProvince;
    }

    public String getSenderManCity() {
        return senderManCity;
    }

    public void setSenderManCity(String senderManCity) {
        this.senderManCity = senderManCity;
    }

    public String getSenderManArea() {
        return senderManArea;
    }

    public void setSenderManArea(String senderManArea) {
        this.senderManArea = senderManArea;
    }

    public String getSenderManAddress() {
        return senderManAddress;
    }

    public void setSenderManAddress(String senderManAddress) {
        this.senderManAddress = senderManAddress;
    }

    @Override
    public Class<ShippingOrderSpecialBizResponse> getResponseClass() {
        return ShippingOrderSpecialBizResponse.class;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        // Unlike the other print requests here, the method name differs from the response class
        // name, which is ShippingOrderSpecialBizResponse.
        return "printShippingOrderSpecialBiz.do";
    }
}
