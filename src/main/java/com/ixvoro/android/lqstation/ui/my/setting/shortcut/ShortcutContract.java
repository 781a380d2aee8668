/*
 * Defines the view and presenter pair for the shortcut settings screen. The view draws on/off
 * state and the chosen type for the service, the shake entry and the sliding entry. The presenter
 * toggles these settings, stores the chosen modes and creates launcher shortcuts.
 */
package com.ixvoro.android.lqstation.ui.my.setting.shortcut;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface ShortcutContract {

    interface ShortcutView extends BaseView {
        void setServiceState(boolean isOn);

        void setInboundState(boolean isOn, String type);

        void setOutboundState(boolean isOn, String type);
    }

    interface ShortcutPresenter extends Presenter {
        void toggleService();

        void setInboundMode(String mode);

        void setOutboundMode(String mode);

        void toggleInbound();

        void createShortcut(String mode);

        void toggleOutbound();

    }

}
