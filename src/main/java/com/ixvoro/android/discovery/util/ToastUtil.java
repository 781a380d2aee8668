/*
 * Shows one short toast at a time: the previous toast, held in a static field, is cancelled before
 * a new one is made with the application context. A null context or empty text is ignored.
 */
package com.ixvoro.android.discovery.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    static Toast toast;

    public static void showToast(Context context, String content) {
        if (context != null && !TextUtils.isEmpty(content)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
