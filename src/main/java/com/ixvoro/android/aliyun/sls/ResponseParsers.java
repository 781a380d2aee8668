/*
 * Holds response parsers; DefaultResponseParser ignores the okhttp Response and returns the
 * LogResult it was given unchanged.
 */
package com.ixvoro.android.aliyun.sls;

import com.ixvoro.android.aliyun.sls.result.LogResult;
import com.ixvoro.android.aliyun.sls.core.parser.ResponseParser;

import okhttp3.Response;

public final class ResponseParsers {

    public static class DefaultResponseParser extends ResponseParser<LogResult> {
        @Override
        public LogResult parse(Response response, LogResult result) throws Exception {
            return result;
        }
    }
}
