package com.ixvoro.android.telfinder;

import android.content.Context;

/**
 * The phone-number engine's native library (libtelfinder) and the detector's anchor boxes.
 */
public class TelFinderNative {
    /**
     * null means not yet tried. Loading is tried once, and a failure is remembered, not retried.
     */
    private static Boolean loaded;

    /**
     * Whether the native library is there; the detector and recognizer decode their models' output with it.
     */
    public static synchronized boolean init(Context context) {
        if (loaded == null) {
            try {
                System.loadLibrary("telfinder");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                AppLog.error("no native telfinder library", e);
                loaded = false;
            }
        }
        return loaded;
    }

    /**
     * The 6000 anchor boxes (center x, center y, width, height, in pixels of the detector's 320x480 input) that
     * the detector's outputs refer to: two wide boxes on each cell of an 8 pixel grid and of a 16 pixel grid,
     * shaped for a line of digits.
     */
    public static float[][] getDetectionParams(Context context) {
        // Stride 8: 60 rows x 40 columns x 2 = 4800. Stride 16: 30 x 20 x 2 = 1200. Total 6000.
        // Another stride or input size must change this count.
        float[][] anchors = new float[6000][];
        int i = 0;
        for (int stride : new int[]{8, 16}) {
            for (int y = 0; y < 480 / stride; y++) {
                for (int x = 0; x < 320 / stride; x++) {
                    for (int scale = 1; scale <= 2; scale++) {
                        // Stride 8 gives heights 16 and 32, widths 96 and 192. Stride 16 gives
                        // heights 32 and 64, widths 192 and 384.
                        float h = stride * 2 * scale;
                        // The index order is stride, then row, then column, then scale. Each box
                        // is six times as wide as it is high.
                        anchors[i++] = new float[]{(x + 0.5f) * stride, (y + 0.5f) * stride, h * 6, h};
                    }
                }
            }
        }
        return anchors;
    }
}
