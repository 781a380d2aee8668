/*
 * Decodes QR and Code 128 barcodes with ZXing, from either a luminance source or an Android
 * bitmap. Both paths share one reader and one hint map fixed at class load. The hints limit
 * formats to those two and read text as UTF-8. When no code is found, NotFoundException goes to
 * the caller.
 */
package com.ixvoro.android.discovery.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * 二维码解析
 */

public class QrCodeDecoder {
    private static final HashMap<DecodeHintType, Object> HINTS = new HashMap<>();

    static {
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private static final MultiFormatReader reader = new MultiFormatReader();

    public static Result decode(LuminanceSource source) throws NotFoundException {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        return reader.decode(bitmap, HINTS);
    }

    public static Result decodeBitmap(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every ARGB pixel row by row with stride width, so a 1000 by 1000 bitmap needs an
        // int array of one million entries.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }
}
