package com.ixvoro.android.lqstation.ui.my.signin;

import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.ui.base.MvpPresenter;
import com.ixvoro.android.lqstation.ui.base.MvpView;

import java.util.List;

/**
 * MVP contract between the sign-in record screen and its presenter.
 */
public interface SignInContract {
    interface Presenter extends MvpPresenter {
        void loadRecords();
    }

    interface View extends MvpView {
        void showRecords(List<SignInResModel> data);
    }
}
