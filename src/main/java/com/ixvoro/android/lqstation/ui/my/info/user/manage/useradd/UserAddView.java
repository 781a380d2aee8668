package com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd;

import com.ixvoro.android.lqstation.model.response.BindSubAccountVerifyResModel;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * The add-staff screen as its presenter reports to it.
 */
public interface UserAddView extends BaseView {

    void showCodeSent();

    void showError(int errorCode, String message);

    /**
     * The mobile and its SMS code were verified; the answer tells whether the mobile is registered.
     */
    void onMobileChecked(BindSubAccountVerifyResModel response);

    /**
     * A staff member with a mobile was added.
     */
    void onAddStaffFinished();

    /**
     * A staff member without a mobile was added under the user code in the answer.
     */
    void onAddStaffSuccess(UserAddNoPhoneResModel response);
}
