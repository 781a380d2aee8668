/* Stand-in for SmartRefreshLayout's refresh listener (not served), under the obfuscated name that the
 * callers use (com.scwang.smartrefresh.layout.b.d). */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void onRefresh(j refreshLayout);
}
