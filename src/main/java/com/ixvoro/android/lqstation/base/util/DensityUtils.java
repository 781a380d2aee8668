/*
 * Converts between dp, sp and pixels using the display metrics of a context, and uses
 * BaseConfig.getContext2() when the context passed in is null.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.Context;
import android.util.TypedValue;

import com.ixvoro.android.lqstation.base.BaseConfig;

public class DensityUtils {

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            context = BaseConfig.getContext2();
        }
        // The cast truncates, so 10.7 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            context = BaseConfig.getContext2();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value. For example, 45 px at density
        // 2.0 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }


    public static int spToPx(Context context, float spValue) {
        if (context == null) {
            context = BaseConfig.getContext2();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
