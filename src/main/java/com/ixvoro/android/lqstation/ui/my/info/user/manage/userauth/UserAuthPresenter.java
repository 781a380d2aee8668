package com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth;

import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * The calls of the staff rights screen.
 */
public interface UserAuthPresenter extends Presenter {

    void loadAuthList(String staffId);

    void changeAuthStatus(String staffId, String code, int status);

    void deleteStaff(String staffId);
}
