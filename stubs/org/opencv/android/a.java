/*
 * Stand-in for OpenCV for Android under the name that the decompiler left (org.opencv.android.a.a(), called by the
 * app before BarcodeScannerConfig.initOpenCv): it loads OpenCV, as OpenCVLoader does.
 */
package org.opencv.android;

public class a {
    public static boolean a() {
        return OpenCVLoader.initDebug();
    }
}
