/*
 * Maps the integer hotspot status codes 0 to 4 to named states, each with Chinese display text;
 * getEnum turns a raw code back into a constant by scanning values() in declaration order.
 */
package com.sydelix.mobile.module.common;

/**
 * <pre>
 *     desc   : WiFi热点状态枚举类
 * </pre>
 */
public enum WIFI_AP_STATE {

    WIFI_AP_STATE_DISABLING(0, "正在关闭热点..."),
    WIFI_AP_STATE_DISABLED(1, "热点已关闭"),
    WIFI_AP_STATE_ENABLING(2, "正在开启热点..."),
    WIFI_AP_STATE_ENABLED(3, "热点已开启"),
    WIFI_AP_STATE_FAILED(4, "热点操作失败");

    private int status;
    private String name;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return this.name;
    }

    private WIFI_AP_STATE(int status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * Linear search over all constants; any code outside 0 to 4 (for example 7) returns null, so
     * callers must check for null.
     */
    public static WIFI_AP_STATE getEnum(int status) {
        for (WIFI_AP_STATE typeEnum : values()) {
            if (typeEnum.getStatus() == status) {
                return typeEnum;
            }
        }
        return null;
    }

}
