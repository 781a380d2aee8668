/*
 * Declares the single Retrofit endpoint for the menu. It posts the appId as a form field and emits
 * one HTTP response whose ApiResult body wraps the menu tree.
 */
package com.ixvoro.android.discovery.api;

import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.model.ApiResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MenuApi {

    /**
     * Form encoding is needed because the appId is sent as a body field, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("bestmp/menu/all")
    Single<Response<ApiResult<List<MenuModel>>>> fetchMenu(@Field("appId") String appId);

}
