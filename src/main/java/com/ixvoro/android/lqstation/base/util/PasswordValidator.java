/*
 * Checks a new password and its confirmation in a fixed order. The first rule that fails shows a
 * toast with its message and returns false, so the user sees one message at a time.
 */
package com.ixvoro.android.lqstation.base.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 密码校验工具类
 */

public class PasswordValidator {

    /**
     * 密码校验规则
     */
    public static boolean validatePassword(String password, String confirmPwd) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showShortToast("密码不能为空");
            return false;
        }

        if (!password.equals(confirmPwd)) {
            ToastUtil.showShortToast("两次密码不一致");
            return false;
        }

        // Length 8 to 16 is checked here and again by the regex below, but failing here gives the
        // more specific message.
        if (password.length() < 8) {
            ToastUtil.showShortToast("密码长度不能小于8位");
            return false;
        }

        if (password.length() > 16) {
            ToastUtil.showShortToast("密码长度不能超过16位");
            return false;
        }

        if (BillCodeValidator.hasRepeatedChars(password)) {
            ToastUtil.showShortToast("不允许连续出现4个及以上的重复字符，如“1111、aaaa”");
            return false;
        }

        if (BillCodeValidator.hasSequentialRun(password)) {
            ToastUtil.showShortToast("不允许出现4个及以上的连续字符，如“1234、abcd”");
            return false;
        }

        if(password.contains(" ")){
            ToastUtil.showShortToast("不能包含空格");
            return false;
        }


        // The lookaheads reject passwords made only of digits or only of letters, and the
        // character class rejects symbols. For example, "password" passes the earlier checks but
        // fails here.
        String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        if (!Pattern.matches(reg, password)) {
            ToastUtil.showShortToast("必须同时包含字母和数字且不能包含特殊字符，长度为8到16位");
            return false;
        }

        return true;
    }

}
