package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the login calls answer it.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and mainId are Longs, the same type as userId and mainId in ShippingRequest.
     */
    private Long id;
    private Long mainId;
    /**
     * account and domain have the same names as the fields LoginRequest sends.
     */
    private String account;
    private String domain;
    private String dbName;
    private Long companyId;
    /**
     * Kept as a plain String and serialized with the rest of the object.
     */
    private String token;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMainId() {
        return mainId;
    }

    public void setMainId(Long mainId) {
        this.mainId = mainId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
