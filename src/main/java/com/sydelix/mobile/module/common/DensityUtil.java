package com.sydelix.mobile.module.common;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, cast down to
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
