/* Stand-in for SmartRefreshLayout's RefreshLayout (not served): the layout as its listeners see it. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.j;

public interface RefreshLayout extends j {
}
