/*
 * One logged-in device record: its id, name, last login time as a long, and system type and
 * version strings.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * 功能描述：登陆设备请求服务器
 *
 */
public class LoginDeviceResModel {

    public String deviceId;
    public String deviceName;
    public long lastLoginTime;
    public String systemType; // 操作系统类型 0:Android  1:IOS  2:其它
    public String systemVersion;
}
