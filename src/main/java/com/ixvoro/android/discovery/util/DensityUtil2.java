package com.ixvoro.android.discovery.util;

import android.content.Context;

public class DensityUtil2 {

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
