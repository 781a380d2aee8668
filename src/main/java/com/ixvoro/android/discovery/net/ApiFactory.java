/*
 * Builds, once per process, the Retrofit client for MenuApi. Every call goes through one shared
 * OkHttp client, whose HeaderInterceptor adds identity headers. A Jackson mapper turns the
 * responses into models. The base URL is read from DiscoveryManager, or from a system property
 * that overrides the host, at the moment the API is first created.
 */
package com.ixvoro.android.discovery.net;

import com.ixvoro.android.discovery.api.MenuApi;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.joda.time.DateTimeZone;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiFactory {

    /**
     * Shared by every request. The connect timeout is 30 s and the read timeout is 20 s. With
     * automatic retry on connection failure turned off, a dropped connection surfaces as an error.
     */
    private static final OkHttpClient httpClient = new OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HeaderInterceptor())
            .retryOnConnectionFailure(false)
            .build();

    /**
     * The field is volatile for the double-checked creation in getMenuApi. Once set, a later
     * change to the base URL has no effect.
     */
    private volatile static MenuApi menuApi = null;
    /**
     * The host app's "baseUrl"; when the "lqstation.server" setting is given, that server followed
     * by the base URL's path.
     */
    private static String baseUrl() {
        String baseUrl = DiscoveryManager.getInstance().getBaseUrl();
        String server = System.getProperty("lqstation.server");
        if (server == null || server.isEmpty()) {
            return baseUrl;
        }
        // Trailing slashes are trimmed from the server value, and the base URL's path is appended.
        // A server ending in "//" with base path "/api/" gives the server followed by "/api/". If
        // the base URL is null or cannot be parsed, the path "/" is appended instead.
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        return server.replaceAll("/+$", "") + (url == null ? "/" : url.encodedPath());
    }

    public static MenuApi getMenuApi(){
        if (menuApi==null){
            synchronized(ApiFactory.class){
                if (menuApi==null){
                    // Field visibility ANY lets Jackson bind fields directly. Unknown JSON
                    // properties are ignored instead of failing, and null fields are left out when
                    // serializing.
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss:SSSZ", Locale.getDefault());
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    mapper.setDateFormat(simpleDateFormat);
                    mapper.setTimeZone(DateTimeZone.getDefault().toTimeZone());
                    mapper.registerModule(new JodaModule());
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

                    // Requests time out and pass through the HeaderInterceptor through the shared
                    // httpClient. The RxJava2 adapter is what lets MenuApi return a Single.
                    menuApi = new Retrofit.Builder()
                            .addConverterFactory(JacksonConverterFactory.create(mapper))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                            .baseUrl(baseUrl())
                            .client(httpClient)
                            .build()
                            .create(MenuApi.class);
                }
            }
        }
        return menuApi;
    }

}
