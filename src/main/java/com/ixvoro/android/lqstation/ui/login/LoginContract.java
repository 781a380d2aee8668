/*
 * Defines what the login screen must show (an error with its code, a message, main or
 * site-registration navigation) and the presenter's single login entry point.
 */
package com.ixvoro.android.lqstation.ui.login;

import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.ui.base.sync.ViewContract;

public interface LoginContract {

    interface View extends ViewContract.ContextView {

        void showLoginError(int code, String message);

        void showMessage(String message);

        void navigateToMain();

        void navigateToSiteRegister();
    }

    interface Presenter extends ViewContract.ViewPresenter {

        void login(LoginReqModel request);
    }
}
