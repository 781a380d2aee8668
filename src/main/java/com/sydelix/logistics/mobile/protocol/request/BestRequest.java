/*
 * Base for API requests: each subclass names its response class and its method name, and supplies
 * a check hook. Each request may also carry a BestSession.
 */
package com.sydelix.logistics.mobile.protocol.request;

import com.sydelix.logistics.mobile.protocol.BestClient;
import com.sydelix.logistics.mobile.protocol.BestSession;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;

public abstract class BestRequest<T extends BestResponse> {
	private BestSession session;

	public abstract Class<T> getResponseClass();

	/**
	 * The default payload is this request object passed to JsonUtil.toJson; a subclass can
	 * override this to build the payload some other way.
	 */
	public String getData(BestClient client) throws ApiException {
		return JsonUtil.toJson(this);
	}
	public abstract void check() throws ApiException;
	public abstract String getApiMethodName();

	public BestSession getSession() {
		return session;
	}

	public void setSession(BestSession session) {
		this.session = session;
	}

}
