package com.ixvoro.android.discovery.widget.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The image under the crop frame: it can be moved and (when enabled) pinched, and crops the part
 * under the frame.
 */
public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector moveDetector;
    private CropBoundsListener cropBoundsListener;

    interface CropBoundsListener {
        void onAspectRatioChanged(float ratio);
    }

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** This view never rotates the image; a crop that asks for rotation gets none. */
    public void setRotateEnabled(boolean enabled) {
    }

    /** Width over height of the crop frame; 0 takes the image's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (cropBoundsListener != null) cropBoundsListener.onAspectRatioChanged(getTargetAspectRatio());
    }

    public float getTargetAspectRatio() {
        if (targetAspectRatio <= 0 && bitmap != null) {
            return bitmap.getWidth() / (float) bitmap.getHeight();
        }
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int size) {
        maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        maxResultImageSizeY = size;
    }

    void setCropBoundsListener(CropBoundsListener listener) {
        cropBoundsListener = listener;
    }

    void setCropRect(RectF rect) {
        cropRect.set(rect);
    }

    /** Scales and centres the image so that it just covers the crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) return;
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(imageMatrix);
    }

    /** The part of the image under the crop frame, no larger than the set maximum sizes. */
    public Bitmap cropImage() {
        if (bitmap == null || cropRect.isEmpty()) return null;
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth(), Math.round(source.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(source.bottom)) - top;
        if (width <= 0 || height <= 0) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        float shrink = 1f;
        if (maxResultImageSizeX > 0 && width > maxResultImageSizeX) shrink = maxResultImageSizeX / (float) width;
        if (maxResultImageSizeY > 0 && height * shrink > maxResultImageSizeY) shrink = maxResultImageSizeY / (float) height;
        if (shrink < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * shrink)),
                    Math.max(1, Math.round(height * shrink)), true);
        }
        return cropped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        return true;
    }
}
