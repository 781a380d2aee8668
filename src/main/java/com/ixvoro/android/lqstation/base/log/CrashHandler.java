package com.ixvoro.android.lqstation.base.log;

import android.util.Log;

/**
 * Catches the exceptions that no thread handles: each is logged and then handed to the crash
 * listener, which shows the crash screen.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashListener {
        void onCrash();
    }

    /**
     * Created eagerly, so every caller shares one handler and one listener.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashListener crashListener;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler for every thread of the process.
     */
    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
        // Replaces the process-wide default handler; the one installed before is not kept or
        // called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error("CrashHandler", thread.getName() + ": " + Log.getStackTraceString(throwable));
        // With no listener set, the crash is only logged.
        if (crashListener != null) {
            crashListener.onCrash();
        }
    }
}
