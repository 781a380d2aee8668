/*
 * OkHttp interceptor that adds session and device headers to every request except those to the
 * storage host. When the device is offline it forces the cache. The session token and user info
 * come from SessionManager on each call, so a login or logout applies to the next request. NetUtil
 * installs it ahead of the monitor interceptor.
 */
package com.ixvoro.android.lqstation.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.identity.DeviceUuid;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.netstate.NetState;

import java.io.IOException;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

/**
 * 通用拦截器
 */
public class NetInterceptor implements Interceptor {
    private static String TAG = "NetInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // oss 请求跳过处理
        if (request.url().host().contains("oss-cn-hangzhou.aliyuncs.com")) {
            // These requests bypass all headers and the offline cache rule.
            return chain.proceed(request);
        }
        Request.Builder requestBuilder = request.newBuilder();

        // 处理无网时用缓存
        if (!NetState.isConnected()) {
            // With FORCE_CACHE, OkHttp answers from its cache or gives a 504 response without
            // using the network.
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }

        // 加入用户信息至请求头
        String token = SessionManager.getInstance().getToken();
        // The Authorization header is sent only when the token is non-empty.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("Authorization", token);
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            requestBuilder.addHeader("X-Auth-User", userInfo.userId);
            // The site header is added only when the user has a site code.
            if (userInfo.serviceSiteCode != null) {
                requestBuilder.addHeader("X-Auth-ServiceSite", userInfo.serviceSiteCode);
            }
        }

        // 公共头
        String uuid = DeviceUuid.getUuid(BaseConfig.getContext2());
        // Each request gets a new UUID, so the X-Sequence header differs on every call.
        String sequence = UUID.randomUUID().toString();
        // addHeader appends, so a header the request already carries ends up sent twice.
        requestBuilder.addHeader("X-Auth-Type", "0")
                .addHeader("X-ClientTime", DateTime.now().toString())
                .addHeader("X-SerializationType", "json")
                .addHeader("X-Sequence", sequence)
                .addHeader("X-SystemType", "Android")
                .addHeader("X-SystemVersion", Build.VERSION.RELEASE)
                .addHeader("X-AppVersion", "v1.0.0-1")
                .addHeader("X-PackageName", "com.ixvoro.android.lqstation.base")
                .addHeader("X-DeviceId", uuid != null ? uuid : "UNKNOWN")
                .addHeader("X-DeviceName", Build.BRAND + " " + Build.MODEL)
                .addHeader("Content-Type", "application/json;charset=UTF-8");

        // The request is rebuilt with its original method and body, so only the headers and cache
        // control change.
        return chain.proceed(requestBuilder.method(request.method(), request.body()).build());

    }
}
