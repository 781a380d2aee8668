/*
 * Shows at most one modal loading dialog with a looping frame animation, kept in static fields
 * that every caller shares. startProgressDialog always calls stopProgressDialog first, so a new
 * call replaces any dialog already showing. Both methods are synchronized on the class, so a start
 * and a stop never run at the same time.
 */
package com.sydelix.mobile.module.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.mobile.module.R;

public class UtilProgressDialog {

    /**
     * The one dialog shared across callers; it is null whenever no start has succeeded since the
     * last stop.
     */
    private static Dialog progressDialog;
    private static AnimationDrawable animationDrawable;
    private static Activity mActivity;

    /**
     * If the activity is null or already finishing, nothing is shown and the fields stay cleared
     * by the stop call. A null or empty message falls back to the built-in default text. Any
     * exception only drops the activity reference.
     */
    public synchronized static void startProgressDialog(Activity context, String loadingmsg) {
        try {
            stopProgressDialog();
            mActivity = context;
            if (mActivity != null && !mActivity.isFinishing()) {
                progressDialog = new Dialog(mActivity,
                        R.style.CustomProgressDialog);
                progressDialog.setContentView(R.layout.custom_progressdialog);
                ImageView loadingImageView = (ImageView) progressDialog.findViewById(R.id.loadingImageView);
                loadingImageView.setImageResource(R.drawable.progress_round);
                // The cast needs progress_round to inflate as an AnimationDrawable, and
                // setOneShot(false) makes its frames loop until stop.
                animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
                animationDrawable.setOneShot(false);
                TextView tv = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                if (TextUtils.isEmpty(loadingmsg)) {
                    tv.setText("正在加载中...");
                } else {
                    tv.setText(loadingmsg);
                }
                progressDialog.show();
                animationDrawable.start();

            }
        } catch (Exception ex) {
            if (mActivity != null) {
                mActivity = null;
            }
        }
    }

    public synchronized static void stopProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Dismissed even while the owning activity is finishing, so its window is not leaked.
                progressDialog.dismiss();
            }
            // The animation is stopped even when the dialog was no longer showing.
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        } catch (Exception ex) {
            if (mActivity != null) {
                mActivity = null;
            }
        } finally {
            // Runs on every path, so after any stop the class never holds a dialog or an activity.
            progressDialog = null;
            if (mActivity != null) {
                mActivity = null;
            }
        }
    }

}
