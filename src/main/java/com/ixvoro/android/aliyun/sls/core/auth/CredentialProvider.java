package com.ixvoro.android.aliyun.sls.core.auth;

/**
 * The keys that sign each request to the log service.
 */
public interface CredentialProvider {
    /**
     * Sent in the Authorization header beside the signature.
     */
    String getAccessKeyId();

    /**
     * Signs the request; it is never sent itself.
     */
    String getAccessKeySecret();

    /**
     * The STS token sent with temporary keys, or null for long-term keys.
     */
    String getSecurityToken();
}
