/*
 * Decodes, scales, rotates and encodes Android bitmaps. decodeSampledBitmap first reads only the
 * image bounds, asks calculateInSampleSize for a power-of-two shrink factor, then decodes at that
 * factor. The other methods turn a file into JPEG Base64 or a bitmap into PNG bytes, or rotate a
 * bitmap.
 */
package com.ixvoro.android.lqstation.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.ixvoro.android.common.Base64Utils;
import com.ixvoro.android.lqstation.base.log.Logger;

import java.io.ByteArrayOutputStream;

import org.joda.time.DateTime;

public class BitmapUtils {

    /**
     * 计算压缩比
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        Log.e("BitmapUtil", "raw image: " + width);
        Log.e("BitmapUtil", "raw image:  " + height);
        // The factor doubles while both halved sides still exceed the request, then keeps doubling
        // while the pixel count exceeds twice the requested area. For 4000x3000 at 800x600 it
        // stops at 4, giving 1000x750 = 750000 pixels, which is under 960000.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
            long totalPixels = width / inSampleSize * height / inSampleSize;
            long maxPixels = reqWidth * reqHeight * 2;
            while (totalPixels > maxPixels) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        Log.e("BitmapUtil", "压缩率: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * 按指定宽高压缩图片
     *
     * @param bytes     原数据
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The bounds pass fills outWidth and outHeight without allocating pixels.
        // inJustDecodeBounds must be cleared before the real decode, or no bitmap comes back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 图片转BASE64字符串
     *
     * @param filePath
     * @return
     */
    public static String encodeBitmapFile(String filePath) {
        long beginTime = DateTime.now().getMillis();
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A missing or undecodable file gives null.
        if (bitmap == null) {
            return null;
        }
        // The full-size image is re-encoded as JPEG at quality 100, so the result is not the
        // file's original bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        Logger.info("BitmapUtil", "===decodeBitmap===" + (DateTime.now().getMillis() - beginTime));
        return Base64Utils.encode(photoBytes);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //读取图片数据采取无损压缩PNG格式
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        // Rotates about the centre, and the true flag turns on filtering.
        matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
