/*
 * Declares the SMS-signature view and presenter. The presenter loads the current signature and
 * submits a new one, and the view displays a signature or commits the pending pick through
 * refreshSign.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.model.request.SmsSignSettingReqModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface SmsSignContract {
    interface SmsSignView extends BaseView {
        void showSign(String sign);

        void refreshSign();
    }

    interface SmsSignPresenter extends Presenter {
        void loadSmsSign();
        void submitSmsSign(SmsSignSettingReqModel reqModel);
    }
}
