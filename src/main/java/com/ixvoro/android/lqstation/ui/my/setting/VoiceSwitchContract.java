/*
 * Pairs a view that is told through onSwitchSaved once a voice switch is saved with a presenter
 * whose switchVoice takes a voice code and a status.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface VoiceSwitchContract {

    interface View2 extends BaseView {
        void onSwitchSaved(VoiceSwitchModel model);
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void switchVoice(String voice, int type);
    }
}
