/*
 * Response reporting whether a record call succeeded, plus a message string.
 */
package com.ixvoro.android.lqstation.model.response;

public class AmapRecordResModel {

    public boolean success;
    public String message;
}
