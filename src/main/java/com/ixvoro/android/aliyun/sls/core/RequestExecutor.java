package com.ixvoro.android.aliyun.sls.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvoro.android.aliyun.sls.ClientConfig;
import com.ixvoro.android.aliyun.sls.LogClient;
import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.ResponseParsers;
import com.ixvoro.android.aliyun.sls.SdkLogger;
import com.ixvoro.android.aliyun.sls.core.auth.CredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.ResultCallback;
import com.ixvoro.android.aliyun.sls.request.LogRequest;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.LogResult;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs a log request with the provider's keys and sends it in the background, retrying a failed
 * connection up to the configured number of times.
 */
public class RequestExecutor {
    private final URI endpoint;
    private final CredentialProvider credentialProvider;
    private final ClientConfig config;
    private final OkHttpClient client;

    public RequestExecutor(URI endpoint, CredentialProvider credentialProvider, ClientConfig config) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.config = config;
        // Caps how many posts run at once; the rest wait in the dispatcher's queue.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(config.getMaxConcurrentRequest());
        this.client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public AsyncResult<LogResult> execute(final LogRequest request, final ResultCallback<LogRequest, LogResult> callback) throws LogException {
        // Only posts are supported; anything else fails at once, on the caller's thread, before a
        // result exists.
        if (!(request instanceof PostLogRequest)) {
            throw new LogException("LogClientError", "Unsupported request: " + request.getClass().getName(), "");
        }
        AsyncResult<LogResult> asyncResult = new AsyncResult<>();
        // The request is built and signed once here; retries resend it with the same Date and
        // signature.
        send(buildPostLog((PostLogRequest) request), request, callback, asyncResult, 0);
        return asyncResult;
    }

    private Request buildPostLog(PostLogRequest request) throws LogException {
        // bodyrawsize is the length of this uncompressed UTF-8 JSON, not of the deflated body that
        // is sent.
        byte[] raw = request.logGroup.toJsonString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] body = LogClient.deflate(raw);
        // Both the URL path and the last line of the signed text; the two must stay equal.
        String resource = "/logstores/" + request.logStoreName + "/shards/lb";
        // The project is prefixed to the endpoint's host, e.g. project "app" with host "h" gives
        // "app.h".
        String host = request.project + "." + endpoint.getHost();
        // With the stand-in server set, the request goes to it; the project stays in Host.
        String server = System.getProperty("lqstation.server");
        // One trailing slash on the property is cut, so the path joins with a single slash.
        String url = server != null ? server.replaceAll("/$", "") + resource : endpoint.getScheme() + "://" + host + resource;

        // Content-MD5 is taken over the compressed body, as sent.
        String md5 = LogClient.md5Hex(body);
        String date = LogClient.currentGmtDate();
        // Signed text: method, body MD5, content type, date, then the x-acs and x-log headers by
        // name, then the resource. Each value here must match the header sent below, or the
        // signature won't match.
        StringBuilder sign = new StringBuilder("POST\n").append(md5).append("\napplication/json\n").append(date).append("\n");
        String token = credentialProvider.getSecurityToken();
        Request.Builder builder = new Request.Builder().url(url);
        // A null or empty token sends no token header and leaves it out of the signed text.
        if (token != null && !token.isEmpty()) {
            builder.header("x-acs-security-token", token);
            sign.append("x-acs-security-token:").append(token).append("\n");
        }
        sign.append("x-log-apiversion:0.6.0\n")
                .append("x-log-bodyrawsize:").append(raw.length).append("\n")
                .append("x-log-compresstype:deflate\n")
                .append("x-log-signaturemethod:hmac-sha1\n")
                .append(resource);
        String signature;
        try {
            signature = LogClient.hmacSha1Base64(sign.toString(), credentialProvider.getAccessKeySecret());
        } catch (Exception e) {
            // Any signing failure surfaces as a client error; nothing is sent.
            throw new LogException("LogClientError", "fail to get encode signature", e, "");
        }
        return builder
                .header("Host", host)
                .header("Date", date)
                .header("Content-MD5", md5)
                .header("x-log-apiversion", "0.6.0")
                .header("x-log-signaturemethod", "hmac-sha1")
                .header("x-log-bodyrawsize", String.valueOf(raw.length))
                .header("x-log-compresstype", "deflate")
                .header("Authorization", "LOG " + credentialProvider.getAccessKeyId() + ":" + signature)
                .post(RequestBody.create(MediaType.get("application/json"), body))
                .build();
    }

    private void send(final Request httpRequest, final LogRequest request, final ResultCallback<LogRequest, LogResult> callback,
                      final AsyncResult<LogResult> asyncResult, final int attempt) {
        // The callbacks below run on OkHttp's background threads, not the caller's.
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only connection failures retry, with no delay: maxRetries 2 allows up to three
                // calls. An HTTP error answer is never retried.
                if (attempt < config.getMaxRetries()) {
                    SdkLogger.debug("retry " + (attempt + 1) + " after: " + e.getMessage());
                    send(httpRequest, request, callback, asyncResult, attempt + 1);
                } else {
                    fail(new LogException("LogClientError", "fail to post data to URL:" + httpRequest.url(), e, ""));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // "" when the answer carries no request id.
                String requestId = response.header("x-log-requestid", "");
                try {
                    // Only 200 counts as success; any other code fails the request.
                    if (response.code() == 200) {
                        LogResult result = new ResponseParsers.DefaultResponseParser().parse(response, new LogResult(200, requestId));
                        // The result is set before the callback, so a thread waiting in getResult
                        // doesn't depend on the callback.
                        asyncResult.succeed(result);
                        if (callback != null) {
                            callback.onSuccess(request, result);
                        }
                    } else {
                        String text = response.body() == null ? "" : response.body().string();
                        // Only a body starting with "{" is read as JSON; other text goes whole
                        // into the message.
                        JSONObject error = text.startsWith("{") ? JSON.parseObject(text) : null;
                        if (error != null && error.containsKey("errorCode")) {
                            fail(new LogException(error.getString("errorCode"), error.getString("errorMessage"), requestId));
                        } else {
                            fail(new LogException("LogServerError", "Response code:" + response.code() + "\nMessage:" + text, requestId));
                        }
                    }
                } catch (Exception e) {
                    fail(new LogException("LogServerError", "Failed to parse response data", e, requestId));
                } finally {
                    // Always closed, also on failure, so the connection goes back to the pool.
                    response.close();
                }
            }

            private void fail(LogException exception) {
                // Recorded before the callback is told, as on success.
                asyncResult.fail(exception);
                if (callback != null) {
                    callback.onFailure(request, exception);
                }
            }
        });
    }
}
