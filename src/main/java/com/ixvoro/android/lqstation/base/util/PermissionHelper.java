/*
 * Checks and requests Android runtime permissions for an Activity, a framework Fragment or a
 * support Fragment. The public requestPermissions overloads all delegate to doRequestPermissions
 * and invert its result, so they return true when nothing had to be requested.
 * doRequestPermissions finds the hosting activity, collects the permissions not yet granted, and
 * either asks for them directly or first shows its own explanation dialog. After the user confirms
 * that dialog, requestAfterRationale sends the request. The results come back through the caller's
 * onRequestPermissionsResult, where allGranted can check the grantResults array.
 */
package com.ixvoro.android.lqstation.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统权限统一处理
 */
public class PermissionHelper {
    private static String tag = "PermissionUtil";

    /**
     * 判断是否拥有权限
     */
    public static boolean hasPermissions(final Context context, final String... permissions) {
        boolean granted;
        for (final String permission : permissions) {
            // Stops at the first missing permission. An empty permission list counts as granted.
            granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * App请求权限
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param permissions permissions
     * @return true:已获取权限;false:已发起权限请求
     */
    public static boolean requestPermissions(final Activity activity, final int requestCode, final String... permissions) {
        // Inverted: true means every permission was already held, and false means a request or the
        // explanation dialog was started.
        return !doRequestPermissions(activity, requestCode, true, permissions);
    }

    /**
     * App请求权限
     *
     * @param activity       activity
     * @param requestCode    requestCode
     * @param isNeedShowRant 是否需要显示自定义提示用户开启权限的窗口, 默认为true
     *                       <p>false: 使用native默认授予权限的窗口</p>
     * @param permissions    permissions
     * @return true:已获取权限;false:已发起权限请求
     */
    public static boolean requestPermissions(final Activity activity, final int requestCode, final boolean isNeedShowRant, final String... permissions) {
        return !doRequestPermissions(activity, requestCode, isNeedShowRant, permissions);
    }

    /**
     * App请求权限
     *
     * @param fragment    fragment
     * @param requestCode requestCode
     * @param permissions permissions
     * @return true:已获取权限;false:已发起权限请求
     */
    public static boolean requestPermissions(final Fragment fragment, final int requestCode, final String... permissions) {
        return !doRequestPermissions(fragment, requestCode, true, permissions);
    }

    /**
     * App请求权限
     *
     * @param fragment       fragment
     * @param requestCode    requestCode
     * @param isNeedShowRant 是否需要显示自定义提示用户开启权限的窗口, 默认为true
     *                       <p>false: 使用native默认授予权限的窗口</p>
     * @param permissions    permissions
     * @return true:已获取权限;false:已发起权限请求
     */
    public static boolean requestPermissions(final Fragment fragment, final int requestCode, final boolean isNeedShowRant, final String... permissions) {
        return !doRequestPermissions(fragment, requestCode, isNeedShowRant, permissions);
    }

    /**
     * 执行权限请求
     *
     * @return true=需要用户手动交互授权，false=已获取权限
     */
    private static boolean doRequestPermissions(final Object object, final int requestCode, final boolean isNeedShowRant, final String[] permissions) {
        boolean isActivity = object instanceof Activity;
        final Activity activity;
        if (isActivity) {
            activity = (Activity) object;
        } else if (object instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) object).getActivity();
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else {
            // Any other object type leaves activity null, so the permission checks below may throw
            // and fall into the catch branches.
            activity = null;
        }

        boolean flag = false;
        final List<String> list = new ArrayList<>();
        for (final String permission : permissions) {
            int result;
            try {
                result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                    result = PackageManager.PERMISSION_DENIED;
                }
            } catch (final Exception e) {
                // If the check throws, the permission is treated as granted below API 23 and as
                // missing on 23 and above.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    result = PackageManager.PERMISSION_GRANTED;
                } else {
                    list.add(permission);
                    result = PackageManager.PERMISSION_DENIED;
                }
            }
            // flag is set at most once. It becomes true when, for some missing permission, the
            // system reports that no rationale should be shown. The system reports this before the
            // first request and after the user has chosen not to be asked again.
            if (result == PackageManager.PERMISSION_DENIED && !flag) {
                try {
                    flag = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // For example, with CAMERA granted and LOCATION missing, deniedPermissions is {LOCATION},
        // and only that permission is requested.
        final String[] deniedPermissions = list.toArray(new String[list.size()]);

        if (deniedPermissions != null && deniedPermissions.length > 0) {
            // The app's own dialog delays the system request until the user taps confirm. Cancel
            // sends no request at all, so no result callback follows.
            if (flag && isNeedShowRant) {
                new AlertDialog.Builder(activity)
                        .setMessage("应用需要获取相关权限, 否则无法正常使用")
                        .setCancelable(false)
                        .setPositiveButton("确定", (dialog, which) -> requestAfterRationale(object, deniedPermissions, requestCode, dialog, which))
                        .setNegativeButton("取消", null).show();
                return true;
            }
            // The request goes through the object's own API, so results reach that Activity's or
            // Fragment's onRequestPermissionsResult.
            if (isActivity) {
                ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
            } else if (object instanceof android.app.Fragment) {
                ((android.app.Fragment) object).requestPermissions(deniedPermissions, requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(deniedPermissions, requestCode);
            }

            return true;
        }
        // Reached only when no permission was missing.
        return false;
    }

    /**
     * 按请求方类型请求权限
     */
    private static void requestAfterRationale(Object object, String[] deniedPermissions, int requestCode, DialogInterface dialog, int which){
        // Uses the same dispatch by object type as doRequestPermissions, so the result reaches the
        // same receiver.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, deniedPermissions, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(deniedPermissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(deniedPermissions, requestCode);
        }
    }

    /**
     * 所有权限都被允许
     */
    public static boolean allGranted(int... grantResults){
        // An empty results array counts as not granted.
        if (grantResults.length == 0) {
            return false;
        } else {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }


}
