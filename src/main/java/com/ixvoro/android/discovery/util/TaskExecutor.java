/*
 * Runs background work on one shared thread pool reached through executeTask. The pool keeps two
 * core threads and hands each task straight to a thread through a SynchronousQueue. It starts a
 * new thread whenever none is idle, and extra threads end after 60 seconds idle.
 */
package com.ixvoro.android.discovery.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor extends ThreadPoolExecutor {
    private static TaskExecutor instance = new TaskExecutor();
    private ThreadLocal<Long> threadStartTime = new ThreadLocal<>();

    private TaskExecutor() {
        // A third task arriving while two run has no queue to wait in, so a third thread starts;
        // CallerRunsPolicy runs any rejected task on the submitting thread.
        super(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new WorkerThread(runnable);
                    }
                }, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    public static void executeTask(Runnable run) {
        // Null tasks are ignored.
        if (run == null) return;
        instance.execute(run);
    }

    private static class WorkerThread extends Thread {
        static final AtomicInteger threadCounter = new AtomicInteger();

        public WorkerThread(Runnable runnable) {
            super(runnable);
        }

        @Override
        public void run() {
            super.run();
        }
    }
}
