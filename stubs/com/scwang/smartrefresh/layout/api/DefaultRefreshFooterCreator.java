/* Stand-in for SmartRefreshLayout's footer creator (not served): makes the footer of each new layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.view.View;

public interface DefaultRefreshFooterCreator {
    View create(Context context, RefreshLayout layout);
}
