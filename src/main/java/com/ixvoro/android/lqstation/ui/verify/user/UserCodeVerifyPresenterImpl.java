/*
 * Sends the phone number and user code to the station API and reports back to the view, showing a
 * loading dialog while the request runs. Success dismisses the dialog and calls onVerifySuccess;
 * failure dismisses it and toasts the NetException text, so the view stays on the same screen.
 */
package com.ixvoro.android.lqstation.ui.verify.user;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.UserCodeVerifyReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class UserCodeVerifyPresenterImpl extends BasePresenter<UserCodeVerifyContract.UserCodeVerifyView> implements UserCodeVerifyContract.UserCodeVerifyPresenter {

    public UserCodeVerifyPresenterImpl(UserCodeVerifyContract.UserCodeVerifyView baseView) {
        super(baseView);
    }

    @Override
    public void verify(String phone, String userCode) {
        // The dialog is built on the context from getViewContext, so the view must be attached
        // when verify runs.
        LoadingDialog.showLoading(getView().getViewContext(), "正在验证用户编号...");
        UserCodeVerifyReqModel model = new UserCodeVerifyReqModel(phone, userCode);
        dataService.verifyUserCode(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                getView().onVerifySuccess();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
