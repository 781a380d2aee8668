/*
 * Site registration request holding the service site code and name, address parts, a contact phone
 * and a remark. It also holds a located position as latitude, longitude and address text.
 */
package com.ixvoro.android.lqstation.model.request;

public class RegisterSiteReqModel {
    public String key;                  // 编码
    public String serviceSiteCode;        // 服务机构编码
    public String serviceSiteName;
    public String address;
    public String city;
    public String county;
    public String remark;
    public String phone;
    public double latitude;
    public double longitude;
    public String locationAddress;
    public String province;
}
