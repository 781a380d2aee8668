package com.sydelix.mobile.module.common;

import java.math.BigDecimal;

/**
 * Sizes of files in B, KB, MB or GB.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * The size in bytes as the given unit, rounded to two decimals.
     */
    public static double FormetFileSize(long fileS, int sizeType) {
        double divisor;
        switch (sizeType) {
            case SIZETYPE_KB:
                divisor = 1024d;
                break;
            case SIZETYPE_MB:
                // Binary units: KB is 1024 bytes, MB is 1024², GB is 1024³.
                divisor = 1048576d;
                break;
            case SIZETYPE_GB:
                divisor = 1073741824d;
                break;
            // An unknown sizeType falls back to bytes.
            default:
                divisor = 1d;
                break;
        }
        // 1536 bytes with SIZETYPE_KB gives 1.5; 1572864 with SIZETYPE_MB also gives 1.5.
        return new BigDecimal(fileS / divisor).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
