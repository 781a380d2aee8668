package com.ixvoro.android.discovery.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvoro.android.discovery.model.ImageMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载、保存，以及大图预览的图片列表（由聊天界面设置）
 */
public class ImageLoader {
    /** Longest side of a bitmap decoded from a local file for a chat bubble. */
    private static final int MAX_LOCAL_SIDE = 480;

    /**
     * One shared list. getPreviewImages hands out this same list, and setPreviewImages refills it
     * in place.
     */
    private static final ArrayList<ImageMessage> previewImages = new ArrayList<>();

    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }

    public static void load(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** Decodes a local image, scaled down by powers of two to fit a chat bubble. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample factor is a power of two, compared with integer division. For example, a
        // 2000×1500 image tries 2000, 1000 and 500, stopping at sample 8 for about 250×188. An
        // unreadable file keeps sample 1, and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_LOCAL_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        // Stretches to exactly width × height with filtering and does not keep the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap as JPEG; false when the file can't be written. */
    public static boolean saveImage(String path, Bitmap bitmap, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value runs from 0 to 100. compress returns false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Lets the gallery know of a saved image. */
    public static void notifyGallery(Activity activity, String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    /** The images of the open chat, oldest first, that the preview pages through. */
    public static ArrayList<ImageMessage> getPreviewImages() {
        return previewImages;
    }

    public static void setPreviewImages(List<ImageMessage> images) {
        // Holders of the list from getPreviewImages see the new contents.
        previewImages.clear();
        previewImages.addAll(images);
    }
}
