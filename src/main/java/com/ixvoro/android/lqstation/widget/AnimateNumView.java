package com.ixvoro.android.lqstation.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A count on the home screen that rolls from the number it shows to the new one.
 * setTextColor takes a colour resource id, as the home screen passes R.color values.
 */
public class AnimateNumView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int shown;

    public AnimateNumView(Context context) {
        this(context, null);
    }

    public AnimateNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        paint.setTextSize(arr.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        paint.setColor(arr.getColor(1, Color.BLACK));
        arr.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Rolls the shown number to number. */
    public void a(int number) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(shown, number);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            shown = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getNumber() {
        return shown;
    }

    public void setTextColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) paint.measureText("00000") + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(shown), getWidth() / 2f, y, paint);
    }
}
