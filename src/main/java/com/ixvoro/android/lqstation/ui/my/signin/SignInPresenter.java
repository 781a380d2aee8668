/*
 * Fetches sign-in records through the inherited data service while a loading dialog is up. It then
 * hands the list to the attached view, or shows the error text as a toast.
 */
package com.ixvoro.android.lqstation.ui.my.signin;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {

    public SignInPresenter(SignInContract.View view) {
        super(view);
    }

    @Override
    public void loadRecords() {
        // Shown before the request starts; both callback paths below dismiss it, so it comes down
        // however the request ends.
        LoadingDialog.showLoading(getView().getViewContext(), "正在查询历史信息...", false);
        dataService.getSignInRecords(new StationApiClient.ResultCallback<List<SignInResModel>>() {
            @Override
            public void onSuccess(List<SignInResModel> signInResModels) {
                LoadingDialog.dismissLoading();
                getView().showRecords(signInResModels);
            }

            @Override
            public void onFail(NetException netException) {
                LoadingDialog.dismissLoading();
                // On failure the view is not updated, so any records already shown stay as they
                // are; only the exception text reaches the user.
                ToastUtil.showShortToast(netException.toString());
            }
        });
    }
}
