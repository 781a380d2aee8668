package com.ixvoro.android.number;

import com.ixvoro.android.q9ocr.DebugLog;

/**
 * The number engine's log and worker threads: both those of the OCR library's DebugLog.
 */
class Logger {
    /**
     * One shared instance, whose executor runs every task given to execute.
     */
    private static final DebugLog debugLog = new DebugLog();

    static void log(Object... objs) {
        // No tag object is given. Only the values are logged.
        DebugLog.log(null, objs);
    }

    static void error(Throwable throwable) {
        DebugLog.log(throwable);
    }

    static void execute(Runnable task) {
        debugLog.executor.execute(task);
    }
}
