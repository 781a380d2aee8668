/*
 * Keeps at most one loading dialog, stored in a static field and shared by all callers. Each show
 * dismisses the previous dialog before building a new SpotsDialog. Cancelling the dialog posts a
 * DismissEvent on RxBus so that subscribers can react. The setters act on the current dialog only
 * and do nothing when none is showing.
 */
package com.ixvoro.android.lqstation.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ixvoro.android.lqstation.base.R;

import dmax.dialog.SpotsDialog;

/**
 * Loading dialog
 */
public class LoadingDialog {

    private static AlertDialog dialog;

    public static void showLoading(Context context, String content, boolean canCancel) {
        // Dismissing first keeps a single dialog; otherwise the old one would stay on screen with
        // no reference left to close it.
        dismissLoading();
        dialog = new SpotsDialog(context, content, R.style.Loading);
        setLoadingCancelable(canCancel);
        if(!dialog.isShowing()) {
            dialog.show();
        }
        // Only user cancellation posts DismissEvent; dismissLoading does not post it.
        dialog.setOnCancelListener((DialogInterface dialog) -> {
            RxBus.getInstance().post(new DismissEvent());
        });
    }

    public static void showLoading(Context context, String content) {
        // Skips showing for a null context or a finishing activity, where showing a dialog would
        // fail.
        if(context == null || (context instanceof AppCompatActivity && ((AppCompatActivity)context).isFinishing())) {
            return;
        }

        showLoading(context, content, false);
    }

    public static void dismissLoading() {
        try {
            if(dialog != null) {
                dialog.dismiss();
            }
            // Cleared after dismissing, so the setters and repeated dismiss calls become no-ops.
            dialog = null;
        } catch (Exception e) {
            Log.e("LoadingDialog", "dismissLoading error", e);
        }
    }

    public static void setLoadingCancelable(boolean cancelable){
        if(dialog != null){
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public static void setLoadingMessage(String message) {
        if(dialog != null){
            dialog.setMessage(message);
        }
    }

    public static class DismissEvent{}
}
