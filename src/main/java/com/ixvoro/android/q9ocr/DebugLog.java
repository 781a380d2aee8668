/*
 * Writes one logcat line per call under a fixed tag, prefixed with the simple class name, method,
 * file and line of the code that called log. The static enabled switch gates only calls without a
 * Throwable. Calls that pass a Throwable are always written at error level with its stack trace,
 * whatever the switch says.
 */
package com.ixvoro.android.q9ocr;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DebugLog {
    public static boolean enabled = false;
    private static final String LOG_TAG = "CameraLog";

    public final ExecutorService executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                public final AtomicInteger threadCounter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "Executor #" + threadCounter.getAndIncrement());
                }
            }, new ThreadPoolExecutor.CallerRunsPolicy());
    public final Object lock = new Object();

    public static void log(final Throwable throwable, final Object... objs) {
        // With logging off and no Throwable, nothing is built or written.
        if (!enabled && throwable == null) return;

        String message = "";

        if (objs.length > 0) {
            // For log(null, "a", 3) the message is [a, 3]; a call with no objects leaves it empty.
            message = Arrays.toString(objs);
        }

        if (throwable != null) {
            String error = Log.getStackTraceString(throwable);
            message += "\n" + error;
        }

        // The first frame that is not native, not in Thread and not in DebugLog is taken as the
        // caller; the loop stops after it, so at most one line is written.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        for (StackTraceElement stack : stacks) {
            if (!stack.isNativeMethod()
                    && !stack.getClassName().equals(Thread.class.getName())
                    && !stack.getClassName().equals(DebugLog.class.getName())) {
                // An empty message becomes a single space so the location still has text after it.
                if (TextUtils.isEmpty(message)) {
                    message = " ";
                }

                String line = String.format(Locale.CHINA, "%s.%s(%s:%s) %s", stack.getClassName().substring(stack.getClassName().lastIndexOf(".") + 1), stack.getMethodName(),
                        stack.getFileName(), stack.getLineNumber(),
                        message);

                if (throwable == null) {
                    Log.i(LOG_TAG, line);
                } else {
                    Log.e(LOG_TAG, line);
                }

                break;
            }
        }
    }
}
