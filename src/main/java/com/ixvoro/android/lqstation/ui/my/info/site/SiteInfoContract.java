/*
 * Pairs the site info screen's view and presenter types; both only extend their base interfaces.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface SiteInfoContract {
    interface View2 extends BaseView {

    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

    }
}
