/*
 * Presenter for the binding screen that adds nothing to BasePresenter; it only passes the view to
 * the base constructor.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance;

import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class BindAlliancePresenterImpl extends BasePresenter<AllianceContract.BindAllianceView> implements
        AllianceContract.BindAlliancePresenter {

    public BindAlliancePresenterImpl(AllianceContract.BindAllianceView view) {
        super(view);
    }
}
