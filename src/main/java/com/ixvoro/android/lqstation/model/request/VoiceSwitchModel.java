/*
 * Holds a code string and an int status for one voice switch.
 */
package com.ixvoro.android.lqstation.model.request;

public class VoiceSwitchModel {
    public String code;
    public int status;
}
