/*
 * Pairs the verification screen with its presenter: Presenter methods start the network calls for
 * sending, checking and acting on SMS codes, and View2 methods receive each outcome, including
 * errors carrying a numeric code.
 */
package com.ixvoro.android.lqstation.ui.verify;

import com.ixvoro.android.lqstation.model.response.MobileExistResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface VerifyContract {

    interface View2 extends BaseView {
        void showError(int errorCode, String errorMessage);

        void showMobileExist(MobileExistResModel resModel);

        void showToast(String message);

        void onCodeSent();

        void onCodeVerified();

        void onMobileChanged();
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        void checkMobileExist(String mobile);

        void sendCaptcha(String mobile, String smsType);

        void verifyCaptcha(String mobile, String code, String smsType);

        void changeMobile(String mobile);
    }
}
