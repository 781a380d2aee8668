/*
 * Site details returned after a scan: name, phone, address, distance text and coordinates as
 * doubles.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * 扫码调用极速达必须返回
 */
public class ExpressSiteInfoModel {
    public String siteName;
    public String sitePhone;
    public String locationAddress;
    public String locationDistance;
    public double longitude;
    public double latitude;

}
