package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.SetWifiResponse;

/**
 * Sends machineCode, ssid and password to setWifi.do. The answer, SetWifiResponse, has no fields
 * beyond success and error.
 */
public class SetWifiRequest extends BestRequest<SetWifiResponse> {
    private String machineCode;
    private String ssid;
    private String password;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Class<SetWifiResponse> getResponseClass() {
        return SetWifiResponse.class;
    }

    /**
     * check() accepts every value, so an empty ssid or password is not caught here.
     */
    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "setWifi.do";
    }
}
