/*
 * Draws the capture-band frame that sits over the camera preview: a thin rectangle border, a thick
 * bracket at each corner and a horizontal gradient line across the middle. Its default size is the
 * screen width by a quarter of that width, the same band height CameraView uses by default.
 * onSizeChanged builds the geometry and gradient once per size, so onDraw only has to stroke them,
 * and onDraw relies on that having run first.
 */
package com.ixvoro.android.number;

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

public class CaptureLine extends View {
    private int width;
    private int height;

    /**
     * The base color comes from colorPrimary. It is used solid for the border and corners, and
     * with varying alpha for the gradient.
     */
    private int color;
    /**
     * Eight segments, two per corner, stored as the x0,y0,x1,y1 groups that drawLines expects.
     */
    private float[] linePoints;

    private RectF rect;
    private Shader gradient;
    private DisplayMetrics displayMetrics;

    public CaptureLine(Context context) {
        this(context, null);
    }

    public CaptureLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = context.getResources().getDisplayMetrics();
        color = context.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(displayMetrics.widthPixels, widthMeasureSpec);
        // The default height is a quarter of the screen width, for example 270 px on a 1080 px
        // wide screen.
        int height = measureSize(displayMetrics.widthPixels / 4, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = defaultSize;

        switch (specMode) {
            // EXACTLY uses the parent's size, AT_MOST caps the default by it, and UNSPECIFIED
            // keeps the default. For example, a default of 270 with AT_MOST 200 gives 200, and
            // with AT_MOST 400 gives 270.
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // Each corner bracket arm is 20dp long, for example 60 px at 3x density.
        float lineLen = dpToPx(20f);
        // The bottom horizontal arms use height-1 so that their stroke stays inside the view
        // rather than on its very edge.
        linePoints = new float[]{
                0f, 0f, lineLen, 0f,
                0f, 0f, 0f, lineLen,

                0f, height - lineLen, 0f, height,
                0f, height - 1, lineLen, height - 1,

                width - lineLen, 0f, width, 0f,
                width, 0f, width, lineLen,

                width, height - lineLen, width, height,
                width - lineLen, height - 1, width, height - 1
        };

        // A 1 px tall rectangle centered on the vertical midpoint, drawn as a flat oval to form
        // the scan line.
        rect = new RectF(0f, height * 1f / 2f - 0.5f, width, height * 1f / 2f + 0.5f);
        int color1 = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        // Alphas step through 0, 42, 127 and 255 and back down, since 255*0.166 truncates to 42
        // and 255*0.5 to 127. With null positions, the seven stops are spread evenly across the
        // width.
        int color2 = Color.argb((int) (255 * 0.166f), Color.red(color), Color.green(color), Color.blue(color));
        int color3 = Color.argb((int) (255 * 0.5f), Color.red(color), Color.green(color), Color.blue(color));
        gradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                new int[]{color1, color2, color3, color, color3, color2, color1}, null, Shader.TileMode.REPEAT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is recreated on every draw, so the stroke widths and shader set below never
        // carry over to the next frame.
        Paint linePaint = new Paint();
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(1.5F));
        canvas.drawRect(0, 0, width, height, linePaint);
        linePaint.setStrokeWidth(dpToPx(5f));
        canvas.drawLines(linePoints, linePaint);

        linePaint.setStrokeWidth(dpToPx(1.5F));
        // The shader is set only for the last shape, so the border and corners drawn above stay
        // solid.
        linePaint.setShader(gradient);
        canvas.drawOval(rect, linePaint);
    }

    public void setVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so hiding the view also frees its layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
