package com.ixvoro.android.lqstation.model.request;

/**
 * 记录或上传员工轨迹信息
 */
public class AmapRecord {
    /**
     * 精度
     */
    public double accuracy;

    /**
     * 记录或上传时间
     */
    public String createTime;

    /**
     * 高德记录或上传的设备号
     */
    public String deviceId;

    /**
     * 记录或上传信息时的海拔
     */
    public double altitude;
    /**
     * 记录或上传时的纬度
     */
    public double latitude;
    /**
     * 记录或上传时的经度
     */
    public double longitude;

    /**
     * 记录或上传的员工帐号
     */
    public String userCode;
    /**
     * 记录或上传时的速度
     */
    public double speed;
    /**
     * 记录或上传的机构
     */
    public String siteCode;
}
