/*
 * Staff id, user code and name returned for a user added without a phone.
 */
package com.ixvoro.android.lqstation.model.response;

public class UserAddNoPhoneResModel {
    public String staffId;
    public String userCode;
    public String name;
}
