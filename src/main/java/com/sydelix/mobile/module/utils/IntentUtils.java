package com.sydelix.mobile.module.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings screens for the module.
 */
public class IntentUtils {
    /**
     * Opens this app's notification settings; the result comes back under requestCode.
     */
    public static void goNotificationSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Selects which app's notification settings are shown.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // Where no screen handles the notification-settings action, the app's details screen in
        // Settings is opened instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
