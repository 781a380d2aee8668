package com.ixvoro.android.telfinder.image.blur;

import org.opencv.core.Mat;

/**
 * Tells whether a gray image is too blurred to read.
 */
public interface BlurDetector {

    Result detect(Mat image);

    final class Result {
        /**
         * What the score means depends on the detector; for LaplacianBlurDetector it is the
         * Laplacian's variance.
         */
        public final double score;
        public final boolean blurry;

        public Result(double score, boolean blurry) {
            this.score = score;
            this.blurry = blurry;
        }

        public boolean isBlurry() {
            return blurry;
        }
    }
}
