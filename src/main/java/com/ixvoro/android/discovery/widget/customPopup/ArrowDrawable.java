package com.ixvoro.android.discovery.widget.customPopup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle pointing in one direction, the arrow of a popup.
 */
class ArrowDrawable extends Drawable {
    /**
     * Each constant names the way the tip points. Any value other than LEFT, TOP or RIGHT draws as
     * BOTTOM.
     */
    static final int LEFT = 0;
    static final int TOP = 1;
    static final int RIGHT = 2;
    static final int BOTTOM = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int direction;
    private final Path path = new Path();

    ArrowDrawable(int color, int direction) {
        this.direction = direction;
        paint.setColor(color);
    }

    /**
     * The path is rebuilt only when the bounds change, so draw just fills the cached triangle.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        path.reset();
        switch (direction) {
            case LEFT:
                // For LEFT, the base runs along the right edge and the tip sits at the middle of
                // the left edge.
                path.moveTo(bounds.right, bounds.top);
                path.lineTo(bounds.left, bounds.exactCenterY());
                path.lineTo(bounds.right, bounds.bottom);
                break;
            case TOP:
                path.moveTo(bounds.left, bounds.bottom);
                path.lineTo(bounds.exactCenterX(), bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                break;
            case RIGHT:
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.right, bounds.exactCenterY());
                path.lineTo(bounds.left, bounds.bottom);
                break;
            // This branch covers BOTTOM and any unknown direction: the base runs along the top
            // edge and the tip sits at the bottom centre.
            default:
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.exactCenterX(), bounds.bottom);
                path.lineTo(bounds.right, bounds.top);
                break;
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners of the bounds around the triangle stay transparent, so the drawable is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
