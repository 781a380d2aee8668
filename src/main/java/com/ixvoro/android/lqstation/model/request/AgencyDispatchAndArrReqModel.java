/*
 * Request body of employee, previous site and dispatch area codes plus two integer switches. Each
 * JsonProperty keeps the JSON key equal to its field name, so renaming a field does not change the
 * wire format.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Description : 漩唤站绑定/编辑参构
 */
public class AgencyDispatchAndArrReqModel {
    @JsonProperty("employeeCode")
    public String employeeCode;
    @JsonProperty("prevSiteCode")
    public String prevSiteCode;
    @JsonProperty("prevSiteName")
    public String prevSiteName;
    @JsonProperty("dispatchAreaCode")
    public String dispatchAreaCode;
    @JsonProperty("dispEnable")
    public int dispEnable;
    @JsonProperty("arrEnable")
    public int arrEnable;
}
