/*
 * The presenter starts a login and sync for a provider and site code; the view receives progress
 * percentages and failure.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import com.ixvoro.android.lqstation.ui.base.sync.ViewContract;

public interface SyncSiteInfoContract {
    interface View2 extends ViewContract.ContextView {
        void onProgress(String message, int percent);

        void onSyncFailed();
    }

    interface Presenter extends ViewContract.ViewPresenter {
        void startSync(String serviceProvideCode, String serviceSiteCode);
    }
}
