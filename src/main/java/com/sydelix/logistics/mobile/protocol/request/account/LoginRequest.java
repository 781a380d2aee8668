package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginResponse;

/**
 * Sends domain, account and password; User holds domain and account under the same names. check()
 * accepts null or empty values.
 */
public class LoginRequest extends BestRequest<LoginResponse> {
    private String domain;
    private String account;
    private String password;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "login.do";
    }
}
