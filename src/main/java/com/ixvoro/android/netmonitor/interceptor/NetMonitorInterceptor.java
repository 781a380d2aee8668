/*
 * An OkHttp interceptor that tags each request with a link id header and lets the chain proceed.
 * It then copies status, timing, sizes, host, path, and server and client IP from the response
 * into a NetMonitorModel. The path is rewritten by the first matching rewrite rule. Filters then
 * decide whether the model is stored: when any exclude list has entries, only the exclude lists
 * are checked; otherwise every non-empty include list must match. Stored models are inserted on
 * TaskExecutor threads, and the static listener hears about every processed response. Failures
 * while building the model are logged, and the response is still returned.
 */
package com.ixvoro.android.netmonitor.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;
import com.ixvoro.android.netmonitor.util.TaskExecutor;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netmonitor.model.UrlRewriteRule;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetMonitorInterceptor implements Interceptor {

    /**
     * Static, so calling setListener on any instance replaces the listener for every instance.
     */
    public static InterceptorListener listener;

    /**
     * Placeholders; the config constructor swaps in the config's own list objects, and an empty
     * list turns that criterion off.
     */
    List<String> includeUrls = new ArrayList<String>();
    List<String> includeHosts = new ArrayList<String>();
    List<String> includeMethods = new ArrayList<String>();
    List<String> includeStatusCodes = new ArrayList<String>();

    List<String> excludeUrls = new ArrayList<String>();
    List<String> excludeHosts = new ArrayList<String>();
    List<String> excludeMethods = new ArrayList<String>();
    List<String> excludeStatusCodes = new ArrayList<String>();

    List<UrlRewriteRule> replaceRules = new ArrayList<UrlRewriteRule>();


    public NetMonitorInterceptor() {
        this(new InterceptorConfig());
    }

    public NetMonitorInterceptor(InterceptorConfig config) {
        includeUrls = config.includeUrls;
        includeHosts = config.includeHosts;
        includeMethods = config.includeMethods;
        includeStatusCodes = config.includeStatusCodes;
        excludeUrls = config.excludeUrls;
        excludeHosts = config.excludeHosts;
        excludeMethods = config.excludeMethods;
        excludeStatusCodes = config.excludeStatusCodes;
        replaceRules = config.replaceRules;
    }

    public void setListener(InterceptorListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        NetMonitorModel model = addLinkId(request, builder, new NetMonitorModel());
        // Rebuilds the request with the same method and body so the link id header that addLinkId
        // may have added is sent.
        Request originRequest = builder.method(request.method(), request.body()).build();
        Response response = chain.proceed(originRequest);
        if (response != null) {
            try {
                model.status = response.code();
                model.protocol = response.protocol().toString();
                model.requestTime = response.sentRequestAtMillis();
                model.responseTime = response.receivedResponseAtMillis();
                // Milliseconds between send and receive, e.g. sent at 1000 and received at 1250
                // gives 250.
                model.costTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                if (response.body() != null) {
                    // OkHttp reports -1 when the body length is unknown, and that value is stored
                    // as is.
                    model.responseLength = response.body().contentLength();
                }

                // Values come from response.request(), the request this response answers, which
                // later interceptors may have changed from originRequest.
                if (response.request() != null) {
                    model.method = response.request().method();
                    model.sequence = response.request().header("X-Sequence");
                    if (response.request().body() != null) {
                        model.requestLength = response.request().body().contentLength();
                    }

                    if (response.request().url() != null) {
                        model.host = response.request().url().host();
                        model.url = response.request().url().url().toExternalForm();
                        model.path = NetMonitorUtil.extractPath(model.url, model.host);
                        // Blocking DNS lookup; an unknown host throws, which skips both saving and
                        // the listener through the catch below.
                        model.serverIp = InetAddress.getByName(response.request().url().host()).getHostAddress();
                        model.clientIp = getClientIp();
                    }
                }
                // Only the stored path is rewritten; the filters below test url, host, status and
                // method, not path.
                model.path = rewritePath(model.path);

                boolean isMatch = false;
                // Exclude mode wins when any exclude list has entries, and the include lists are
                // then ignored entirely.
                if (excludeUrls.size() != 0 || excludeHosts.size() != 0 || excludeStatusCodes.size() != 0 || excludeMethods.size() != 0) {
                    // The status is turned into a string for substring tests, so the keyword "40"
                    // excludes both 404 and 400.
                    if (matchesNone(model.url, excludeUrls)
                            && matchesNone(model.host, excludeHosts)
                            && matchesNone(model.status + "", excludeStatusCodes)
                            && matchesNone(model.method, excludeMethods)) {
                        saveRecord(model);
                    }
                } else {
                    if (matchesAny(model.url, includeUrls)
                            && matchesAny(model.host, includeHosts)
                            && matchesAny(model.status + "", includeStatusCodes)
                            && matchesAny(model.method, includeMethods)) {
                        // isMatch is true only on this include path; in exclude mode it stays
                        // false even when the model is saved.
                        isMatch = true;
                        saveRecord(model);
                    }
                }
                // Called for every processed response, whether it was saved or not.
                if (listener != null) {
                    listener.onInterceptorResult(model, isMatch);
                }
            } catch (Exception ex) {
                // Catching here keeps monitoring errors from failing the real request.
                Log.e("NetMonitorInterceptor", "intercept process error", ex);
            }
        }
        return response;
    }

    /**
     * Rules are tried in list order, and the first rule whose pattern finds a match decides the
     * result. Patterns are compiled on every call, and dollar signs or backslashes in a
     * replacement follow Matcher group-reference rules.
     */
    private String rewritePath(String path) {
        StringBuffer sb = new StringBuffer();
        for (UrlRewriteRule rule : replaceRules) {
            Pattern pattern = Pattern.compile(rule.pattern);
            Matcher matcher = pattern.matcher(path);
            // Only the first match is replaced and the rest of the path is kept, e.g. "a/123/b"
            // with pattern "\d+" and "{id}" gives "a/{id}/b".
            if (matcher.find()) {
                matcher.appendReplacement(sb, rule.replacement);
                matcher.appendTail(sb);
                return sb.toString();
            }
        }

        return path;
    }

    /**
     * True when the list is null or empty and false for a null or empty key. Otherwise true if the
     * key contains any keyword, e.g. host "api.example.com" with keyword "api".
     */
    private boolean matchesAny(String key, List<String> keywords) {
        if (keywords == null || keywords.size() == 0) {
            return true;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (keywords != null && keywords.size() > 0) {
            for (String item : keywords) {
                if (key.contains(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Inverse test for exclusions: a null or empty key or an empty list counts as not excluded,
     * and any keyword contained in the key returns false.
     */
    private boolean matchesNone(String key, List<String> keywords) {
        if (keywords == null || keywords.size() == 0) {
            return true;
        }

        if (TextUtils.isEmpty(key)) {
            return true;
        }

        if (keywords != null && keywords.size() > 0) {
            for (String item : keywords) {
                if (key.contains(item)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Inserts asynchronously, so the network thread does not wait on the database. The same model
     * object is then handed to the listener while the insert may still be running.
     */
    private void saveRecord(final NetMonitorModel model) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean inserted = NetMonitorDatabase.getInstance().insert(model);
                    if (!inserted) {
                        Log.w("NetMonitor::", "插入数据失败");
                    }
                } catch (Exception ex) {
                    Log.e("NetMonitor::", "insert netmodel exception", ex);
                }
            }
        };

        TaskExecutor.getInstance().execute(saveRunnable);
    }

    /**
     * Appends every non-loopback, non-link-local, site-local address of every interface in
     * enumeration order. Returns an empty string when none qualify or the enumeration fails.
     */
    private String getClientIp() {
        StringBuilder builder = new StringBuilder();
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nic = interfaces.nextElement();
                Enumeration<InetAddress> addresses = nic.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress ip = addresses.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress() && ip.isSiteLocalAddress()) {
                        builder.append(ip.getHostAddress().toString());
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("NetMonitor::", ex.toString());
        }
        return builder.toString();
    }

    /**
     * Reuses an existing netmonitor_linkid header value so callers can correlate their own id.
     * Otherwise it generates a random UUID, adds it to the builder and stores it in the model.
     */
    public static NetMonitorModel addLinkId(Request originRequest, Request.Builder builder, NetMonitorModel model) {
        Headers headers = originRequest.headers();
        int length = headers.size();
        for (int i = 0; i < length; i++) {
            String name = headers.name(i);
            // headers.get returns the last value for this name, and the name comparison below is
            // case-sensitive.
            String value = headers.get(name);
            if ("netmonitor_linkid".equals(name)) {
                model.linkId = value;
                break;
            }
        }

        // An empty header value also gets a new id, which is added as a second header alongside
        // the empty one.
        if (TextUtils.isEmpty(model.linkId)) {
            String linkid = UUID.randomUUID().toString();
            builder.addHeader("netmonitor_linkid", linkid);
            model.linkId = linkid;
        }

        return model;
    }
}
