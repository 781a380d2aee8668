/*
 * Links the user-info screen to its presenter: the presenter starts re-login and logout, and the
 * view receives the outcome of each.
 */
package com.ixvoro.android.lqstation.ui.my.info.user;

import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface UserInfoContract {
    interface UserInfoView extends BaseView {
        void onSiteLoginResult(boolean success);

        void onLogoutSuccess();
    }

    interface UserInfoPresenter extends Presenter {
        void logout();

        void login(LoginReqModel request);
    }
}
