/*
 * Holds decoded QR text, the zxing result, optional images and the decode time. Its two expiry
 * checks differ only in how an unset result counts.
 */
package com.ixvoro.android.zview.core.model;

import com.google.zxing.Result;

import java.util.Date;

import org.opencv.core.Mat;

public class QrResult {

    public String text;
    public Mat qrMat;
    public Mat frame;
    /**识别完成时间*/
    public Date time;
    public Result zxingResult;

    public boolean isExpired(int expiredTime) {
        return time == null || text == null || time.getTime() + expiredTime < new Date().getTime();
    }

    /**
     * Returns false while no text or time is held. isExpired returns true in that case, so it
     * triggers a new decode.
     */
    public boolean hasExpired(int expiredTime) {
        return time != null && text != null && time.getTime() + expiredTime < new Date().getTime();
    }
}
