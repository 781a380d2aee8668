/*
 * Retrofit interface whose calls take a full URL through @Url on each call: a PUT of a request
 * body returned as a Call, and a GET of the upload config returned as an Observable.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.model.OCRImgUploadConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface OcrUploadApi {

    @PUT("")
    Call<ResponseBody> uploadImage(@Url String uploadUrl, @Body RequestBody requestBody);

    @GET
    Observable<OCRImgUploadConfig> getUploadConfig(@Url String url);
}
