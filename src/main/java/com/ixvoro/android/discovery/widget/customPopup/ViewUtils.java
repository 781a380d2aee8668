package com.ixvoro.android.discovery.widget.customPopup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * View measuring helpers for the popups.
 */
final class ViewUtils {

    private ViewUtils() {
    }

    static RectF calculateRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The rect uses the measured size, so it is empty before the view has been measured.
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /**
     * The same rect as above, but relative to the window rather than the screen.
     */
    static RectF calculateRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    static float dpToPx(float dp) {
        // This uses the system's density, not that of any particular Context.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** A popup above its anchor points its arrow down at it, and so on. */
    static int gravityToArrowDirection(int gravity) {
        // Only START, END and TOP are matched exactly; LEFT, RIGHT, BOTTOM and combined gravities
        // all get an upward arrow.
        switch (gravity) {
            case Gravity.START:
                return ArrowDrawable.RIGHT;
            case Gravity.END:
                return ArrowDrawable.LEFT;
            case Gravity.TOP:
                return ArrowDrawable.BOTTOM;
            default:
                return ArrowDrawable.TOP;
        }
    }

    static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // ViewTreeObserver.removeOnGlobalLayoutListener needs API 16 or higher.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    static void setWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params take the view's current height, which is 0 before layout.
            params = new ViewGroup.LayoutParams((int) width, view.getHeight());
        } else {
            // The width is truncated to whole pixels.
            params.width = (int) width;
        }
        view.setLayoutParams(params);
    }

    static void setX(View view, int x) {
        view.setX(x);
    }

    static void setY(View view, int y) {
        view.setY(y);
    }
}
