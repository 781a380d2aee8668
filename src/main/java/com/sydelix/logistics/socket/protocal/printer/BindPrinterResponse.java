/*
 * Carries the result of a printer binding exchange: a server-side user id, whether a printer is
 * bound, a QR code URL, a domain, a token and a related machine code. Each value is a plain field
 * with a getter and setter and no validation.
 */
package com.sydelix.logistics.socket.protocal.printer;

import com.sydelix.logistics.socket.protocal.BaseResponse;

public class BindPrinterResponse extends BaseResponse {
    private Long serverUserId;

    /**
     * Primitive boolean, so it reads false until set and cannot be null, unlike the other fields.
     */
    private boolean isBindPrinter;

    private String qrCodeUrl;

    private String domain;

    private String token;

    private String refMachineCode;

    public String getRefMachineCode() {
        return refMachineCode;
    }

    public void setRefMachineCode(String refMachineCode) {
        this.refMachineCode = refMachineCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Long getServerUserId() {
        return serverUserId;
    }

    /**
     * The accessors are named getIsBindPrinter and setIsBindPrinter, so bean-based mappers such as
     * Jackson see the property as isBindPrinter rather than bindPrinter.
     */
    public boolean getIsBindPrinter() {
        return isBindPrinter;
    }

    public void setIsBindPrinter(boolean isBind) {
        this.isBindPrinter = isBind;
    }

    public void setServerUserId(Long serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
