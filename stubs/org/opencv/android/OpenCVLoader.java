/* Stand-in for OpenCV for Android (org.opencv.android.OpenCVLoader): the stand-in's operations are plain Java, so there is no native library to load. */
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        // Always true; OpenCV's gives false when its native library fails to load.
        return true;
    }
}
