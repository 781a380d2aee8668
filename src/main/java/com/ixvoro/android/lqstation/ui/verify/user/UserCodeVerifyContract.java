/*
 * Pairs the view and presenter for user code verification: the presenter's verify call reports
 * success back through the view's onVerifySuccess.
 */
package com.ixvoro.android.lqstation.ui.verify.user;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface UserCodeVerifyContract {
    /**
     * view
     */
    interface UserCodeVerifyView extends BaseView {
        void onVerifySuccess();
    }

    /**
     * presenter
     */
    interface UserCodeVerifyPresenter extends Presenter{
       void verify(String phone, String userCode);
    }
}
