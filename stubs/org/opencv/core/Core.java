/* Stand-in for OpenCV for Android (org.opencv.core.Core): the array operations the app's code calls. */
package org.opencv.core;

public class Core {

    public static void transpose(Mat src, Mat dst) {
        int cn = src.channels();
        double[] out = new double[src.data.length];
        for (int r = 0; r < src.rows; r++) {
            for (int c = 0; c < src.cols; c++) {
                System.arraycopy(src.data, (r * src.cols + c) * cn, out, (c * src.rows + r) * cn, cn);
            }
        }
        dst.assign(src.cols, src.rows, src.type, out);
    }

    /** flipCode 0 turns the rows upside down, a positive one mirrors the columns, a negative one does both. */
    public static void flip(Mat src, Mat dst, int flipCode) {
        int cn = src.channels();
        double[] out = new double[src.data.length];
        for (int r = 0; r < src.rows; r++) {
            int tr = flipCode > 0 ? r : src.rows - 1 - r;
            for (int c = 0; c < src.cols; c++) {
                int tc = flipCode == 0 ? c : src.cols - 1 - c;
                System.arraycopy(src.data, (r * src.cols + c) * cn, out, (tr * src.cols + tc) * cn, cn);
            }
        }
        dst.assign(src.rows, src.cols, src.type, out);
    }

    public static int countNonZero(Mat src) {
        int n = 0;
        // Counts every value of every channel; OpenCV's takes only single-channel mats and throws
        // on others.
        for (double v : src.data) {
            if (v != 0) {
                n++;
            }
        }
        return n;
    }
}
