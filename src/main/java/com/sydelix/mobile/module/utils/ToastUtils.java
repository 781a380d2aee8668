/*
 * Shows short or long toasts from text or string resources; every overload funnels into showToast.
 * Nothing is shown when AppUtil reports the app is not in the foreground or the text is empty.
 */
package com.sydelix.mobile.module.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(final Context context, final int resId) {
        // getText keeps any styling in the string resource.
        showShortToast(context, context.getResources().getText(resId));
    }

    public static void showShortToast(final Context context, final CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(final Context context, final int resId) {
        showLongToast(context, context.getResources().getText(resId));
    }

    public static void showLongToast(final Context context, final CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }


    @SuppressLint("ShowToast")
    private static void showToast(final Context context, final CharSequence text, final int duration) {
        // 是否处于前台
        if (!AppUtil.isRunningForeground(context)) {
            // Toasts requested from the background are dropped silently.
            return;
        }

        if (TextUtils.isEmpty(text)) {
            // Null or empty text is skipped rather than showing a blank toast.
            return;
        }
        Toast toast;
        toast = Toast.makeText(context, text, duration);
        toast.show();
        return;
    }

}
