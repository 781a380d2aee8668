/*
 * Presenter for the site info screen with no state of its own; construction and detaching go
 * straight to BasePresenter.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class SiteInfoPresenter extends BasePresenter<SiteInfoContract.View2> implements SiteInfoContract.Presenter {

    public SiteInfoPresenter(SiteInfoContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
