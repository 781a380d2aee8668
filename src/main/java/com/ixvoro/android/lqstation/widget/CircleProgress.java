package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.lqstation.R;

/**
 * A ring that fills to a percentage (0 to 100) with the percentage written in its middle.
 */
public class CircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setValue(float value) {
        // The value is clamped to 0 through 100: 150 becomes 100, and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setProgress(int progress) {
        setValue(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by the full stroke width so that the stroke and its round caps stay
        // inside the view.
        float inset = ringPaint.getStrokeWidth();
        // The ring is drawn in a square of the shorter side, centred in the view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        oval.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(getResources().getColor(R.color.colorPrimary));
        // The arc starts at the top (-90 degrees) and runs clockwise. For example, 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * value / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Math.round on a float gives an int, so 33.5 is shown as "34%".
        canvas.drawText(Math.round(value) + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
