/*
 * Stand-in for the ncnn phone-number engine (com.tencent.squeezencnn.SqueezeNcnn), native code that doesn't run
 * here. The blur score is computed for real (the share of edge pixels that Canny finds in the gray image); the
 * model is taken but no inference runs, so no number is read (DetectByte gives null).
 */
package com.tencent.squeezencnn;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class SqueezeNcnn {
    private boolean modelLoaded;

    public boolean InitOcr(byte[] param, byte[] bin) {
        modelLoaded = param != null && param.length > 0 && bin != null && bin.length > 0;
        return modelLoaded;
    }

    /** data: a width x height gray image; the number read in it, or null. */
    public String DetectByte(byte[] data, int width, int height, int threads) {
        if (data == null || data.length < width * height) {
            throw new IllegalArgumentException("image is smaller than " + width + "x" + height);
        }
        return null;
    }

    public double getBlurByCanny(byte[] data, int width, int height) {
        Mat gray = new Mat(height, width, CvType.CV_8UC1);
        gray.put(0, 0, data);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 50, 150);
        return width * height == 0 ? 0 : (double) Core.countNonZero(edges) / (width * height);
    }
}
