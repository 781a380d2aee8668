/*
 * Decodes QR_CODE and CODE_128 barcodes with ZXing. It uses one shared MultiFormatReader and a
 * hint map that are both built once in the static initializer. The Bitmap overload copies the
 * bitmap's ARGB pixels into an RGBLuminanceSource and passes it to the LuminanceSource overload.
 * That overload binarizes the source with HybridBinarizer and runs the reader. When no supported
 * code is found, NotFoundException reaches the caller.
 */
package com.sydelix.mobile.module.zxingScanCode;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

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

/**
 * 解码工具类
 */
public class ZxingDecodeUtil {
    private final static ArrayMap<DecodeHintType, Object> hints = new ArrayMap<DecodeHintType, Object>();
    private static final MultiFormatReader multiFormatReader;

    static {
        // Only these two formats are tried, so codes of any other format are reported as not
        // found.
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Tells the reader to use UTF-8 when turning code bytes into text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader = new MultiFormatReader();
    }

    public static Result decode(LuminanceSource luminanceSource) throws NotFoundException {
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
        Result rawResult = multiFormatReader.decode(binaryBitmap, hints);
        return rawResult;
    }

    public static Result decode(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1080x1920 bitmap needs 2,073,600 ints, about 8 MB.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        return decode(source);
    }
}
