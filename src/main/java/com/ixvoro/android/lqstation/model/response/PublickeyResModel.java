/*
 * Carries the public key string returned for RSA use in one field.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * 描述: RSA获取公钥
 */
public class PublickeyResModel {
    public String publicKey;
}
