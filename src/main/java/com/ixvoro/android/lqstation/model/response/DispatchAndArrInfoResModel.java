package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 极速达配置类
 */
public class DispatchAndArrInfoResModel implements Serializable {

    /**
     * 使用快递员编码，配送时必传
     */
    @JsonProperty("employeeCode")
    public String employeeCode;

    /**
     * 使用快递员姓名，配送时必传
     */
    @JsonProperty("employeeName")
    public String employeeName;

    /**
     * 到达时，分拨场代理到达的站点状态 status=100
     *
     * 0 待到达
     * 1 已到达
     * 2 已到达（转运）
     */
    @JsonProperty("agencyArrivalStatus")
    public int agencyArrivalStatus;

    /**
     * 到达时，分拨场代理到达的站点状态 status=100
     *
     * 0 待到达
     * 1 已到达
     * 2 已到达（转运）
     */
    @JsonProperty("agencyDispatchStatus")
    public int agencyDispatchStatus;

    /**
     * 派/揽件默认选中的站点编码
     */
    @JsonProperty("siteCode")
    public String siteCode;

    /**
     * 默认派/揽件站点名称
     */
    @JsonProperty("siteName")
    public String siteName;

    /**
     * 到达时，极速达站点的状态
     *
     * 极速达 status = 6 到达时，极速站点的状态
     * 0:不显示极速达
     * 1:输入快递员（没有签署过协议），必传快递员
     * 2:显示极速达，默认不选中
     * 3:显示极速达，默认选中
     */
    @JsonProperty("status")
    public int status;

    /**
     * 到达时，分拨站点到达的名称
     */
    @JsonProperty("dispatchAreaCode")
    public String dispatchAreaCode;

    /**
     * 上一环节站点编码 ： status=100 的时候传
     */
    @JsonProperty("prevSiteCode")
    public String prevSiteCode;

    /**
     * 上一环节站点名称： status=100 的时候传
     */
    @JsonProperty("prevSiteName")
    public String prevSiteName;
}
