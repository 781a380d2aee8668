/*
 * Response carrying a single integer authorization status code.
 */
package com.ixvoro.android.lqstation.model.response;

public class AuthQueryResModel {
    /**
     * 0 正常:1：授权异常：2：无权限
     */
    public int status;

}
