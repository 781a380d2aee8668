/*
 * Sign-in query result: a state code and the sign-in record read from the JSON key sign.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description: 签到查询类
 */
public class SignInQueryResModel {
    public int state;
    @JsonProperty("sign")
    public SignInResModel model;

}
