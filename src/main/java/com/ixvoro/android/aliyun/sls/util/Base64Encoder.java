package com.ixvoro.android.aliyun.sls.util;

import android.util.Base64;

/**
 * Uses Android's Base64, so it runs only on the Android platform.
 */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    /**
     * Base64 without line breaks, as a signature header needs it.
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
