/*
 * Holds one client row from WifiApAdmin.scanClient: its IP address, its hardware address with the
 * colons removed, its device label and whether it answered the reachability probe.
 */
package com.sydelix.mobile.module.common;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;

public class WifiApScanResult {
    private String IpAddr;
    private String HWAddr;
    private String Device;
    private boolean isReachable;

    public WifiApScanResult(String ipAddr, String HWAddr, String device, boolean isReachable) {
        this.IpAddr = ipAddr;
        // Strips colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A null or empty value is
        // stored unchanged.
        if(!StringUtil.isEmpty(HWAddr)){
            this.HWAddr = HWAddr.replace(":", "");
        }else{
            this.HWAddr = HWAddr;
        }
        this.Device = device;
        this.isReachable = isReachable;
    }

    public String getIpAddr() {
        return IpAddr;
    }

    public void setIpAddr(String ipAddr) {
        IpAddr = ipAddr;
    }

    public String getHWAddr() {
        return HWAddr;
    }

    /**
     * Unlike the constructor, the setter stores the value as given, without stripping colons.
     */
    public void setHWAddr(String HWAddr) {
        this.HWAddr = HWAddr;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setReachable(boolean reachable) {
        isReachable = reachable;
    }
}
