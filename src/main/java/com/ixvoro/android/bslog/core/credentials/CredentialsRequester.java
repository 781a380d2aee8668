package com.ixvoro.android.bslog.core.credentials;

/**
 * 凭证更新器接口
 * */
public interface CredentialsRequester {
    /**
     * 请求凭证
     * 注意可能是异步方法
     * */
    void request(CredentialsCallback callback);
}
