package com.ixvoro.android.aliyun.sls.core.parser;

import okhttp3.Response;

/**
 * Reads a successful response into the result that the executor made for it.
 */
public abstract class ResponseParser<T> {
    /**
     * Returns the result to hand on; it may fill in and return the one it was given.
     */
    public abstract T parse(Response response, T result) throws Exception;
}
