package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.model.response.BillInterceptResModel;
import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;

import io.reactivex.k;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Bill endpoints; each posts a raw request body and returns a BizResponse.
 */
public interface BillApi {

    @POST("Bill/GetVirtualNumber")
    k<BizResponse<String>> getVirtualNumber(@Body RequestBody requestBody);

    @POST("Bill/QueryCourierAXB")
    k<BizResponse<List<CallRecordsResModel>>> queryCourierAxb(@Body RequestBody requestBody);

    @POST("Bill/GetBillProductInfos")
    k<BizResponse<List<BillInterceptResModel>>> getBillProductInfos(@Body RequestBody requestBody);

}
