/*
 * Request body pairing one alliance user ID with the express company codes granted to it.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class AllianceSetExpressCodesReqModel {
    /**
     * 异业合作人员ID
     */
    public String allianceUserId;
    /**
     * 授权绑定的快递公司
     */
    public List<String> expressCodes;
}
