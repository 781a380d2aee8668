/*
 * Carries six string fields for the rlszBindPrinter.do call and ties it to RlszBindPrinterResponse
 * through the BestRequest type parameter. A caller fills the fields through the setters, and the
 * request then reports its method name and response class through its overrides. The fields are
 * plain mutable state with no defaults, so any field left unset stays null.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.RlszBindPrinterResponse;

public class RlszBindPrinterRequest extends BestRequest<RlszBindPrinterResponse> {
    /**
     * All six fields start as null and change only through their setters, and no field's value
     * depends on another's.
     */
    private String rlszUserMobile;
    private String machineCode;
    private String rlszUserId;
    private String rlszUserCode;
    private String rlszUserSiteCode;
    private String rlszUserName;

    public String getRlszUserMobile() {
        return rlszUserMobile;
    }

    public void setRlszUserMobile(String rlszUserMobile) {
        this.rlszUserMobile = rlszUserMobile;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getRlszUserId() {
        return rlszUserId;
    }

    public void setRlszUserId(String rlszUserId) {
        this.rlszUserId = rlszUserId;
    }

    public String getRlszUserCode() {
        return rlszUserCode;
    }

    public void setRlszUserCode(String rlszUserCode) {
        this.rlszUserCode = rlszUserCode;
    }

    public String getRlszUserSiteCode() {
        return rlszUserSiteCode;
    }

    public void setRlszUserSiteCode(String rlszUserSiteCode) {
        this.rlszUserSiteCode = rlszUserSiteCode;
    }

    public String getRlszUserName() {
        return rlszUserName;
    }

    public void setRlszUserName(String rlszUserName) {
        this.rlszUserName = rlszUserName;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        // The method name is a fixed literal, the same for every instance whatever the fields
        // hold.
        return "rlszBindPrinter.do";
    }

    @Override
    public Class<RlszBindPrinterResponse> getResponseClass() {
        return RlszBindPrinterResponse.class;
    }
}
