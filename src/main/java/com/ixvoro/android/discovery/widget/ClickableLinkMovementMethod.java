/*
 * Routes touches on a TextView's text to ClickableSpans: a press over a span selects the span's
 * text and records the time, and a release over a span fires its onClick only if it comes within
 * 500 ms of that press. A touch outside every span clears the selection. Those touches, and all
 * other actions, fall through to LinkMovementMethod. One lazily created instance is shared through
 * getInstance, so lastClickTime is shared by every widget that uses it.
 */
package com.ixvoro.android.discovery.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击文本里的链接，按下与抬起间隔小于500毫秒时触发点击事件。
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private static ClickableLinkMovementMethod instance;
    /**
     * Time of the last press that landed on a span. A release with no press before it compares
     * against an older value or zero, so it does not click.
     */
    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates. For example, x=120 in a view with 20
            // px total left padding and scrollX 40 gives 120-20+40=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // These are the spans covering the character offset under the finger; when several
            // overlap, only the first one returned is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            boolean find = false;

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: a press at 1000 ms and a release at 1300 ms gives 300 < 500, so the
                    // click fires; a release at 1600 ms is still consumed but does nothing.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    this.lastClickTime = System.currentTimeMillis();
                }
                find = true;
            } else {
                Selection.removeSelection(buffer);
            }

            if (find) {
                return true;
            }

        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static ClickableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }
}
