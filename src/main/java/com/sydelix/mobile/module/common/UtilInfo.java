/*
 * Lists the activities that can handle a share intent, with two messaging targets moved to the
 * front. getShareAppList takes the matches from getShareApps and turns each into an AppInfo in
 * resolver order. It holds back the com.tencent.mm ShareImgUI and com.tencent.mobileqq
 * JumpActivity matches. After the loop the first goes to index 0, and the second to index 1, or to
 * index 0 when the first is absent.
 */
package com.sydelix.mobile.module.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.sydelix.mobile.module.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class UtilInfo {

    /**
     * 描述：获得可以分享给好友的app
     */

    public static ArrayList<AppInfo> getShareAppList(Context context, Intent intent) {

        String qqAppName = "";
        Drawable qqAppIcon = null;
        int qq = 0;
        String weixinAppName = "";
        Drawable weixinAppIcon = null;
        int weixin = 0;

        ArrayList<AppInfo> lists = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> share_apps = getShareApps(context, intent);
        // A null result gives null; an empty one gives an empty list.
        if (share_apps == null) {
            return null;
        }

        for (ResolveInfo info : share_apps) {

            // Only this exact package and activity pair is held back; other activities of the same
            // package stay in the plain list. If several matches share the pair, the last one's
            // label and icon are kept.
            if ("com.tencent.mm".equals(info.activityInfo.packageName)
                    && "com.tencent.mm.ui.tools.ShareImgUI".equals(info.activityInfo.name)) {
                weixin = 1;
                weixinAppName = info.loadLabel(pm).toString();
                weixinAppIcon = info.loadIcon(pm);
                continue;
            }

            if ("com.tencent.mobileqq".equals(info.activityInfo.packageName)
                    && "com.tencent.mobileqq.activity.JumpActivity".equals(info.activityInfo.name)) {
                qq = 1;
                qqAppName = info.loadLabel(pm).toString();
                qqAppIcon = info.loadIcon(pm);
                continue;
            }

            AppInfo item = new AppInfo();
            item.setPkgName(info.activityInfo.packageName);
            item.setLaunchClassName(info.activityInfo.name);
            item.setAppName(info.loadLabel(pm).toString());
            item.setAppIcon(info.loadIcon(pm));
            lists.add(item);
        }

        // Inserted after the loop so it sits at index 0 whatever position the resolver gave it.
        if (weixin != 0) {
            AppInfo item = new AppInfo();
            item.setPkgName("com.tencent.mm");
            item.setLaunchClassName("com.tencent.mm.ui.tools.ShareImgUI");
            item.setAppName(weixinAppName);
            item.setAppIcon(weixinAppIcon);
            lists.add(0, item);
        }

        if (weixin != 0 && qq != 0) {
            AppInfo item = new AppInfo();
            item.setPkgName("com.tencent.mobileqq");
            item.setLaunchClassName("com.tencent.mobileqq.activity.JumpActivity");
            item.setAppName(qqAppName);
            item.setAppIcon(qqAppIcon);
            lists.add(1, item);
        }

        // Without the com.tencent.mm entry, index 1 would put it behind an ordinary app, so it
        // takes index 0.
        if (weixin == 0 && qq != 0) {
            AppInfo item = new AppInfo();
            item.setPkgName("com.tencent.mobileqq");
            item.setLaunchClassName("com.tencent.mobileqq.activity.JumpActivity");
            item.setAppName(qqAppName);
            item.setAppIcon(qqAppIcon);
            lists.add(0, item);
        }
        return lists;
    }

    /**
     * 描述：获得系统中可分享给好友的应用。
     */

    public static List<ResolveInfo> getShareApps(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 returns every matching activity, not only those in the default category.
        List<ResolveInfo> mApps = pm.queryIntentActivities(intent, 0);
        return mApps;
    }
}
