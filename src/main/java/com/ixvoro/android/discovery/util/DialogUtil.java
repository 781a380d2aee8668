package com.ixvoro.android.discovery.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中对话框，同时只显示一个
 */
public class DialogUtil {
    private static ProgressDialog loading;

    public static void showLoading(Activity activity, String message) {
        // Any earlier dialog is closed first, keeping at most one.
        dismissLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        // Back does not close it; only dismissLoading does.
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
