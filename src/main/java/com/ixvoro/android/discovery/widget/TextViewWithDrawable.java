/*
 * Shifts the canvas so that a left compound drawable and the text are centred together across the
 * view's width before TextView draws.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithDrawable extends TextView {
    public TextViewWithDrawable(Context context) {
        this(context, null);
    }

    public TextViewWithDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable leftDrawable = getCompoundDrawables()[0];
        if (leftDrawable != null) {
            Paint textPaint = getPaint();
            String text = getText().toString();
            float textWidth = textPaint.measureText(text);
            // An extra 10 px is added to the drawable padding in the width sum.
            int drawablePadding = this.getCompoundDrawablePadding() + 10;
            float total = textWidth + leftDrawable.getIntrinsicWidth() + drawablePadding;
            // Example: a width of 300, text of 100, a drawable of 24 and padding of 8+10 give a
            // total of 142 and a shift of (300-142)/2 = 79. The text is measured as one unbroken
            // line.
            canvas.translate((this.getWidth() - total) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
