package com.ixvoro.android.bithive.exception;

/**
 * Thrown when work comes in after BitHive was shut down.
 */
public class ShutdownException extends BitHiveException {
}
