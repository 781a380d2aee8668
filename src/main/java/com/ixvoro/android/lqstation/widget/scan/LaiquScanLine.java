/*
 * A custom view that draws a scanner viewfinder: four corner brackets in the primary color, plus a
 * thin gradient line that either moves down the view or stays at a fixed fraction of its height.
 * onSizeChanged works out the bracket segments from the view size. onDraw strokes them, rebuilds
 * the line's rect and gradient through updateScanLine and, while animating, schedules the next
 * draw 16 ms later, so the line moves 5 px per frame. All colors come from one base color at three
 * alpha levels. The setters change fields without invalidating, so their effect shows on the next
 * draw.
 */
package com.ixvoro.android.lqstation.widget.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixvoro.android.lqstation.R;

/**
 * 扫描线
 */

public class LaiquScanLine extends View {
    /**
     * When false, no scan line is drawn at all, but the corner brackets still are.
     */
    private boolean animateLineVisible = true;

    private DisplayMetrics displayMetrics;
    private int lineColor;
    /**
     * Copies of lineColor with alpha 0, 127 and 42, used as gradient stops that fade out from the
     * line's middle toward both ends.
     */
    private int transparentColor, strongAlphaColor, midAlphaColor;

    /**
     * Only read when lineAnimate is false; the default of 0 puts the static line at the top edge.
     */
    private float offsetTopPercent;

    /**
     * Eight segments as x0, y0, x1, y1 groups for drawLines, two arms per corner.
     */
    private float[] cornerLines;

    private int viewWidth, viewHeight;
    /**
     * The moving line's current y in pixels.
     */
    private int scanOffset =0;
    private RectF scanRect;
    private Shader scanShader;
    /**
     * Chooses the moving line or the static line at offsetTopPercent.
     */
    private boolean lineAnimate=true;

    public void setLineAnimate(boolean lineAnimate) {
        this.lineAnimate = lineAnimate;
    }

    public LaiquScanLine(Context context) {
        this(context, null);
    }

    public LaiquScanLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaiquScanLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.lineColor = context.getResources().getColor(R.color.colorPrimary);
        this.transparentColor = Color.argb(0, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
        this.midAlphaColor = Color.argb(42, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
        this.strongAlphaColor = Color.argb(127, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
    }

    /**
     * UNSPECIFIED takes the default, AT_MOST caps the default at the offered size, and EXACTLY
     * uses the offered size. For example, a default of 540 with AT_MOST 400 gives 400.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int realSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                realSize = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                realSize = Math.min(defaultSize, size);
                break;
            case MeasureSpec.EXACTLY:
            default:
                realSize = size;
                break;
        }
        return realSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //default size;
        int desiredWidth = displayMetrics.widthPixels;
        // Defaults to the screen width by half the screen width, for example 1080 by 540 px.
        int desiredHeight = displayMetrics.widthPixels / 2;

        setMeasuredDimension(measureSize(desiredWidth, widthMeasureSpec),
                measureSize(desiredHeight, heightMeasureSpec));
    }

    private float dpToPx(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        // Each bracket arm is 20 dp long. The bottom horizontal arms are drawn at viewHeight - 1,
        // while the top ones are at 0.
        float cornerLength = dpToPx(20);
        this.cornerLines = new float[]{
                0, 0, cornerLength, 0,
                0, 0, 0, cornerLength,

                0, viewHeight - cornerLength, 0, viewHeight,
                0, viewHeight - 1, cornerLength, viewHeight - 1,

                viewWidth - cornerLength, 0, viewWidth, 0,
                viewWidth, 0, viewWidth, cornerLength,

                viewWidth, viewHeight - cornerLength, viewWidth, viewHeight,
                viewWidth - cornerLength, viewHeight - 1, viewWidth, viewHeight - 1};
    }

    private void updateScanLine() {
        // 扫描线滚动动画
        if (lineAnimate) {
            // After passing viewHeight, the offset wraps to 0. With a height of 540 it runs 0, 5,
            // …, 540, then 545 resets it, so one sweep takes 109 frames.
            scanOffset += 5;// scan speed offset;
            if (scanOffset > viewHeight) {
                scanOffset = 0;
            }
            // A 1 px tall rect. Its gradient runs from the left end to the right end, so the line
            // fades from transparent at both ends to full lineColor in the middle.
            scanRect = new RectF(0, 0 + scanOffset, viewWidth, scanOffset + 1);
            scanShader = new LinearGradient(scanRect.left, scanRect.top, scanRect.right, scanRect.bottom, new int[]{
                    transparentColor, midAlphaColor, strongAlphaColor, lineColor, strongAlphaColor, midAlphaColor, transparentColor}, null, Shader.TileMode.REPEAT);
        } else {
            // 扫描线固定在 offsetTopPercent 指定的高度
            scanRect = new RectF(0, viewHeight * offsetTopPercent - 0.5f, viewWidth, viewHeight * offsetTopPercent + 0.5f);
            // The static line uses the same gradient, centred on viewHeight * offsetTopPercent; a
            // height of 540 at 0.5 centres it at 270.
            scanShader = new LinearGradient(scanRect.left, scanRect.top, scanRect.right, scanRect.bottom, new int[]{
                    transparentColor, midAlphaColor, strongAlphaColor, lineColor, strongAlphaColor, midAlphaColor, transparentColor}, null, Shader.TileMode.REPEAT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The brackets are stroked 5 dp wide before the shader is set, so they stay solid
        // lineColor.
        paint.setStrokeWidth(dpToPx(5));

        // 画取景框
        canvas.drawLines(this.cornerLines, paint);

        if (animateLineVisible) {
            // The oval is 1 px tall, so with a 1.5 dp stroke it draws as a thin line.
            paint.setStrokeWidth(dpToPx(1.5f));
            updateScanLine();
            paint.setShader(scanShader);
            // 若想实现扫描线移动，需借助postInvalidateDelayed方法实现不断刷新
            canvas.drawOval(scanRect, paint);
            if (lineAnimate) {
                // Schedules a redraw after 1000 / 60 = 16 ms (integer division); the static line
                // is drawn once and not rescheduled.
                postInvalidateDelayed(1000 / 60, 0, 0, viewWidth, viewHeight);
            }
        }
    }

    public void setVisible(boolean visible) {
        // GONE also takes the view out of layout, not just out of sight.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLineColor(int colorRes) {
        // Takes a color resource id, not a color value, and the three alpha variants below are
        // recomputed from it.
        this.lineColor = getContext().getResources().getColor(colorRes);
        this.transparentColor = Color.argb(0, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
        this.midAlphaColor = Color.argb(42, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
        this.strongAlphaColor = Color.argb(127, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
    }

    /**
     * setup whether display animate line
     *
     * @param animateLineVisible default is visible
     */
    public void setAnimateLineVisible(boolean animateLineVisible) {
        this.animateLineVisible = animateLineVisible;
    }

    /**
     * set the static scan line's top offset as a fraction of the height, clamped to [0.0f, 1.0f]
     */
    public void setOffsetTopPercent(float offsetTopPercent) {
        if (offsetTopPercent > 1.0f) offsetTopPercent = 1.0f;
        if (offsetTopPercent < 0.0f) offsetTopPercent = 0.0f;
        this.offsetTopPercent = offsetTopPercent;
    }
}
