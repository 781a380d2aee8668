/*
 * Carries a decode's ZXing result, input frame Mat and straightened barcode crop.
 */
package com.ixvoro.android.bscan.core.decode;

import org.opencv.core.Mat;

public class DecodeResult {
    public Object result;
    public Mat image;
    public Mat area;
}
