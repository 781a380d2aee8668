/* Stand-in for SmartRefreshLayout's ClassicsFooter (not served): a line of text under the list, with an
 * optional icon, saying that more is loading or that there is no more data. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    /** the text when there is no more data */
    public static String g = "没有更多数据了";
    /** the text while more is loading */
    public static String c = "正在加载...";

    private int drawableRes;
    private float drawableSizeDp = 20;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Only the loading text shows here; the library's footer also has pull, release and
        // finished texts.
        setText(c);
    }

    /** the icon, a drawable resource id */
    public ClassicsFooter c(int drawableRes) {
        this.drawableRes = drawableRes;
        showIcon();
        return this;
    }

    /** the icon's size, in dp */
    public ClassicsFooter a(float sizeDp) {
        drawableSizeDp = sizeDp;
        showIcon();
        return this;
    }

    /** shows the no-more-data text or the loading text */
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? g : c);
        setCompoundDrawables(null, null, null, null);
        if (!noMoreData) {
            showIcon();
        }
    }

    private void showIcon() {
        if (drawableRes == 0) {
            return;
        }
        Drawable d = getResources().getDrawable(drawableRes);
        int size = (int) (drawableSizeDp * getResources().getDisplayMetrics().density);
        d.setBounds(0, 0, size, size);
        setCompoundDrawables(d, null, null, null);
    }
}
