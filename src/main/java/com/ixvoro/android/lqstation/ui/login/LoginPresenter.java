/*
 * Carries out the login from the activity: it fetches a public key, RSA-encrypts the password,
 * logs in, picks a service site and performs the site login. Site choice prefers the site saved
 * for this user if it is still returned; otherwise it takes the first one. After the site login,
 * reload starts the SyncPresenter data sync. Each of the eight overridden sync steps waits 150 ms
 * on the main thread and posts a progress label numbered 2 to 9 before calling its superclass
 * step. The outcome goes to the view as navigateToMain, navigateToSiteRegister or the login-label
 * reset message.
 */
package com.ixvoro.android.lqstation.ui.login;

import android.text.TextUtils;

import com.ixvoro.android.common.RsaEncryptor;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.sync.SyncPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class LoginPresenter extends SyncPresenter<LoginContract.View> implements LoginContract.Presenter {


    // 分步同步的定时任务，解绑页面时释放
    private CompositeDisposable syncDisposables = new CompositeDisposable();

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void login(LoginReqModel request) {
        // Step 1 of the numbered progress shown in the activity's hint.
        getView().showMessage("(1 / 9)　正在登录...");
        dataService.getPublicKey(new StationApiClient.ResultCallback<PublickeyResModel>() {
            @Override
            public void onSuccess(PublickeyResModel result) {
                // If encryption throws or yields an empty string, the error is only logged and no
                // login request is sent.
                String passwordText = "";
                try {
                    // Strips carriage returns and line feeds from the encryptor output so the
                    // password is sent as one line.
                    passwordText = RsaEncryptor.encrypt(request.password, result.publicKey).replace("\r", "").replace("\n", "");
                } catch (Exception e) {
                    Logger.error("LoginPresenter", e.getMessage());
                }
                if (!TextUtils.isEmpty(passwordText)) {
                    // The request is changed in place, so its password field now holds the
                    // ciphertext. The activity builds a fresh request on each doLogin, so a
                    // password is never encrypted twice.
                    request.password = passwordText;
                    requestLogin(request);
                }
            }

            @Override
            public void onFail(NetException error) {
                // The NetException code reaches showLoginError, where code 2003 opens the
                // device-verification dialog.
                getView().showLoginError(error.getCode(), error.toString());
            }
        });

    }

    @Override
    public void detachView() {
        // The superclass detach runs first, then every pending delayed sync step is cancelled.
        super.detachView();
        // 停止异步操作的链接
        syncDisposables.dispose();
    }

    /**
     * 登录后分步同步数据，每一步延时150毫秒执行并提示进度
     */
    @Override
    public void reload() {
        // The timer emits 0L once after 150 ms, and the value is ignored. The next seven overrides
        // follow the same pattern, each with its own step label.
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadUserInfo(aLong)));
    }

    private void loadUserInfo(Long aLong) throws Exception {
        getView().showMessage("(2 / 9)　正在同步用户信息...");
        // Calls the superclass step directly; calling this.reload again would only schedule
        // another delay.
        super.reload();
    }

    @Override
    public void syncSiteInfo() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadAgentInfo(aLong)));
    }

    private void loadAgentInfo(Long aLong) throws Exception {
        getView().showMessage("(3 / 9)　正在同步代理点信息...");
        super.syncSiteInfo();
    }

    @Override
    public void syncExpress() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadCourierData(aLong)));
    }

    private void loadCourierData(Long aLong) throws Exception {
        getView().showMessage("(4 / 9)　正在同步快递公司信息...");
        super.syncExpress();
    }

    @Override
    public void syncCodeRule() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadRuleData(aLong)));
    }

    private void loadRuleData(Long aLong) throws Exception {
        getView().showMessage("(5 / 9)　正在同步编号规则信息...");
        super.syncCodeRule();
    }

    @Override
    public void syncProblemType() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadProblemData(aLong)));
    }

    private void loadProblemData(Long aLong) throws Exception {
        getView().showMessage("(6 / 9)　正在同步问题件类型...");
        super.syncProblemType();
    }

    @Override
    public void prepareCareSync() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadCustomerData(aLong)));
    }

    private void loadCustomerData(Long aLong) throws Exception {
        getView().showMessage("(7 / 9)　正在同步客户关怀信息...");
        super.prepareCareSync();
    }

    @Override
    public void syncCustomIntercept() {
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadStorageData(aLong)));
    }

    private void loadStorageData(Long aLong) throws Exception {
        getView().showMessage("(8 / 9)　正在同步入库拦截信息...");
        super.syncCustomIntercept();
    }

    @Override
    public void syncHomeFunction() {
        // Last delayed step; its label is 9 / 9.
        syncDisposables.add(Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadHomeData(aLong)));
    }

    private void loadHomeData(Long aLong) throws Exception {
        getView().showMessage("(9 / 9)　正在同步首页常用功能...");
        super.syncHomeFunction();
    }

    @Override
    public void onSyncComplete() {
        // navigateToMain saves the credentials and opens the main screen.
        getView().showMessage("正在进入主页面...");
        getView().navigateToMain();
    }

    @Override
    public void onSyncError() {
        // A user with no serviceSiteCode goes to site registration. A null user, or one with a
        // site, gets the login-label message that resets the button and spinner.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null && user.serviceSiteCode == null) {
            getView().navigateToSiteRegister();
        } else {
            getView().showMessage("登录");
        }
    }

    private void requestLogin(LoginReqModel request) {
        dataService.login(request, new StationApiClient.ResultCallback<LoginResModel>() {
            @Override
            public void onSuccess(LoginResModel result) {
                // The token is stored with its Bearer prefix before the site lookup, so the
                // following site login can use it.
                SessionManager.getInstance().setToken("Bearer " + result.token);
                // A null or empty site list leads to site registration instead of a site login.
                if (CollectionUtils.isEmpty(result.serviceSites)) {
                    getView().navigateToSiteRegister();
                } else {
                    // The last site used is saved per userId as JSON and parsed back here;
                    // prevModel is null when nothing could be parsed.
                    String prevLogin = SpConfig.getInstance().getRecentLoginServiceSite(result.userId);
                    SiteLoginReqModel prevModel = JsonUtils.fromJson(prevLogin, SiteLoginReqModel.class);
                    boolean siteExists = false;
                    for (LoginResModel.LoginServiceSite site : result.serviceSites) {
                        // With no saved model the comparison is against "", so a match then needs
                        // a site whose code is empty.
                        String siteCode = prevModel == null ? "" : prevModel.serviceSiteCode;
                        if (site.serviceSiteCode.equals(siteCode)) {
                            siteExists = true;
                            break;
                        }
                    }
                    // Example: the server returns sites A and B. If B was saved, the saved model
                    // is reused. If C or nothing was saved, a new model is built from A's provider
                    // code and site code.
                    SiteLoginReqModel model = (TextUtils.isEmpty(prevLogin) || !siteExists) ? new SiteLoginReqModel(result.serviceSites.get(0).serviceProvideCode, result.serviceSites.get(0).serviceSiteCode) : prevModel;
                    saveSiteAndLoad(model);
                }
            }

            @Override
            public void onFail(NetException error) {
                getView().showLoginError(error.getCode(), error.toString());
            }
        });
    }

    private void saveSiteAndLoad(SiteLoginReqModel request) {
        dataService.siteLogin(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A successful site login starts the delayed sync chain, beginning with step 2.
                reload();
            }

            @Override
            public void onFail(NetException error) {
                getView().showLoginError(error.getCode(), error.toString());
            }
        });
    }
}
