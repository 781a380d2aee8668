/*
 * Identifies which app build is running by comparing the package name found for the calling UID
 * against three fixed package names. It then shows a short prompt toast when that build's login
 * check in Util fails. Each is...App check calls getAPPId afresh. toastBind and toastLoad test
 * builds in a fixed order and stop after the first toast.
 */
package com.sydelix.mobile.module.common;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.widget.Toast;

public class BuildUtils {
    /**
     * Binder.getCallingUid() returns this process's own UID when no incoming binder call is being
     * handled, so in ordinary app code this resolves to the app's own package name.
     */
    public static String getAPPId(Context context){
        return context.getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
    }

    public static Boolean isRlszApp(Context context){
        return "com.ixvoro.android.bexrunner".equals(getAPPId(context))?true:false;
    }

    public static Boolean isLaiQuApp(Context context){
        return "com.ixvoro.android.laiqu".equals(getAPPId(context))?true:false;
    }

    public static Boolean isWlllApp(Context context){
        return "com.sydelix.mobile".equals(getAPPId(context))?true:false;
    }

    /**
     * Each branch returns right after its toast, so at most one message appears; when no branch
     * matches, nothing is shown.
     */
    public static void toastBind(Activity context){
        if(isRlszApp(context) && !Util.isRlszLogin(context)){
            Toast.makeText(context, "请绑定！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(isLaiQuApp(context) && !Util.isLaiquLogin(context)){
            Toast.makeText(context, "请登录！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public static void toastLoad(Activity context){
        if(isLaiQuApp(context) && !Util.isLaiquLogin(context)){
            Toast.makeText(context, "请登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(isWlllApp(context) && !Util.isLogin(context)){
            Toast.makeText(context, "请登录！", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
