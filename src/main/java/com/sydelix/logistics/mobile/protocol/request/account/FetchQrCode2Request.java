package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode2Response;

/**
 * Asks for a QR code for the printer named by machineCode. The method name is spelled
 * fetchQrcode2.do with a lower-case c, unlike the class name, and must stay as written.
 */
public class FetchQrCode2Request extends BestRequest<FetchQrCode2Response> {
    private String machineCode;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    @Override
    public Class<FetchQrCode2Response> getResponseClass() {
        return FetchQrCode2Response.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "fetchQrcode2.do";
    }
}
