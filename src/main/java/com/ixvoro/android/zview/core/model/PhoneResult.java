/*
 * Holds a recognized phone number with its confidence, scores, optional frames and read time. The
 * two expiry checks treat an unset result in opposite ways.
 */
package com.ixvoro.android.zview.core.model;

import java.util.Date;

import org.opencv.core.Mat;

public class PhoneResult {


    public String number;
    public float confidence;

    public float[] box;
    public int count;
    /**crop后送去识别的图像*/
    public Mat cropFrame;
    /**detect的原图*/
    public Mat rawFrame;
    public Date time;

    /**
     * An unset result counts as expired here, prompting a new read, but as not expired in
     * hasExpired. For example, with a read at 1000 and a 1500 window, both return true only once
     * now passes 2500.
     */
    public boolean isExpired(int expiredTime) {
        return time == null || number == null || time.getTime() + expiredTime < new Date().getTime();
    }

    public boolean hasExpired(int expiredTime) {
        return time != null && number != null && time.getTime() + expiredTime < new Date().getTime();
    }
}
