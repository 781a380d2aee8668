package com.sydelix.mobile.module.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the module's menus: an icon, a title on the left and a value on the right.
 */
public class LineLayout extends LinearLayout {
    private ImageView imageLeft;
    private TextView textLeft;
    private TextView textRight;

    public LineLayout(Context context) {
        this(context, null);
    }

    public LineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp around the row, reused as the gap on both sides of the left title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        imageLeft = new ImageView(context);
        // The icon is a fixed 24 dp square.
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(imageLeft, new LayoutParams(icon, icon));
        textLeft = new TextView(context);
        textLeft.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1: the title takes the space the icon and value leave, which pushes
        // the value to the right edge.
        addView(textLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textRight = new TextView(context);
        addView(textRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the icon, the left title and the right value.
     */
    public void setLiLtRt(int imageResId, String leftText, String rightText) {
        imageLeft.setImageResource(imageResId);
        textLeft.setText(leftText);
        textRight.setText(rightText);
    }

    public void setTextRightText(String text) {
        textRight.setText(text);
    }

    /**
     * Returns plain text, so any styling on the value is lost.
     */
    public String getTextRightText() {
        return textRight.getText().toString();
    }

    public void setTextRightTextColor(int color) {
        textRight.setTextColor(color);
    }
}
