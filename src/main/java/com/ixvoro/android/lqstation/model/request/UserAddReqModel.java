/*
 * Holds the mobile number, nickname, password and validation key for adding a user.
 */
package com.ixvoro.android.lqstation.model.request;

public class UserAddReqModel {

    public String mobile;
    public String nickName;
    public String password;
    public String validateKey;

}
