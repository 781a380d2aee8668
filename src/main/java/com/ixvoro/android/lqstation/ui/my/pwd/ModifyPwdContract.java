/*
 * Pairs the password-change screen with its presenter: the view receives success or
 * not-secure-device callbacks, and the presenter takes a change request.
 */
package com.ixvoro.android.lqstation.ui.my.pwd;

import com.ixvoro.android.lqstation.model.request.ModifyPwdReqModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface ModifyPwdContract {
    interface ModifyPwdView extends BaseView {
        void onChangeSuccess();
        void onNotSecureDevice();
    }

    interface ModifyPwdPresenter extends Presenter {
        void changePwd(ModifyPwdReqModel reqModel);
    }
}
