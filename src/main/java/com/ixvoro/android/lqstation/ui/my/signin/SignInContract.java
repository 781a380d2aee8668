/*
 * Declares the paired roles for the sign-in record screen: the presenter fetches records and the
 * view renders the returned list.
 */
package com.ixvoro.android.lqstation.ui.my.signin;

import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface SignInContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void loadRecords();
    }

    interface View extends BaseView {
        void showRecords(List<SignInResModel> data);
    }
}
