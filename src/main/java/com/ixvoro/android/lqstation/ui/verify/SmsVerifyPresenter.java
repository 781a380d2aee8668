/*
 * Turns each view request into one dataService call and routes the callback back to the view.
 * sendCaptcha, verifyCaptcha and changeMobile show a loading dialog first, and every callback
 * dismisses it before reporting. Send results go to onCodeSent or showToast, and verify results go
 * to onCodeVerified or showError with the numeric code. Existence checks go to showMobileExist. A
 * successful rebind writes the new number into the session user before onMobileChanged.
 */
package com.ixvoro.android.lqstation.ui.verify;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.ChangeMobileReqModel;
import com.ixvoro.android.lqstation.model.request.MobileExistReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaVerifyReqModel;
import com.ixvoro.android.lqstation.model.response.MobileExistResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class SmsVerifyPresenter extends BasePresenter<VerifyContract.View2> implements VerifyContract.Presenter {

    public SmsVerifyPresenter(VerifyContract.View2 view) {
        super(view);
    }

    /**
     * send verify code to caller by given mobile number
     *
     * @param mobile mobile number
     */
    @Override
    public void sendCaptcha(String mobile, String smsType) {
        // Shown before the request. Both the success and failure callbacks dismiss it.
        LoadingDialog.showLoading(getView().getViewContext(), "验证码发送中...");

        dataService.sendSmsCaptcha(new SmsCaptchaReqModel(mobile, smsType), new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onCodeSent();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                // The error goes through showToast as text, which also lets the view arm its
                // resend label.
                getView().showToast(e.toString());
            }
        });
    }

    @Override
    public void verifyCaptcha(String mobile, String code, String smsType) {
        LoadingDialog.showLoading(getView().getViewContext(), "验证中...");

        dataService.verifySmsCaptcha(new SmsCaptchaVerifyReqModel(mobile, code, smsType), new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onCodeVerified();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                // Code and message are passed separately so the view can pick a toast or a dialog
                // by code.
                getView().showError(e.getCode(), e.getErrorMessage());
            }
        });
    }

    @Override
    public void checkMobileExist(String mobile) {
        // The activity calls this right after a successful verify. A registered result is handled
        // by the view, while a failure is toasted here without reaching the view.
        dataService.checkMobileExist(new MobileExistReqModel(mobile), new ResultCallback<MobileExistResModel>() {
            @Override
            public void onSuccess(MobileExistResModel result) {
                LoadingDialog.dismissLoading();
                getView().showMobileExist(result);
            }

            @Override
            public void onFail(NetException error) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(error.toString());
            }
        });

    }

    @Override
    public void changeMobile(String mobile) {
        LoadingDialog.showLoading(getView().getViewContext(), "手机号换绑中...");

        dataService.changeMobile(new ChangeMobileReqModel(mobile), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The session's user record gets the new number before the view is told, so the
                // session already holds it when the activity posts its change event.
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                userInfo.mobile = mobile;
                SessionManager.getInstance().setUserInfo(userInfo);
                getView().onMobileChanged();

            }

            @Override
            public void onFail(NetException error) {
                LoadingDialog.dismissLoading();
                // Failure only toasts. The view is not called, so the screen stays open.
                ToastUtil.showShortToast(error.toString());
            }
        });
    }
}
