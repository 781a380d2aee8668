/* Stand-in for SmartRefreshLayout's header creator (not served): makes the header of each new layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.view.View;

public interface DefaultRefreshHeaderCreator {
    View create(Context context, RefreshLayout layout);
}
