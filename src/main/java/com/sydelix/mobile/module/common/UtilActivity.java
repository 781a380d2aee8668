/*
 * Opens LoginActivity when a response carries ErrorCode.LOGIN_ERROR_SIGN_ERROR, but only while
 * BuildUtils.isWlllApp or isLaiQuApp is true for the given context. Both methods keep their
 * arguments in static fields only for the call and null them before returning. Any exception is
 * printed rather than thrown.
 */
package com.sydelix.mobile.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sydelix.logistics.mobile.protocol.exception.ErrorCode;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import com.sydelix.mobile.module.view.LoginActivity;

public class UtilActivity {

    private static Activity mActivity;
    private static Context mContext;
    private static BestResponse mBestResponse;

    public static void toLoginActivity(Activity activity, BestResponse bestResponse) {
        try {
            mActivity = activity;
            if (BuildUtils.isWlllApp(mActivity) || BuildUtils.isLaiQuApp(mActivity)) {
                mBestResponse = bestResponse;

                // 签名错误时跳转到登录页
                if (ErrorCode.LOGIN_ERROR_SIGN_ERROR.equals(mBestResponse.getErrorCode())) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }

                // Clearing the static fields keeps them from holding the response or the activity
                // between calls.
                mBestResponse = null;
            }

            mActivity = null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void contextToActivity(Context context, BestResponse bestResponse) {
        try {
            mContext = context;
            if (BuildUtils.isWlllApp(mContext) || BuildUtils.isLaiQuApp(mContext)) {

                mBestResponse = bestResponse;

                if (ErrorCode.LOGIN_ERROR_SIGN_ERROR.equals(mBestResponse.getErrorCode())) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // Required when starting an activity from a context that may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

                mBestResponse = null;
            }
            mContext = null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
