package com.ixvoro.android.telfinder.image.blur;

import org.opencv.core.Mat;

/**
 * Sharp edges give a Laplacian of wide spread: an image whose Laplacian varies less than the threshold is blurry.
 */
public class LaplacianBlurDetector implements BlurDetector {
    private final double threshold;

    public LaplacianBlurDetector() {
        this(100);
    }

    public LaplacianBlurDetector(double threshold) {
        this.threshold = threshold;
    }

    @Override
    public Result detect(Mat image) {
        int w = image.cols(), h = image.rows();
        byte[] px = new byte[w * h];
        // Reads width x height bytes, so the mat must be one 8-bit channel.
        image.get(0, 0, px);
        double sum = 0, sumSq = 0;
        int n = 0;
        // Border pixels are skipped. An image under 3x3 gives n = 0 and a variance of 0, so it is
        // blurry at any positive threshold.
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // & 0xff reads each byte as 0..255. A flat image gives 0 everywhere.
                double lap = (px[i - 1] & 0xff) + (px[i + 1] & 0xff) + (px[i - w] & 0xff) + (px[i + w] & 0xff) - 4 * (px[i] & 0xff);
                sum += lap;
                sumSq += lap * lap;
                n++;
            }
        }
        // Variance as mean of squares minus square of mean.
        double variance = n == 0 ? 0 : sumSq / n - (sum / n) * (sum / n);
        return new Result(variance, variance < threshold);
    }
}
