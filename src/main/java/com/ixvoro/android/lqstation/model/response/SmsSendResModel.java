/*
 * Serializable SMS send outcome for one bill: a success flag, a message, and the bill and express
 * codes.
 */
package com.ixvoro.android.lqstation.model.response;

import java.io.Serializable;

/**
 * @description: 发送短信返回类
 */
public class SmsSendResModel implements Serializable {
    public String billCode;
    public boolean success;
    public String message;
    public String expressCode;
}
