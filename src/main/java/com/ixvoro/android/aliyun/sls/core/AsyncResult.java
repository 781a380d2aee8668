package com.ixvoro.android.aliyun.sls.core;

import com.ixvoro.android.aliyun.sls.LogException;

import java.util.concurrent.CountDownLatch;

/**
 * The result of a request that runs in the background.
 */
public class AsyncResult<T> {
    /**
     * Counted down once, by succeed or fail; getResult blocks until then.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Volatile and written before countDown, so the thread woken by await sees it.
     */
    private volatile T result;
    private volatile LogException exception;

    void succeed(T result) {
        this.result = result;
        done.countDown();
    }

    void fail(LogException exception) {
        this.exception = exception;
        done.countDown();
    }

    /**
     * Waits for the request to end; throws what it failed with.
     */
    public T getResult() throws LogException {
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new LogException("LogClientError", "interrupted while waiting", e, "");
        }
        // A failure wins: fail leaves result null, so the exception must be checked first.
        if (exception != null) {
            throw exception;
        }
        return result;
    }
}
