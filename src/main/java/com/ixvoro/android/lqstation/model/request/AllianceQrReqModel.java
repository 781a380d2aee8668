/*
 * Request body holding a list of express company codes. The field can be reached directly or
 * through the getter and setter, and all three touch the same list.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class AllianceQrReqModel {
    /**
     * 快递公司编号集
     */
    public List<String> expressCodes;

    public List<String> getExpressCodes() {
        return expressCodes;
    }

    public void setExpressCodes(List<String> expressCodes) {
        this.expressCodes = expressCodes;
    }
}
