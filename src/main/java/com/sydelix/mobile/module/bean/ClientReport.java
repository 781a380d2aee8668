package com.sydelix.mobile.module.bean;

/**
 * What a printer on the local network says of itself when searched for: its machine code and version,
 * and the address it answered from.
 */
public class ClientReport {
    /**
     * Identifies the printer; versionName and versionCode describe the software it runs.
     */
    private String machineCode;
    private String versionName;
    /**
     * Kept as text as reported, never parsed into a number.
     */
    private String versionCode;
    private String ip;
    private String hostName;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
