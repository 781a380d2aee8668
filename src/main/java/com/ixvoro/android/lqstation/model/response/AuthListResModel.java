/*
 * One authorization list entry: a code, a display name and an integer status.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  授权列表
 */
public class AuthListResModel {

    public String code;
    public String name;
    public int status;
}
