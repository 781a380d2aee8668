/*
 * A TextView that shifts the canvas before normal drawing so its text and one compound drawable
 * appear centred together as a block. onDraw handles one drawable, checked in the order right,
 * top, left; a bottom drawable alone leaves drawing unchanged.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 实现图片跟文字整体居中的TextView
 *
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableRight = drawables[2];
            // getCompoundDrawables returns left, top, right, bottom, so index 1 is the top
            // drawable; its block height is the text bounds plus padding plus drawable height, and
            // the canvas moves down by half the spare height.
            Drawable drawableBottom = drawables[1];
            Drawable drawableLeft = drawables[0];

            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The right padding equals the spare width, which packs text and drawable to the
                // left before the half shift. Example: width 200, text 80, drawable 24, padding 8
                // give a body of 112, right padding 88 and a shift of 44.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else if (drawableBottom != null) {
                Rect rect = new Rect();
                getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), rect);
                float bodyHeight = rect.height() + getCompoundDrawablePadding() + drawableBottom.getIntrinsicHeight();
                canvas.translate(0, (getHeight() - bodyHeight) / 2);
            } else if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
