/*
 * Declares one Retrofit POST for uploading location data: callers pass per-request headers as a
 * map and a prebuilt body, receiving an unwrapped AmapRecordResModel Observable.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.model.response.AmapRecordResModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AmapLocationService {

    /**
     * 上传位置信息
     */
    @POST("location/upload")
    Observable<AmapRecordResModel> uploadLocation(@HeaderMap Map<String, String> headerMap, @Body RequestBody requestBody);
}
