/* Stand-in for SmartRefreshLayout's RefreshLayout (not served): the layout as its listeners see it,
 * under the member names that the callers use (the library's obfuscated ones). */
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

public interface RefreshLayout {
    /** finishes a refresh */
    RefreshLayout g();

    /** finishes a load-more */
    RefreshLayout h();

    /** finishes a load-more and marks that there is no more data */
    RefreshLayout i();

    /** starts a refresh as if the user had pulled */
    boolean j();

    /** sets whether there is no more data to load */
    RefreshLayout h(boolean noMoreData);

    /** sets whether there is no more data to load */
    RefreshLayout i(boolean noMoreData);

    /** enables or disables load-more */
    RefreshLayout b(boolean enabled);

    /** enables or disables pull-to-refresh */
    RefreshLayout c(boolean enabled);

    /** the header's colours, as colour resource ids */
    RefreshLayout b(int... primaryColorIds);

    /** whether the content follows the header while pulled */
    RefreshLayout l(boolean enabled);

    /** whether any pull at the end of the content loads more, however short */
    RefreshLayout j(boolean enabled);

    /** the drag rate: how far the content moves for each pixel the finger moves */
    RefreshLayout e(float rate);

    /** the interpolator of the rebound */
    RefreshLayout b(Interpolator interpolator);

    /** the duration of the rebound, in ms */
    RefreshLayout f(int duration);
}
