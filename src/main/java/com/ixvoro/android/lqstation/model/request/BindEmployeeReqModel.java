/*
 * Request body binding an employee to a site, with auth type, app version code, key and password.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * @desc 员工信息绑定
 */
public class BindEmployeeReqModel {
    public String siteCode;
    public int employeeAuthType;
    public int versionCode;
    public String employeeCode;
    public String key;
    public String password;
}
