package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A cloud printer bound to the account.
 */
public class Printer implements Serializable {
    /**
     * A fixed serial version keeps stored copies readable while the fields stay the same; renaming
     * or retyping a field breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String machineCode;
    private String machineName;
    /**
     * A primitive, so a printer whose online state was never set reads as offline.
     */
    private boolean onLine;
    private String versionName;
    private String wifiSsid;
    private String wifiPassword;
    // last heartbeat
    private Date lastHart;
    /**
     * Kept as a String, unlike lastHart which is a Date; this class does not parse it.
     */
    private String onlineTime;
    private String report;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public Date getLastHart() {
        return lastHart;
    }

    public void setLastHart(Date lastHart) {
        this.lastHart = lastHart;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }
}
