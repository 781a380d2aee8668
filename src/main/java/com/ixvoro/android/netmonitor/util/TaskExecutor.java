/*
 * Lazily created process-wide thread pool that runs submitted tasks off the caller's thread.
 */
package com.ixvoro.android.netmonitor.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    /**
     * Keep-alive has no effect here, since core threads do not time out by default and the pool
     * never grows past its core size.
     */
    private long keepAliveTime = 1;
    private TimeUnit timeUnit = TimeUnit.HOURS;
    private int corePoolSize;
    private int maxPoolSize;

    private ThreadPoolExecutor executor;
private static TaskExecutor instance;
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
        // Core and max sizes are equal and the queue is unbounded. The pool therefore stays at
        // processors + 1 threads (5 on a 4-core device), and extra tasks wait in the queue.
        corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        maxPoolSize = corePoolSize;
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Null tasks are silently ignored; all others go onto the shared queue.
     */
    public void execute(Runnable runnable) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

}
