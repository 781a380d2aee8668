package com.ixvoro.android.number;

import android.os.Handler;
import android.os.Looper;

import com.ixvoro.android.q9ocr.DebugLog;

/**
 * The number engine's switches and its main-thread handler.
 */
public class NumberSdk {
    /**
     * Bound to the main looper, so posting works from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Turns the engine's log on or off. */
    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs inline and is done before this returns. Elsewhere it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
