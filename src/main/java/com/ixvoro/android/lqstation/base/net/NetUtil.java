/*
 * Builds and caches Retrofit service proxies that use Jackson and RxJava2 over an OkHttp client
 * carrying NetInterceptor and a monitor interceptor. subscribeWithCheck checks that the device is
 * online, unwraps each BizResponse into its result or an error, and runs the call on the io
 * scheduler with delivery on the main thread. Server failures surface as ResponseException, which
 * HttpObserver.onError then classifies.
 */
package com.ixvoro.android.lqstation.base.net;

import com.ixvoro.android.lqstation.base.log.BsLogUploader;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.netmonitor.interceptor.NetMonitorInterceptor;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netstate.NetState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 网络请求工具类
 */
public class NetUtil {

    /**
     * The key is the class's toString plus the read timeout; an interface Api with 20 gives
     * "interface Api20".
     */
    private static final HashMap<String, Object> SERVICE_CACHE = new HashMap<>();

    /**
     * 创建网络请求
     * @param serviceClass 服务代码
     * @param url 请求根地址
     * @return 网络请求对象
     */
    public static <T> T createService(final Class<T> serviceClass, String url) {
        return createService(serviceClass, url, 20);
    }

    public static <T> T createService(final Class<T> serviceClass, String url, int readTimeoutSeconds) {
        // The base url is not part of the key, so a later call with another url for the same class
        // and timeout gets the service built with the first url.
        if (SERVICE_CACHE.containsKey(serviceClass.toString() + readTimeoutSeconds)) {
            Logger.info("NetUtil", "use cache ");
            return (T) SERVICE_CACHE.get(serviceClass.toString() + readTimeoutSeconds);
        } else {
            Logger.info("NetUtil", "use new service ");
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getMapper()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .client(buildClient(readTimeoutSeconds))
                    .build();
            Object service = retrofit.create(serviceClass);
            SERVICE_CACHE.put(serviceClass.toString() + readTimeoutSeconds, service);
            return (T) service;
        }
    }

    /**
     * 构造OkHttp请求客户端
     * @return 请求客户端
     */
    private static OkHttpClient buildClient(int readTimeoutSeconds) {

        // NetInterceptor is added before the monitor, so the monitor sees the headers it adds.
        // Failed connections are not retried.
        return new OkHttpClient().newBuilder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new NetInterceptor())
                .addInterceptor(buildMonitorInterceptor())
                .retryOnConnectionFailure(false)
                .build();
    }

    private static NetMonitorInterceptor buildMonitorInterceptor() {
        NetMonitorInterceptor monitorInterceptor = new NetMonitorInterceptor();
        monitorInterceptor.setListener((model, isInterceptor) -> logMonitorModel(model, isInterceptor));
        return monitorInterceptor;
    }

    private static void logMonitorModel(NetMonitorModel model, boolean isInterceptor) {
        // The isInterceptor flag is ignored; every model is passed to the uploader.
        BsLogUploader.logNetMonitor(model);
    }

    /**
     * 设置订阅
     *
     * @param request 请求
     * @param subscriber 订阅者
     * @param <T>
     */
    public static <T> void subscribeWithCheck(Observable request, Observer<T> subscriber) {
        // When offline, onError is called at once on the caller's thread, with code -1 and without
        // onSubscribe.
        if (!NetState.isConnected()) {
            subscriber.onError(new ResponseException(-1, "请检查你的网络"));
            return;
        }
        // The transformer is applied before the schedulers, so handleResponse runs on an io thread
        // and the subscriber receives results on the main thread.
        request.compose(responseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static ObservableSource flatMapResponse(Observable responseObservable) {
        return responseObservable.flatMap(response -> handleResponse((BizResponse) response));
    }

    /**
     * 转换 {@link BizResponse<T>} 为 {@link BizResponse<T>#result}
     *
     * @return 转换器
     */
    private static <T> ObservableTransformer<BizResponse<T>, T> responseTransformer() {
        return upstream -> flatMapResponse(upstream);
    }

    /**
     * 解析subscribeWithCheck中的Response
     *
     * @param response {@link BizResponse#status} == 1，则
     *                 success; otherwise, {@link io.reactivex.Observer#onError(Throwable)}
     * @return observable
     */
    private static ObservableSource handleResponse(BizResponse response) throws Exception {
        Logger.info("NetUtil", "response:" + JsonUtils.toJson(response));
        // Status 1 is success. A null result completes the stream without onNext.
        if (response.status == 1) {
            return toObservable(response.result);
        } else {
            Logger.error("NetUtil", response.status + "," + response.errorCode + ", " + (response.errorMsg == null ? response.message : response.errorMsg));
            // Auth codes get a fixed re-login message, which HttpObserver answers with a toast and
            // a logout.
            if (Arrays.asList(AuthErrorCodes.AUTH_ERROR_CODES).contains(response.errorCode)) {
                return Observable.error(new ResponseException(response.errorCode, "用户信息过期，验证失败，请重新登录"));
            }
            // The message is errorMsg, or message when errorMsg is null.
            return Observable.error(new ResponseException(response.errorCode, response.errorMsg == null ? response.message : response.errorMsg));
        }
    }

    private static <T> Observable<T> toObservable(T object) {
        // Observable.just rejects null, so a null result becomes an empty stream instead.
        if (object == null) {
            return Observable.empty();
        } else {
            return Observable.just(object);
        }
    }
}
