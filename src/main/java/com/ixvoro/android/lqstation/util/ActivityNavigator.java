package com.ixvoro.android.lqstation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import java.util.Collections;

/**
 * Home-screen shortcuts that open one screen of the app directly; a shortcut's id is its label.
 */
public class ActivityNavigator {

    public static void open(Context context, String label, Class<?> target, int iconRes) {
        // Same as openWithExtras, with no extras.
        openWithExtras(context, label, target, iconRes, null);
    }

    /**
     * Asks the launcher to pin a shortcut; the extras go to the screen it opens.
     */
    public static void openWithExtras(Context context, String label, Class<?> target, int iconRes, Bundle extras) {
        // The label is both the id and the short label. Two shortcuts with the same label share
        // one id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, label)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent(context, target, extras))
                .build();
        // The returned result is ignored, so the caller gets no sign that the launcher cannot pin.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    /**
     * Enables the pinned shortcut again.
     */
    public static void updateShortcut(Context context, String label) {
        // ShortcutManager exists only from API 25 (N_MR1); on older devices nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.getSystemService(ShortcutManager.class).enableShortcuts(Collections.singletonList(label));
        }
    }

    /**
     * Points the pinned shortcut at another screen.
     */
    public static void updateShortcutTarget(Context context, String label, Class<?> target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // Pinned shortcuts are matched by id, which is the label.
            for (ShortcutInfo pinned : manager.getPinnedShortcuts()) {
                if (pinned.getId().equals(label)) {
                    manager.updateShortcuts(Collections.singletonList(new ShortcutInfo.Builder(context, label)
                            .setIntent(intent(context, target, null))
                            .build()));
                }
            }
        }
    }

    private static Intent intent(Context context, Class<?> target, Bundle extras) {
        // The action is set because a shortcut's intent must carry one.
        Intent intent = new Intent(context, target).setAction(Intent.ACTION_VIEW);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
