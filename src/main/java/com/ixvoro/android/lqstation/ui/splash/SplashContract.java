/*
 * Declares the splash screen's two roles: the presenter supplies splash data, and the view is told
 * either to start the splash or to go to login.
 */
package com.ixvoro.android.lqstation.ui.splash;

import com.ixvoro.android.lqstation.model.response.training.AppSplashResModel;
import com.ixvoro.android.lqstation.ui.base.sync.ViewContract;

public interface SplashContract {

    interface View2 extends ViewContract.ContextView {

        void startSplash();

        void navigateToLogin();
    }

    interface Presenter extends ViewContract.ViewPresenter {

        AppSplashResModel getSplashData();
    }
}
