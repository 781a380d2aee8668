/*
 * Provides a lazily created, process-wide instance whose shown job is running work on the Android
 * main thread. runOnMain runs the task inline when it is already on that thread. Otherwise it
 * posts the task to a Handler bound to the main looper, which is itself created on first use. Both
 * the instance and the handler use double-checked locking over volatile fields, so concurrent
 * first calls still build only one of each.
 */
package com.ixvoro.android.discovery.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor2 {
    private static volatile TaskExecutor2 instance;
    private volatile Handler mainHandler;

    private final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TaskExecutor #" + threadNumber.getAndIncrement());
        }
    };
    private final ExecutorService executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.CallerRunsPolicy()) {
        private final ThreadLocal<Long> threadStartTime = new ThreadLocal<>();

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
        }
    };
    private final Object handlerLock = new Object();

    private TaskExecutor2() {
    }

    public static TaskExecutor2 getInstance() {
        // Fast path without locking once the instance is published; the volatile field makes other
        // threads see a fully constructed object.
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor2.class) {
            if (instance == null) {
                instance = new TaskExecutor2();
            }
        }
        return instance;
    }

    /**
     * 主线程执行
     *
     * @param runnable the runnable
     */
    public void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Compares the main looper's thread with the caller. Calls already on the UI thread run
        // synchronously, keeping their order relative to the surrounding code, rather than being
        // queued behind pending messages.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (handlerLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }
}
