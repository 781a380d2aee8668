/* Stand-in for SmartRefreshLayout's RefreshLayout interface (not served), under the obfuscated name that
 * the callers use (com.scwang.smartrefresh.layout.a.j); api.RefreshLayout extends it. */
package com.scwang.smartrefresh.layout.a;

import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.b.d;

public interface j {
    /** finishes a refresh */
    j g();

    /** finishes a load-more */
    j h();

    /** finishes a load-more and marks that there is no more data */
    j i();

    /** starts a refresh as if the user had pulled */
    boolean j();

    /** sets whether there is no more data to load */
    j h(boolean noMoreData);

    /** sets whether there is no more data to load */
    j i(boolean noMoreData);

    /** enables or disables load-more */
    j b(boolean enabled);

    /** enables or disables pull-to-refresh */
    j c(boolean enabled);

    /** the header's colours, as colour resource ids */
    j b(int... primaryColorIds);

    /** whether the content follows the header while pulled */
    j l(boolean enabled);

    /** whether any pull at the end of the content loads more, however short */
    j j(boolean enabled);

    /** the drag rate: how far the content moves for each pixel the finger moves */
    j e(float rate);

    /** the interpolator of the rebound */
    j b(Interpolator interpolator);

    /** the duration of the rebound, in ms */
    j f(int duration);

    j a(d listener);
}
