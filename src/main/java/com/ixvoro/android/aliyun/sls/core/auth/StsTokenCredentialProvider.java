package com.ixvoro.android.aliyun.sls.core.auth;

/**
 * Temporary keys and their token, as the credentials service issued them.
 */
public class StsTokenCredentialProvider implements CredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    /**
     * The values are held as given for the provider's life; new keys need a new provider and so a
     * new RequestExecutor, which keeps its provider.
     */
    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @Override
    public String getSecurityToken() {
        return securityToken;
    }
}
