package com.ixvoro.android.lqstation.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Service site profile bound from JSON by Jackson. Two keys are renamed on the Java side:
 * serviceProvideName and phone.
 */
public class SiteInfo {
    public String serviceSiteCode;
    public String serviceSiteName;
    public String serviceProvideCode;
    @JsonProperty("serviceProvideName")
    public String serviceProviderName;
    public String province;
    public String city;
    public String county;
    public String address;
    @JsonProperty("phone")
    public String serviceSitePhone;
    public String remark;
    public String operateStart;
    public String operateEnd;
    public String serviceSiteType;
    public double latitude;
    public double longitude;
    public String locationAddress;
    public boolean isVip;
}
