package com.sydelix.mobile.module.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sender or receiver row of the order forms: who it is on the left, the prompt to choose one on the
 * right, followed by an arrow.
 */
public class TwoTextViewRightArrowLayout extends LinearLayout {
    private TextView manMessage;
    private TextView selectMan;

    public TwoTextViewRightArrowLayout(Context context) {
        this(context, null);
    }

    public TwoTextViewRightArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        manMessage = new TextView(context);
        // Width 0 with weight 1 lets this text fill the row and keeps the prompt and arrow at the
        // right edge.
        addView(manMessage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        selectMan = new TextView(context);
        addView(selectMan, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView arrow = new TextView(context);
        // The arrow is plain text, so it takes the row's text styling and needs no drawable.
        arrow.setText(" >");
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void changeManMessage(String text) {
        manMessage.setText(text);
    }

    public void changeSelectManTextView(String text) {
        selectMan.setText(text);
    }
}
