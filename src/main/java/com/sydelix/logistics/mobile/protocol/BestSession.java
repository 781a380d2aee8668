package com.sydelix.logistics.mobile.protocol;

import java.util.Map;

/**
 * The logged-in user that each request carries, set by BestClient from the login answer.
 */
public class BestSession {
	private String dbName;
	private String domain;
	private String account;
	/**
	 * Boxed ids stay null until set.
	 */
	private Long companyId;
	private Long userId;
	// fields the screens add to every request, such as the orderSource
	private Map<String, String> udf;

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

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

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Map<String, String> getUdf() {
		return udf;
	}

	public void setUdf(Map<String, String> udf) {
		this.udf = udf;
	}
}
