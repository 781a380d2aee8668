package com.ixvoro.android.bithive.exception;

/**
 * An upload failure of BitHive's own.
 */
public class BitHiveException extends RuntimeException {
}
