/*
 * Defines an unchecked exception that wraps another throwable as its cause.
 */
package com.ixvoro.android.androidlibs.common.security;

public class SecurePreferences {

	public static class SecurePreferencesException extends RuntimeException {

		public SecurePreferencesException(Throwable e) {
			super(e);
		}

	}

}
