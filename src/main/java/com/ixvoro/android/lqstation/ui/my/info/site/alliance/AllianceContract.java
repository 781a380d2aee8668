/*
 * Declares the empty view and presenter contracts that pair BindAllianceActivity with
 * BindAlliancePresenterImpl.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface AllianceContract {

    interface BindAllianceView extends BaseView {
    }

    /**
     * Presenter
     */
    interface BindAlliancePresenter extends Presenter {
    }
}
