/*
 * Static UI helpers: null-safe emptiness checks for lists and maps, showing and hiding the soft
 * keyboard, click debouncing, status bar, action bar and screen sizes, and coloured or resized
 * text spans. The one shared field, lastClickTime, is read and overwritten by both
 * isFastDoubleClick and isRapidClick, so a call to either moves the baseline for the other.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvoro.android.lqstation.base.R;
import com.ixvoro.android.lqstation.base.log.Logger;

import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * Milliseconds of the last click check, and 0 before the first one.
     */
    private static long lastClickTime;

    /**
     * 是否为空集合
     *
     * @param list
     * @param <T>
     * @return
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 是否为空Map
     *
     * @param map
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // new Handler() uses the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The manager is null-checked only when the
        // delayed call runs 500 ms later.
        new Handler().postDelayed(() -> doShowSoftInput(imm, editText), 500);
    }

    private static void doShowSoftInput(InputMethodManager imm, EditText editText) {
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 判断是否快速双击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Every call updates lastClickTime, so taps 200 ms apart all return true after the first.
        // Math.abs stops a clock set backward from blocking clicks.
        boolean isFastDoubleClick = Math.abs(currentTime - lastClickTime) < 300;
        lastClickTime = currentTime;
        return isFastDoubleClick;
    }

    /**
     * 判断是否快速双击
     *
     * @return
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Same rule with a 1000 ms window, using the same field.
        boolean isFastDoubleClick = Math.abs(currentTime - lastClickTime) < 1000;
        lastClickTime = currentTime;
        return isFastDoubleClick;
    }

    /**
     * Hides the status and navigation bars over the view until a swipe brings them back.
     */
    public static void hideSystemUi(View view) {
        // The LAYOUT flags lay content out as if the bars were gone, so it does not shift when
        // they show or hide.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // An id of 0 means the platform dimension was not found, which leaves the height at 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        Logger.info("CommonUtil", "==getStatusBarHeight==:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 获取标题栏高度
     *
     * @param context
     * @return
     */
    public static int getTitleBarHeight(Context context) {
        //Calculate ActionBar height
        TypedValue tv = new TypedValue();
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = context.obtainStyledAttributes(tv.data, abSzAttr);
        // The result is -1 when actionBarSize cannot be resolved, and the TypedArray must not be
        // used after recycle.
        int actionBarHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        Logger.info("CommonUtil", "==getTitleBarHeight==:" + actionBarHeight);
        return actionBarHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }


    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * 改变文字颜色
     */
    public static CharSequence createColoredText(String text, int color, int start, int end) {
        // Null or empty text gives "". For "Total: 12" with start 7 and end 9, only "12" is
        // coloured, and SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at end join the span.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        } catch (Exception e) {
            // A start or end outside the text makes setSpan throw; the error is logged and "" is
            // returned.
            Logger.info("CommonUtil", e.toString());
        }
        return "";
    }

    /**
     * 改变文字大小
     */
    public static CharSequence createSizedText(String text, int size, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The true flag makes size a dip value. Empty text and bad ranges behave as in
            // createColoredText.
            style.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        } catch (Exception e) {
            Logger.info("CommonUtil", e.toString());
        }
        return "";
    }
}
