package com.ixvoro.android.lqstation.ui.main;

import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.SignInQueryResModel;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.model.response.SignStateResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * The main screen and its presenter: the daily sign-in, the caller's parcels for the call window,
 * and the location upload.
 */
public interface MainContract {

    interface View extends BaseView {
        void showSignState(SignStateResModel model, String today);

        void showSignInQuery(SignInQueryResModel queryResModel);

        void showSignIn(SignInResModel signInResModel);

        void showError(String errMsg);

        void showPhoneBook(PhoneBookResModel phoneBookResModel);

        void showMessage(String message);
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void startLocation();

        /**
         * Whether sign-in is switched on, for today.
         */
        void checkSignState(String today);

        /**
         * Today's sign-in record.
         */
        void querySignIn();

        /**
         * Signs in for today (the sign-in dialog's confirm).
         */
        void signIn();

        void uploadPhoneBook(PhoneBookReqModel request);
    }
}
