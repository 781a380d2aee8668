/*
 * Login request of user name and password. The empty constructor leaves both fields null until
 * they are assigned.
 */
package com.ixvoro.android.lqstation.model.request;

public class LoginReqModel {
    public String userName;
    public String password;

    public LoginReqModel(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public LoginReqModel() {
    }
}
