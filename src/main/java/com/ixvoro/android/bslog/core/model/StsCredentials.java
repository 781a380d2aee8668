/*
 * Holds a set of temporary STS access credentials and reports whether their UTC expiry time has
 * already passed.
 */
package com.ixvoro.android.bslog.core.model;

import com.ixvoro.android.bslog.core.BsLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * sts凭证
 */
public class StsCredentials {
    /**
     * accessKeyId
     */
    public String AccessKeyId;
    /**
     * accessKeySecret
     */
    public String AccessKeySecret;
    /**
     * securityToken
     */
    public String SecurityToken;
    /**
     *   UTC 时间 是否过期 eg: "2017-02-24T11:54:44Z"
     */
    public String Expiration;

    public StsCredentials() {
    }

    public StsCredentials(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        AccessKeyId = accessKeyId;
        AccessKeySecret = accessKeySecret;
        SecurityToken = securityToken;
        Expiration = expiration;
    }

    /**
     * Parses Expiration as UTC and compares it with the current time. Because the result starts as
     * true, any failure counts the credentials as expired after being logged. That includes a null
     * or badly formatted value.
     */
    public boolean outTime() {
        boolean outTime = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The Z in the pattern is a quoted literal, so the UTC zone has to be set here;
            // otherwise the time would be read in the device's own zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date expiration = sdf.parse(Expiration);
            Date todayDate = new Date();
            outTime = expiration.before(todayDate);
        } catch (Exception e) {
            BsLog.error("StsCredentials", "parse Expiration error,Expiration:" + Expiration, e);
        }
        return outTime;
    }
}
