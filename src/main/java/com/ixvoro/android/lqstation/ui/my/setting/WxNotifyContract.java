/*
 * Declares the Wx notify switch screen: the presenter loads or changes the status, and the view
 * shows it as an int.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.model.request.WxNotifyReqModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface WxNotifyContract {

    interface View2 extends BaseView {

        void showWxNotifyStatus(int status);

    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        void switchWxNotify(WxNotifyReqModel model);

        void loadWxNotifyStatus();

    }
}
