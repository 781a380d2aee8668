/*
 * Lists the business error codes that mean the user must log in again.
 */
package com.ixvoro.android.lqstation.base.net;

/**
 * 当需要服务端回执重新登录时，业务response中返回码list
 */
public class AuthErrorCodes {
    /**
     * Uses Integer[] rather than int[], so Arrays.asList gives a list of codes and contains can
     * match a boxed code. An int[] would give a one-element list holding the array.
     */
    public static final Integer[] AUTH_ERROR_CODES = {1106, 2001};
}
