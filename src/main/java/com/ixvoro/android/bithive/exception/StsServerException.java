package com.ixvoro.android.bithive.exception;

/**
 * Thrown when the token service gave no usable upload token.
 */
public class StsServerException extends BitHiveException {
}
