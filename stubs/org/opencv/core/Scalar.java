/* Stand-in for OpenCV for Android (org.opencv.core.Scalar): a value for each channel. */
package org.opencv.core;

public class Scalar {
    public final double[] val;

    public Scalar(double v0) {
        // Every channel gets v0; OpenCV's sets only the first and zeroes the rest.
        val = new double[]{v0, v0, v0, v0};
    }
}
