/*
 * Shows short or long toasts from any thread through one shared Toast, so a new message replaces
 * the one on screen. Calls made off the main thread are moved onto it with an RxJava Observable
 * observed on the Android main scheduler, since toasts are created on a looper thread. Both paths
 * then cancel the previous toast, build a new one with BaseConfig's context, and centre the text
 * when the toast still exposes a view.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.android.lqstation.base.BaseConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class ToastUtil {
    /**
     * The last toast shown. It is only set and cancelled on the main thread, since the display
     * methods run only there.
     */
    private static Toast toast;

    public static void showShortToast(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            displayShortToast(text);
        } else {
            // Hands the text to the main thread; the toast appears later, after this method has
            // returned.
            Observable.just(text).observeOn(AndroidSchedulers.mainThread()).subscribe(ToastUtil::showShortToastOnUi);
        }
    }

    private static void showShortToastOnUi(String text) throws Exception {
        displayShortToast(text);
    }

    private static void displayShortToast(String text) {
        // Empty or null text shows nothing and leaves any current toast on screen.
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseConfig.getContext2(), text, Toast.LENGTH_SHORT);
            // Id of the platform's message TextView inside the default toast layout, looked up by
            // name at each call.
            int resId = Resources.getSystem().getIdentifier("message", "id", "android");
            // From Android 11 a text toast has no view of its own (getView() gives null) and the
            // system lays the text out.
            if (toast.getView() != null) {
                TextView textView = toast.getView().findViewById(resId);
                textView.setGravity(Gravity.CENTER);
            }
            toast.show();
        }
    }

    public static void showLongToast(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            displayLongToast(text);
        } else {
            // Same main-thread hand-off as showShortToast, ending in displayLongToast.
            Observable.just(text).observeOn(AndroidSchedulers.mainThread()).subscribe(ToastUtil::showLongToastOnUi);
        }
    }

    private static void showLongToastOnUi(String text) throws Exception {
        displayLongToast(text);
    }

    private static void displayLongToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseConfig.getContext2(), text, Toast.LENGTH_LONG);
            int resId = Resources.getSystem().getIdentifier("message", "id", "android");
            // From Android 11 a text toast has no view of its own (getView() gives null) and the
            // system lays the text out.
            if (toast.getView() != null) {
                TextView textView = toast.getView().findViewById(resId);
                textView.setGravity(Gravity.CENTER);
            }
            toast.show();
        }
    }
}
