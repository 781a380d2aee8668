/*
 * Decides whether a given string message is valid, returning true when it is.
 */
package com.ixvoro.android.discovery.manager;

public interface Validator {
    boolean isValid(String message);
}
