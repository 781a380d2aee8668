/*
 * Holds one version-notes entry; the package-private fields are read directly by the notes list
 * adapter in the same package.
 */
package com.ixvoro.android.lqstation.ui.my.update;

public class VersionInfo {
    String versionName;
    int versionCode;
    String date;
    String[] notes;

    VersionInfo(String versionName, int versionCode, String date, String[] notes) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.date = date;
        this.notes = notes;
    }
}
