/* Stand-in for OpenCV for Android (org.opencv.core.CvType): the element types the app's code names. */
package org.opencv.core;

public final class CvType {
    public static final int CV_8U = 0, CV_32S = 4, CV_32F = 5, CV_64F = 6;

    public static final int CV_8UC1 = makeType(CV_8U, 1), CV_8UC3 = makeType(CV_8U, 3);
    public static final int CV_32SC4 = makeType(CV_32S, 4);
    public static final int CV_32FC1 = makeType(CV_32F, 1), CV_32FC3 = makeType(CV_32F, 3);
    public static final int CV_64FC1 = makeType(CV_64F, 1);

    private CvType() {
    }

    public static int makeType(int depth, int channels) {
        return depth + ((channels - 1) << 3);
    }

    public static int depth(int type) {
        return type & 7;
    }

    public static int channels(int type) {
        return (type >> 3) + 1;
    }
}
