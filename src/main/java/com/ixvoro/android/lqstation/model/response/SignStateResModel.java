/*
 * Carries only the state code returned after a sign-in update.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * @description: 更新签到状态
 */
public class SignStateResModel {
    public int state;

}
