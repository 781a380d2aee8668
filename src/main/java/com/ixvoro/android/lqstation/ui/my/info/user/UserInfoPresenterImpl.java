/*
 * Does the network work for the user-info screen through dataService. Login has two stages: the
 * base class encrypts the password, the account logs in and its token is stored, then the first
 * service site is logged into. Logout is a single call. A loading dialog opens at the start of
 * each request and is dismissed on each path that ends it, before the outcome goes back to the
 * view.
 */
package com.ixvoro.android.lqstation.ui.my.info.user;

import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.encrypt.EncryptedPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.UserInfoContract.UserInfoPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.UserInfoContract.UserInfoView;

public class UserInfoPresenterImpl extends EncryptedPresenter<UserInfoView> implements UserInfoPresenter {
    /**
     * Holds the request between login and onEncrypted. It must be set before sendEncrypted,
     * because onEncrypted fills in this object's password and sends it.
     */
    private LoginReqModel loginRequest;

    public UserInfoPresenterImpl(UserInfoView view) {
        super(view);
    }

    @Override
    protected void onEncryptedPair(String first, String second) {
    }

    @Override
    protected void onEncrypted(String encryptedPwd) {
        loginRequest.password = encryptedPwd;
        dataService.login(loginRequest, new StationApiClient.ResultCallback<LoginResModel>() {
            @Override
            public void onSuccess(LoginResModel model) {
                // The token is stored with a prefix, so a returned token abc is saved as "Bearer
                // abc".
                SessionManager.getInstance().setToken("Bearer " + model.token);
                // An account with no service site counts as a failed login. Otherwise only the
                // first site in the list is used.
                if (CollectionUtils.isEmpty(model.serviceSites)) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.showShortToast("未绑定服务点信息，请重新登录");
                    SessionManager.getInstance().logout();
                    getView().onSiteLoginResult(false);
                    return;
                }
                loginToServiceSite(model.serviceSites.get(0).serviceProvideCode,
                        model.serviceSites.get(0).serviceSiteCode);
            }

            @Override
            public void onFailure(NetException e) {
                // A failure in either login stage clears the session and reports false, and the
                // view then moves to the login page.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                SessionManager.getInstance().logout();
                getView().onSiteLoginResult(false);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void login(LoginReqModel request) {
        // The dialog stays open until one of the login chain's callbacks dismisses it.
        LoadingDialog.showLoading(getView().getViewContext(), "页面跳转中...");
        this.loginRequest = request;
        sendEncrypted(request.password);
    }

    @Override
    public void logout() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在退出登录...", false);
        dataService.logout(new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismissLoading();
                getView().onLogoutSuccess();
            }

            @Override
            public void onFailure(NetException e) {
                // A failed logout only shows the error; the session is kept and the view is not
                // told.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void loginToServiceSite(String serviceProvideCode, String serviceSiteCode) {
        dataService.siteLogin(new SiteLoginReqModel(serviceProvideCode, serviceSiteCode), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismissLoading();
                getView().onSiteLoginResult(true);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                SessionManager.getInstance().logout();
                getView().onSiteLoginResult(false);
            }
        });
    }
}
