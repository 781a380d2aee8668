/*
 * Response holding one refMinaCode string, which is null until setRefMinaCode is called. No format
 * check is made on it.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * 返回站点识别码的数字
 */
public class MinaCodeResponse extends BestResponse {
    private String refMinaCode;

    public String getRefMinaCode() {
        return refMinaCode;
    }

    public void setRefMinaCode(String refMinaCode) {
        this.refMinaCode = refMinaCode;
    }
}
