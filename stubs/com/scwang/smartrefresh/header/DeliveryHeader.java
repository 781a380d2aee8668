/* Stand-in for SmartRefreshLayout's animated DeliveryHeader (not served): a plain header strip that shows
 * while the list refreshes. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DeliveryHeader extends TextView {
    public DeliveryHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
    }
}
