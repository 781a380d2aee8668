package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.ProviderResModel;

import io.reactivex.k;

import java.util.List;

import retrofit2.http.POST;

/**
 * Site and area lookups. Both calls take no request body.
 */
public interface AreaSiteService {
    /**
     * 获取站点信息
     */
    @POST("lq/api/serviceSiteInfo")
    k<BizResponse<SiteInfo>> getServiceSiteInfo();

    @POST("lq/api/area/getAllArea")
    k<BizResponse<List<DistrictResModel>>> getAllArea();

    /**
     * The path is under lq/open/api, not lq/api.
     */
    @POST("lq/open/api/serviceProvides")
    k<BizResponse<List<ProviderResModel>>> getServiceProviders();

}
