/*
 * An OkHttp interceptor that copies each outgoing request and adds identity headers. The user,
 * token, app, auth type and site values come from DiscoveryManager, and the app version and
 * package come from the package manager. The method and body are carried over unchanged.
 */
package com.ixvoro.android.discovery.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixvoro.android.discovery.manager.DiscoveryManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        final DiscoveryManager instance = DiscoveryManager.getInstance();
        Context context = instance.getContext();
        // If the context is null or the package lookup fails, the version code stays 0 and the
        // package name stays empty.
        int versionCode = 0;
        String packageName = "";
        if(context != null){
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                packageName = info.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // When DiscoveryManager reports ready, fixed values replace whatever the package lookup
        // found.
        if (DiscoveryManager.getInstance().isReady()){
            versionCode = 1011;
            packageName = "com.ixvoro.android.bexrunner";
        }
        // The same appId is sent under both X-Auth-AppId and X-Platform-Id. Both headers take the
        // value returned at request time, so a change in DiscoveryManager shows up on the next
        // call.
        requestBuilder.addHeader("X-Auth-UserId", instance.getUserId())
                .addHeader("X-Auth-User", instance.getUserCode())
                .addHeader("X-Auth-Token", instance.getToken())
                .addHeader("X-Auth-AppId", instance.getAppId())
                .addHeader("X-Platform-Id", instance.getAppId())
                .addHeader("X-Auth-Type", instance.getAuthType())
                .addHeader("X-Auth-Site", instance.getSiteCode())
                .addHeader("X-SystemType", "android")
                .addHeader("X-PackageName", packageName)
                .addHeader("X-SystemVersion", Build.VERSION.SDK_INT+"")
                .addHeader("X-AppVersion", versionCode+"");

        // The method and body are copied from the original request, so only the headers differ.
        Request request = requestBuilder.method(original.method(), original.body())
                .build();
        return chain.proceed(request);
    }
}
