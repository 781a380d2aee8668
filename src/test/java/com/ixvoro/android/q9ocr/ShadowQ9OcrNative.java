package com.ixvoro.android.q9ocr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The OCR library's native code, for tests: it reads the number a test gives it and keeps the image's size. */
@Implements(Q9OcrNative.class)
public class ShadowQ9OcrNative {
    public static volatile String reading = "";
    public static volatile int width;
    public static volatile int height;

    @Implementation
    protected static String detectGrayBytes(byte[] bytes, int w, int h) {
        width = w;
        height = h;
        // A buffer that is not exactly one byte a pixel reads as null, whatever reading holds; the
        // size is kept either way.
        return bytes.length == w * h ? reading : null;
    }
}
