package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * What the merchant may do with one printer.
 */
public class PrinterPermission implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Names the printer by the same machineCode that Printer carries.
     */
    private String machineCode;
    /**
     * A primitive, so a permission left unset means Wi-Fi is not enabled.
     */
    private boolean wifiEnabled;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }
}
