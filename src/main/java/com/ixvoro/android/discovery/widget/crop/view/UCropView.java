package com.ixvoro.android.discovery.widget.crop.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop screen's view: the movable image under the overlay, sharing one crop frame that is the
 * largest rectangle of the target ratio centred in the view.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay is added second so that it draws above the image.
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropImageView.setCropBoundsListener(new GestureCropImageView.CropBoundsListener() {
            @Override
            public void onAspectRatioChanged(float ratio) {
                updateCropRect();
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The crop rect is recomputed only when the view's bounds actually changed.
        if (changed) updateCropRect();
    }

    private void updateCropRect() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero, so there is nothing to fit yet.
        if (width == 0 || height == 0) return;
        float ratio = cropImageView.getTargetAspectRatio();
        // A ratio of zero or less is treated as square.
        if (ratio <= 0) ratio = 1f;
        // The frame first fills the full width, and falls back to the full height when that would
        // be too tall. In a 1080x1920 view, a ratio of 0.5 gives a height of 2160, so the frame
        // becomes 960x1920 with left edge at 60.
        float cropWidth = width;
        float cropHeight = cropWidth / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = cropHeight * ratio;
        }
        RectF rect = new RectF((width - cropWidth) / 2f, (height - cropHeight) / 2f,
                (width + cropWidth) / 2f, (height + cropHeight) / 2f);
        // Both views get the same rect, so the dimmed hole matches the image's crop bounds.
        cropImageView.setCropRect(rect);
        overlayView.setCropRect(rect);
    }
}
