/*
 * Request body with a service provider code, a user name and a password.
 */
package com.ixvoro.android.lqstation.model.request;

public class BindTwinkleReqModel {
    public String serviceProviderCode;
    public String userName;
    public String password;
}
