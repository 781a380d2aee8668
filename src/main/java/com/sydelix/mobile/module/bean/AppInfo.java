package com.sydelix.mobile.module.bean;

import android.graphics.drawable.Drawable;

/**
 * An app that can take a shared order: its package, its share screen, its name and icon.
 */
public class AppInfo {
    /**
     * Package name of the app; together with launchClassName it names the exact share screen to
     * open.
     */
    private String pkgName;
    /**
     * The class name of the share screen inside pkgName.
     */
    private String launchClassName;
    private String appName;
    private Drawable appIcon;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getLaunchClassName() {
        return launchClassName;
    }

    public void setLaunchClassName(String launchClassName) {
        this.launchClassName = launchClassName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
