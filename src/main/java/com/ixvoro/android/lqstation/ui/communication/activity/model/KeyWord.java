/*
 * Holds a key string with its default and current value as plain public fields.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.model;

public class KeyWord {
    public String key;
    public String defaultValue;
    public String value;


}
