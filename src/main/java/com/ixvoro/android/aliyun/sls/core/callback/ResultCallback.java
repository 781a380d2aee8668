package com.ixvoro.android.aliyun.sls.core.callback;

import com.ixvoro.android.aliyun.sls.LogException;

/**
 * Hears how an asynchronous request ended.
 */
public interface ResultCallback<T1, T2> {
    /**
     * Called on the HTTP client's thread, after the AsyncResult was set.
     */
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, LogException exception);
}
