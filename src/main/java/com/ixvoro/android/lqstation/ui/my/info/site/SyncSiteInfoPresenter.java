/*
 * Drives a site switch: startSync logs into the chosen site and, on success, hands control to the
 * base SyncPresenter's reload. Each sync step it overrides first reports a fixed percentage
 * between 14 and 98, then runs the base step 300 ms later. Completion reports 100, which is the
 * value the dialog acts on. A failed login calls onSyncFailed, while a base sync error reports
 * -100 and leaves for the login screen.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import android.os.Handler;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.sync.SyncPresenter;
import com.ixvoro.android.route.BestRoute;

// Each step reports its progress, then hands over to the base step after a short pause
public class SyncSiteInfoPresenter extends SyncPresenter<SyncSiteInfoContract.View2> implements SyncSiteInfoContract.Presenter {

    public SyncSiteInfoPresenter(SyncSiteInfoContract.View2 view) {
        super(view);
    }

    @Override
    public void startSync(String serviceProvideCode, String serviceSiteCode) {
        getView().onProgress("正在同步用户信息...", 0);
        // On success, sync continues through the delayed reload. On failure, the error is shown as
        // a toast and the view decides whether to close.
        dataService.siteLogin(new SiteLoginReqModel(serviceProvideCode, serviceSiteCode), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                reload();
            }

            @Override
            public void onFail(NetException error) {
                ToastUtil.showShortToast(error.toString());
                getView().onSyncFailed();
            }
        });
    }

    private void runReload() {
        super.reload();
    }

    @Override
    public void reload() {
        // new Handler() binds to the calling thread's looper, so these callbacks must arrive on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> runReload(), 300);
    }

    @Override
    public void syncSiteInfo() {
        getView().onProgress("正在同步服务点信息...", 14);
        new Handler().postDelayed(() -> runSyncSiteInfo(), 300);
    }

    private void runSyncSiteInfo() {
        super.syncSiteInfo();
    }

    @Override
    public void syncExpress() {
        getView().onProgress("正在同步快递公司信息...", 28);
        new Handler().postDelayed(() -> runSyncExpress(), 300);
    }

    private void runSyncExpress() {
        super.syncExpress();
    }

    @Override
    public void syncCodeRule() {
        getView().onProgress("正在同步编号规则信息...", 42);
        new Handler().postDelayed(() -> runSyncCodeRule(), 300);
    }

    private void runSyncCodeRule() {
        super.syncCodeRule();
    }

    @Override
    public void syncProblemType() {
        getView().onProgress("正在同步问题件类型...", 56);
        new Handler().postDelayed(() -> runSyncProblemType(), 300);
    }

    private void runSyncProblemType() {
        super.syncProblemType();
    }

    @Override
    public void prepareCareSync() {
        getView().onProgress("正在同步客户关怀信息...", 70);
        new Handler().postDelayed(() -> runPrepareCareSync(), 300);
    }

    private void runPrepareCareSync() {
        super.prepareCareSync();
    }

    @Override
    public void syncCustomIntercept() {
        getView().onProgress("正在同步入库拦截信息...", 84);
        new Handler().postDelayed(() -> runSyncCustomIntercept(), 300);
    }

    private void runSyncCustomIntercept() {
        super.syncCustomIntercept();
    }

    @Override
    public void syncHomeFunction() {
        getView().onProgress("正在同步首页常用功能...", 98);
        new Handler().postDelayed(() -> runSyncHomeFunction(), 300);
    }

    private void runSyncHomeFunction() {
        super.syncHomeFunction();
    }

    @Override
    public void onSyncComplete() {
        // 100 is the only value that makes the dialog store the site and post SiteSwitchedEvent.
        getView().onProgress("基础同步完成", 100);
    }

    @Override
    public void onSyncError() {
        // -100 fills the bar but fails the dialog's completion check; the login screen then opens
        // through navigationClearTask.
        getView().onProgress("基础信息同步失败，请重新登录", -100);
        BestRoute.build("/login/LoginActivity").navigationClearTask();
    }
}
