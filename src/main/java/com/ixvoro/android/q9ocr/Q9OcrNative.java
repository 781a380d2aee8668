/*
 * Static JNI bridge that loads the q9ocr library, hands it model bytes, and runs detection on
 * frames.
 */
package com.ixvoro.android.q9ocr;

public final class Q9OcrNative {
    public static void loadNativeLibrary() {
        System.loadLibrary("q9ocr");
    }

    public static native boolean loadModel(byte[] param, byte[] bin);

    public static native String detectGrayBytes(byte[] bytes, int width, int height);
}
