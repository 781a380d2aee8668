package com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd;

import com.ixvoro.android.lqstation.model.request.UserAddReqModel;
import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * The calls of the add-staff screen.
 */
public interface UserAddPresenter extends Presenter {

    void sendVerifyCode(String mobile, String type);

    void verifyMobile(String mobile, String code);

    /**
     * Adds a staff member without a mobile, or one whose mobile is registered already.
     */
    void addStaff(UserAddReqModel request);

    /**
     * Adds a staff member with a verified, new mobile and a password.
     */
    void addStaffWithMobile(UserAddReqModel request);
}
