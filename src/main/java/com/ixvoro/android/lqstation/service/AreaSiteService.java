/*
 * Declares three Retrofit POSTs that take no body and return site, area and provider data, each
 * wrapped in BizResponse and delivered through an RxJava Observable.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.ProviderResModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface AreaSiteService {
    /**
     * 获取站点信息
     */
    @POST("lq/api/serviceSiteInfo")
    Observable<BizResponse<SiteInfo>> getServiceSiteInfo();

    @POST("lq/api/area/getAllArea")
    Observable<BizResponse<List<DistrictResModel>>> getAllArea();

    /**
     * This path sits under lq/open/api rather than the lq/api prefix that the other two methods
     * here use.
     */
    @POST("lq/open/api/serviceProvides")
    Observable<BizResponse<List<ProviderResModel>>> getServiceProviders();

}
