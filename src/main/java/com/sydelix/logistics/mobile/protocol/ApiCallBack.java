package com.sydelix.logistics.mobile.protocol;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;

/**
 * Result of a request that BestClient runs on its pool, delivered on the caller's handler.
 */
public interface ApiCallBack<T> {

	void success(T response);

	/**
	 * Called instead of success when the request fails.
	 */
	void error(ApiException e);
}
