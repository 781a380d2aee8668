/*
 * Retrofit interface for bill endpoints: each method POSTs a RequestBody built by the caller to a
 * path relative to the Retrofit base URL and emits the parsed BizResponse through an RxJava
 * Observable.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.model.response.BillInterceptResModel;
import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BillApi {

    @POST("Bill/GetVirtualNumber")
    Observable<BizResponse<String>> getVirtualNumber(@Body RequestBody requestBody);

    @POST("Bill/QueryCourierAXB")
    Observable<BizResponse<List<CallRecordsResModel>>> queryCourierAxb(@Body RequestBody requestBody);

    @POST("Bill/GetBillProductInfos")
    Observable<BizResponse<List<BillInterceptResModel>>> getBillProductInfos(@Body RequestBody requestBody);

}
