/*
 * A link movement method that fires a ClickableSpan only when the finger lifts within 500 ms of
 * touching down on a link. A longer press on a link is consumed without clicking. Touches that
 * miss a link clear the highlight and fall through to the default handling. One shared instance is
 * handed out by getInstance.
 */
package com.ixvoro.android.lqstation.base.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    private long lastClickTime;
    private static SafeLinkMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Moves the touch point from view coordinates into layout coordinates by removing
            // padding and adding scroll, so the offset lookup lands on the right character.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] buffer;
            // Collects the spans covering the character under the touch, and only the first one is
            // used.
            ClickableSpan[] link = buffer = text.getSpans(off, off, ClickableSpan.class);

            if (buffer.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A down at t followed by an up at t+300 ms clicks the link, while an up at
                    // t+800 ms does not. In both cases the event is consumed.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else {
                    // Highlights the pressed link and records when the press began.
                    Selection.setSelection(text,
                            text.getSpanStart(link[0]),
                            text.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(text);
            }
        }
        return super.onTouchEvent(widget, text, event);
    }

    public static SafeLinkMovementMethod getInstance() {
        // The instance is created lazily and shared, so lastClickTime is shared by every TextView
        // that uses it.
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }
}
