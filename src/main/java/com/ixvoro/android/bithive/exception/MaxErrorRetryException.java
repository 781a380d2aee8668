/*
 * Retry-exhaustion error whose getMessage always returns one fixed text.
 */
package com.ixvoro.android.bithive.exception;

public final class MaxErrorRetryException extends BitHiveException {
	@Override
	public String getMessage() {
		return "Error after max retry";
	}
}
