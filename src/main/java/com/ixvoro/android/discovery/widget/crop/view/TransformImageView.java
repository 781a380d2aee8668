package com.ixvoro.android.discovery.widget.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvoro.android.discovery.widget.crop.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image view that shows a bitmap loaded from a Uri through a matrix that can be scaled and
 * moved, and reports loading and scaling to a listener.
 */
public class TransformImageView extends ImageView {
    /** Longest side a loaded bitmap is decoded to. */
    private static final int MAX_BITMAP_SIDE = 2048;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float deltaAngle);

        void onScale(float currentScale);
    }

    /**
     * This matrix holds the image's transform; it is pushed to the view with setImageMatrix after
     * every change.
     */
    protected final Matrix imageMatrix = new Matrix();
    protected Bitmap bitmap;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Decodes the image, scaled down by powers of two when large, and shows it. */
    public void setImageUri(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first pass reads only outWidth and outHeight and
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longest side divided by it, in integer division, is at
        // most 2048. For example, 5000x3000 gives 5000, then 2500, then 1250, so inSampleSize ends
        // at 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = decode(uri, options);
        // The listener hears of the failure first, and then the same exception reaches the caller.
        if (decoded == null) {
            IOException error = new IOException("Can't decode " + uri);
            if (transformImageListener != null) transformImageListener.onLoadFailure(error);
            throw error;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        // Resetting the matrix means a new image does not inherit the previous image's scale and
        // offset.
        imageMatrix.reset();
        setImageMatrix(imageMatrix);
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each decode opens its own stream because the bounds pass consumes the first one. The
        // finally block closes the stream even when decoding throws.
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // With only uniform scaling and translation applied, MSCALE_X equals the current zoom
        // factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * The image scales equally on both axes about (px, py), and the listener receives the
     * resulting scale.
     */
    public void postScale(float factor, float px, float py) {
        imageMatrix.postScale(factor, factor, px, py);
        setImageMatrix(imageMatrix);
        if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
    }

    /**
     * Unlike scaling, a move does not notify the listener.
     */
    public void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }
}
