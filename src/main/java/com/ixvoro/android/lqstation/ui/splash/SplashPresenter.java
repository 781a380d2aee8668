/*
 * Connects the sync step to the splash view: a finished sync makes the view start the splash, and
 * a failed one sends it to login. getSplashData hands back whatever the splashData field holds.
 */
package com.ixvoro.android.lqstation.ui.splash;

import com.ixvoro.android.lqstation.model.response.training.AppSplashResModel;
import com.ixvoro.android.lqstation.ui.base.sync.SyncPresenter;

public class SplashPresenter extends SyncPresenter<SplashContract.View2> implements SplashContract.Presenter {

    private AppSplashResModel splashData;

    public SplashPresenter(SplashContract.View2 view) {
        super(view);
    }

    @Override
    public void onSyncComplete() {
        getView().startSplash();
    }

    @Override
    public void onSyncError() {
        getView().navigateToLogin();
    }

    @Override
    public AppSplashResModel getSplashData() {
        return splashData;
    }
}
