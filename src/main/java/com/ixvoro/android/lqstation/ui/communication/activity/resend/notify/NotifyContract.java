/*
 * Pairs the notify dialog with its presenter: the presenter loads the default template and the
 * balances, and the view receives them through showTemplate and showMsgCount.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

public interface NotifyContract {
    interface NotifyView extends BaseView {
        void showTemplate(MessageTemplate template);

        void showMsgCount(LastMsgCountModel view);
    }

    interface NotifyPresenter extends Presenter {
        void loadDefaultTemplate(int sort);

        void checkMsgCount();
    }
}
