package com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth;

import com.ixvoro.android.lqstation.model.response.AuthListResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

/**
 * The staff rights screen as its presenter reports to it.
 */
public interface UserAuthView extends BaseView {

    void showAuthList(List<AuthListResModel> response);

    /**
     * The server took the switch of the selected right.
     */
    void onAuthStatusChanged();

    void onStaffDeleted();
}
