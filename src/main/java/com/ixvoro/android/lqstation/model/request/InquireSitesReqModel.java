/*
 * Site lookup request of province, city, county and detailed address. It is filled field by field,
 * or copied from a non-null SiteInfo by the second constructor.
 */
package com.ixvoro.android.lqstation.model.request;

import com.ixvoro.android.lqstation.base.model.SiteInfo;

public class InquireSitesReqModel {
    public String province;
    public String city;
    public String county;
    // 详细地址
    public String address;

    public InquireSitesReqModel() {
    }

    public InquireSitesReqModel(SiteInfo info) {
        this.province = info.province;
        this.city = info.city;
        this.county = info.county;
        this.address = info.address;
    }
}
