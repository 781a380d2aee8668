package com.ixvoro.android.telfinder.image.quality;

import org.opencv.core.Mat;

/**
 * Rates a gray image from 0 (flat) to 1 by its contrast: the spread of its pixel values.
 */
public class ImageQualityEvaluator {

    public float evaluate(Mat image) {
        byte[] px = new byte[image.cols() * image.rows()];
        image.get(0, 0, px);
        if (px.length == 0) {
            return 0;
        }
        double sum = 0, sumSq = 0;
        for (byte b : px) {
            sum += b & 0xff;
            // Each square is at most 65025, so int arithmetic can't overflow here.
            sumSq += (b & 0xff) * (b & 0xff);
        }
        double mean = sum / px.length;
        // Standard deviation over 128, capped at 1. Half the pixels at 0 and half at 255 give
        // 127.5 / 128, about 0.996.
        return (float) Math.min(1, Math.sqrt(Math.max(0, sumSq / px.length - mean * mean)) / 128);
    }
}
