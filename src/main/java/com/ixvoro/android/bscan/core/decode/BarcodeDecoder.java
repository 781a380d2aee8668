/*
 * Decodes barcodes from single-channel frames with ZXing, and uses CellDecoder to locate and
 * straighten the code when a plain pass yields no text. decode tries the whole frame first only
 * when the OpenCV-loaded flag is false. It then runs preprocess, labelCells and findArea and
 * decodes the warped crop. decodeBitmap converts a bitmap's pixels to YUV 4:2:0 bytes and passes
 * them through decode with TRY_HARDER set for that call. Hints given to setHints take precedence
 * over the shared BarcodeScannerConfig.decodeHints.
 */
package com.ixvoro.android.bscan.core.decode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixvoro.android.bscan.core.BarcodeScannerConfig;
import com.ixvoro.android.bscan.core.cell.CellDecoder;
import com.ixvoro.android.bscan.core.log.AppLog;
import com.ixvoro.android.bscan.core.log.DebugLog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Date;
import java.util.HashMap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class BarcodeDecoder implements Decoder {
    private final MultiFormatReader reader;
    private HashMap<DecodeHintType, Object> hints = null;

    public BarcodeDecoder() {
        reader = new MultiFormatReader();
    }

    /**
     * Any failure, including ZXing finding no code, is swallowed and returns null, so callers test
     * for null rather than catch.
     */
    private Result decodeZxing(LuminanceSource luminanceSource) {
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));//hybrid
            return reader.decode(binaryBitmap, getHints());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When no hints were set, the returned map is the shared config map itself, so changes made
     * through it reach every decoder that uses it.
     */
    private HashMap<DecodeHintType, Object> getHints() {
        if (hints != null) {
            return hints;
        } else {
            return BarcodeScannerConfig.decodeHints;
        }
    }

    /**
     * Fills a width*height luma plane, then interleaved Cb, Cr pairs at half resolution in both
     * directions; each 2x2 block keeps the pair of the last pixel written to it. White (255, 255,
     * 255) gives Y = (56228 >> 8) + 16 = 235 and Cb = Cr = 128.
     */
    public static byte[] toYuv420(int[] rgb, int width, int height) {
        final int size = width * height;
        final byte[] ret = new byte[size * 3 / 2];
        int Y;
        int Cr;
        int Cb;

        int a0 = 66, a1 = 129, a2 = 25, a3 = -38, a4 = -74, a5 = 112, a6 = 112, a7 = -94, a8 = -18;

        for (int j = 0; j < height; j++) {
            int index = width * j;
            for (int i = 0; i < width; i++) {
                // RGB 0x00BBGGRR
                int R = rgb[index] & 0xff;
                int G = (rgb[index] >> 8) & 0xff;
                int B = (rgb[index] >> 16) & 0xff;

                // ITU-R BT.601
                Y = ((a0 * R + a1 * G + a2 * B + 128) >> 8) + 16;
                Cb = ((a3 * R + a4 * G + a5 * B + 128) >> 8) + 128;
                Cr = ((a6 * R + a7 * G + a8 * B + 128) >> 8) + 128;
                if (Y < 16)
                    Y = 16;
                if (Y > 255)
                    Y = 255;
                if (Cb < 0)
                    Cb = 0;
                if (Cb > 255)
                    Cb = 255;
                if (Cr < 0)
                    Cr = 0;
                if (Cr > 255)
                    Cr = 255;
                ret[index] = (byte) Y;
                // In a width-4 image, pixel (3, 1) writes Cb at size + 2 and Cr at size + 3, the
                // same slots as pixel (2, 0).
                ret[size + (j >> 1) * width + (i & ~1)] = (byte) Cb;
                ret[size + (j >> 1) * width + (i & ~1) + 1] = (byte) Cr;
                index++;
            }
        }
        return ret;
    }

    @Override
    public DecodeResult decode(byte[] data, int width, int height) {

        DecodeResult decodeResult = new DecodeResult();
        try {
            // data must start with a width*height luma plane, which both decode paths read.
            Mat image = new Mat(height, width, CvType.CV_8UC1);
            image.put(0, 0, data);
            // image also becomes CellDecoder's original below, so preprocess may rotate this same
            // Mat in place.
            decodeResult.image = image;
            Date start = new Date();
            Result result = null;

            if (!BarcodeScannerConfig.openCvLoaded) {
                result = decodeZxing(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                Date endDate = new Date();
                DebugLog.info("BDecoder", "first zxing decode use:" + (endDate.getTime() - start.getTime()));
            }
            if (result == null || TextUtils.isEmpty(result.getText())) {
                // preprocess overwrites the clone with edges, while image stays the gray source
                // that findArea warps from.
                Mat grayImage = image.clone();
                CellDecoder cellDecoder = new CellDecoder(grayImage, image);
                cellDecoder.preprocess();
                cellDecoder.labelCells();
                if (cellDecoder.findArea()) {
                    start = new Date();
                    Mat fixMat = cellDecoder.image;
                    // The crop keeps the original's single 8-bit channel, so cols*rows bytes hold
                    // all of it and serve as the luma plane for ZXing.
                    byte[] fixData = new byte[fixMat.cols() * fixMat.rows()];
                    fixMat.get(0, 0, fixData);
                    decodeResult.area = fixMat;
                    result = decodeZxing(new PlanarYUVLuminanceSource(fixData, fixMat.cols(), fixMat.rows(), 0, 0, fixMat.cols(), fixMat.rows(), false));
                    Date endDate = new Date();
                    DebugLog.info("BDecoder", "after find area, decode again use:" + (endDate.getTime() - start.getTime()));
                }
            }
            decodeResult.result = result;
            return decodeResult;
        } catch (Exception e) {
            AppLog.error("BDecoder", "decodeCell error", e);
            return new DecodeResult();
        }
    }

    public Result decodeBitmap(Bitmap bitmap) {
        try {
            Date start = new Date();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Date end = new Date();
            DebugLog.info("BDecoder", "decode bitmap getPixels use:" + (end.getTime() - start.getTime()));
            byte[] yuv420sp = toYuv420(pixels, w, h);
            Date convertEnd = new Date();
            DebugLog.info("BDecoder", "decode bitmap rgb2YCbCr420 use:" + (convertEnd.getTime() - end.getTime()) + " width:" + w + " height:" + h);

            HashMap<DecodeHintType, Object> hints = this.getHints();
            DecodeResult result;
            // TRY_HARDER is added only for this call and removed afterwards, unless it was already
            // present.
            if (!hints.containsKey(DecodeHintType.TRY_HARDER)) {
                hints.put(DecodeHintType.TRY_HARDER, 1);
                result = this.decode(yuv420sp, w, h);
                hints.remove(DecodeHintType.TRY_HARDER);
            } else {
                result = this.decode(yuv420sp, w, h);
            }

            if (result == null || result.result == null) {
                return null;
            } else {
                return (Result) result.result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setHints(HashMap<DecodeHintType, Object> hints) {
        this.hints = hints;
    }
}
