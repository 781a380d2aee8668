/*
 * Holds an authorization check result that Jackson reads from lowercase JSON keys. requestTime has
 * no annotation, so it binds by its own field name. toString gives a one-line form for logging.
 */
package com.ixvoro.android.lqstation.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BtAuth {
    @JsonProperty("isvalid")
    public boolean isValid;
    @JsonProperty("blockreasonmessagecn")
    public String message;
    @JsonProperty("blockreason")
    public int errorCode;
    public long requestTime;

    @Override
    public String toString() {
        return "BtAuth{" +
                "isValid=" + isValid +
                ", message='" + message + '\'' +
                ", errorCode=" + errorCode +
                ", requestTime=" + requestTime +
                '}';
    }
}
