package com.sydelix.logistics.mobile.protocol;

/**
 * Told how long each request took, by its API method name, and whether it succeeded.
 */
public interface ApiFabricCallBack {

	/**
	 * The cost is boxed, so it may be null.
	 */
	void costTime(String category, Long cost, boolean isSuccess);
}
