/*
 * Pairs the "my" screen view, which receives sync progress text and a percentage, with its
 * presenter.
 */
package com.ixvoro.android.lqstation.ui.my;

import com.ixvoro.android.lqstation.ui.base.sync.ViewContract;

public interface MyContract {

    interface View2 extends ViewContract.ContextView {

        void showSyncProgress(String syncTip, int progress);
    }

    interface Presenter extends ViewContract.ViewPresenter {
    }
}
