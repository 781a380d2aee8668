/* Stand-in for SmartRefreshLayout's RefreshLayout (not served): the layout as its listeners see it, under
 * the library's public member names; the two no-more-data setters keep the obfuscated names that the callers
 * use (h, i), as nothing tells which public setter each is. */
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

public interface RefreshLayout {
    /** finishes a refresh */
    RefreshLayout finishRefresh();

    /** finishes a load-more */
    RefreshLayout finishLoadMore();

    /** finishes a load-more and marks that there is no more data */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** starts a refresh as if the user had pulled */
    boolean autoRefresh();

    /** sets whether there is no more data to load */
    RefreshLayout h(boolean noMoreData);

    /** sets whether there is no more data to load */
    RefreshLayout i(boolean noMoreData);

    /** enables or disables load-more */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** enables or disables pull-to-refresh */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** the header's colours, as colour resource ids */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    /** whether the content follows the header while pulled */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** whether any pull at the end of the content loads more, however short */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** the drag rate: how far the content moves for each pixel the finger moves */
    RefreshLayout setDragRate(float rate);

    /** the interpolator of the rebound */
    RefreshLayout setReboundInterpolator(Interpolator interpolator);

    /** the duration of the rebound, in ms */
    RefreshLayout setReboundDuration(int duration);
}
