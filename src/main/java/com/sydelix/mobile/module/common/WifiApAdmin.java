/*
 * Controls the device's Wi-Fi hotspot and inspects its clients, mostly by reflection on the system
 * WifiManager. startWifiAp stores the SSID and passphrase, turns station Wi-Fi off, then
 * stratWifiAp builds a WPA/WPA2-PSK configuration and enables the hotspot with it. The state and
 * configuration queries and the close path look up WifiManager methods by name at runtime, so a
 * device lacking a method fails inside the catch blocks and falls back to false, null or
 * WIFI_AP_STATE_FAILED. scanClient reads the kernel ARP table to list connected clients.
 * getBroadcastAddress derives the subnet broadcast address from the DHCP lease.
 */
package com.sydelix.mobile.module.common;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiApAdmin {

    public static final String TAG = "WifiApAdmin";

    /**
     * Hotspot credentials set by startWifiAp and read by stratWifiAp; until startWifiAp runs they
     * are empty strings.
     */
    private String mSSID = "";
    private String mPassed = "";
    private final WifiManager mWifiManager;

    /**
     * WIFI_AP热点开启状态值=当前状体+10
     */
    private static final String METHOD_GET_WIFI_AP_STATE = "getWifiApState";
    /**
     * Names resolved with getMethod on the WifiManager's runtime class, so a name absent on a
     * device raises NoSuchMethodException, which each caller catches and logs.
     */
    private static final String METHOD_IS_WIFI_AP_ENABLED = "isWifiApEnabled";
    private static final String METHOD_SET_WIFI_AP_ENABLED = "setWifiApEnabled";
    private static final String METHOD_GET_WIFI_AP_CONFIG = "getWifiApConfiguration";


    public WifiApAdmin(Context context) {
        mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Uses a WifiManager obtained from the given context rather than mWifiManager, so it works
     * without a constructed instance's state.
     */
    public void closeWifiAp(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        closeWifiAp(wifiManager);
    }

    public void startWifiAp(String ssid, String passed) {
        mSSID = ssid;
        mPassed = passed;
        // Station Wi-Fi is switched off before the hotspot is requested.
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        stratWifiAp();
    }

    /**
     * Reads mSSID and mPassed, so calling it directly reuses the credentials from the last
     * startWifiAp call.
     */
    public void stratWifiAp() {
        try {
            Method method = mWifiManager.getClass().getMethod(
                    METHOD_SET_WIFI_AP_ENABLED, WifiConfiguration.class,boolean.class);
            WifiConfiguration wificonfiguration = new WifiConfiguration();
            wificonfiguration.SSID = mSSID;
            wificonfiguration.preSharedKey = mPassed;
            // Configures WPA-PSK key management over both WPA and RSN, allowing TKIP and CCMP as
            // both pairwise and group ciphers.
            wificonfiguration.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wificonfiguration.allowedProtocols
                    .set(WifiConfiguration.Protocol.WPA);
            wificonfiguration.allowedProtocols
                    .set(WifiConfiguration.Protocol.RSN);
            wificonfiguration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);


            wificonfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wificonfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);

            wificonfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wificonfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            method.invoke(mWifiManager, wificonfiguration, true);

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "stratWifiAp", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "stratWifiAp", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "stratWifiAp", e);
        } catch (SecurityException e) {
            Log.e(TAG, "stratWifiAp", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "stratWifiAp", e);
        } catch (Exception e) {
            Log.e(TAG, "stratWifiAp", e);
        }
    }

    /**
     * Does nothing unless the reflective isWifiApEnabled reports true. It fetches the current
     * hotspot configuration and passes that same object back with false.
     */
    private static void closeWifiAp(WifiManager wifiManager) {
        if (isWifiApEnabled(wifiManager)) {
            try {
                Class wifiManagerClass = wifiManager.getClass();
                Method getwificonfiguration = wifiManagerClass.getMethod(METHOD_GET_WIFI_AP_CONFIG);
                getwificonfiguration.setAccessible(true);
                WifiConfiguration config = (WifiConfiguration) getwificonfiguration
                        .invoke(wifiManager);
                Method setWifiApEnabled = wifiManagerClass.getMethod(
                        METHOD_SET_WIFI_AP_ENABLED, WifiConfiguration.class, boolean.class);
                setWifiApEnabled.invoke(wifiManager, config, false);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "closeWifiAp", e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "closeWifiAp", e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "closeWifiAp", e);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "closeWifiAp", e);
            }
        }
    }

    /**
     * Returns false whenever the method is missing or the call fails; a null result fails on
     * unboxing and also ends as false.
     */
    private static boolean isWifiApEnabled(WifiManager wifiManager) {
        boolean ret = false;
        try {
            Method method = wifiManager.getClass().getMethod(METHOD_IS_WIFI_AP_ENABLED);
            method.setAccessible(true);
            ret = (Boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isWifiApEnabled", e);
        } catch (Exception e) {
            Log.e(TAG, "isWifiApEnabled", e);
        }
        return ret;
    }

    /**
     * get WiFi AP state.
     */
    public WIFI_AP_STATE getWifiApState() {
        try {
            Method method = mWifiManager.getClass().getMethod(METHOD_GET_WIFI_AP_STATE);
            int state = ((Integer) method.invoke(mWifiManager)).intValue();
            // some systems report the state offset by 10
            if (state >= 10) {
                state = state - 10;
            }
            WIFI_AP_STATE ret = WIFI_AP_STATE.getEnum(state);
            if (ret == null) {
                return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
            }
            return ret;
        } catch (Exception e) {
            Log.e(TAG, "getWifiApState", e);
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
    }

    /**
     * Returns WIFI_STATE_UNKNOWN if the manager call throws.
     */
    public int getWifiState() {
        try {
            return mWifiManager.getWifiState();
        } catch (Exception e) {
            Log.e(TAG, "getWifiApState", e);
        }
        return WifiManager.WIFI_STATE_UNKNOWN;
    }

    public void closeWifi() {
        try {
            int wifiState = getWifiState();
            // Only an enabled or enabling radio is switched off; disabled, disabling or unknown
            // states are left alone.
            if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING) {
                mWifiManager.setWifiEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null on any reflection failure, which defaultApIsOpen and getSSID both treat as "no
     * configuration".
     */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            Method getwificonfiguration = mWifiManager.getClass().getMethod(METHOD_GET_WIFI_AP_CONFIG);
            return (WifiConfiguration) getwificonfiguration
                    .invoke(mWifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean defaultApIsOpen() {
        WifiConfiguration wifiApConfiguration = getWifiApConfiguration();
        // True only when a configuration is available and its SSID equals this exact literal; the
        // comparison is case-sensitive.
        if (wifiApConfiguration != null && "56laile".equals(wifiApConfiguration.SSID)) {
            return true;
        }
        return false;
    }

    public String getSSID(){
        WifiConfiguration wifiApConfiguration = getWifiApConfiguration();
        if (wifiApConfiguration != null) {
            return wifiApConfiguration.SSID;
        }
        return null;
    }

    /**
     * Each ARP line is split on runs of spaces and used only when field 3 matches the six-pair
     * colon pattern, so the header line, whose field 3 is a word, is skipped. Every matching
     * address is probed with isReachable before filtering, so a scan can take up to timeOut ms per
     * entry. With isReachable false, all entries are kept. Exceptions inside the loop are printed
     * and the list gathered so far is returned; only close() can throw IOException.
     */
    public List<WifiApScanResult> scanClient(boolean isReachable, int timeOut) throws IOException {
        List<WifiApScanResult> clientList = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");
                if ((splitted != null) && (splitted.length >= 4)) {
                    if (splitted[3].matches("..:..:..:..:..:..")) {
                        boolean isReach = InetAddress.getByName(splitted[0]).isReachable(timeOut);
                        String ipAddr = splitted[0];
                        if (!isReachable || isReach) {
                            String device = splitted[5];
                            // An empty device name, or one starting with "wlan", is replaced by
                            // the fixed label also used in defaultApIsOpen.
                            if (StringUtil.isEmpty(device) || device.startsWith("wlan")) {
                                device = "56laile";
                            }
                            clientList.add(new WifiApScanResult(ipAddr, splitted[3], device, isReach));
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                br.close();
            }
        }

        return clientList;
    }

    public static InetAddress getBroadcastAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wm.getDhcpInfo();
            if(dhcp == null) {
                return InetAddress.getByName("255.255.255.255");
            }

            int broadcast = (dhcp.ipAddress & dhcp.netmask)
                    | ~dhcp.netmask;
            byte[] quads = new byte[4];
            // Shifting by k*8 puts the lowest byte in quads[0], which matches DhcpInfo's layout
            // where the first octet sits in the low byte.
            for (int k = 0; k < 4; k++)
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            return InetAddress.getByAddress(quads);
        } catch (Exception e) {
            return null;
        }
    }

}
