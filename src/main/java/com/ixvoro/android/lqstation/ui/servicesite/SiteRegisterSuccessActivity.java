package com.ixvoro.android.lqstation.ui.servicesite;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SyncProgressBinding;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.base.sync.SyncPresenter;
import com.ixvoro.android.lqstation.ui.base.sync.ViewContract;
import com.ixvoro.android.route.BestRoute;

/**
 * After a site is registered: signs in to it ("serviceProvideCode", "serviceSiteCode"), syncs its
 * data showing each step, and opens the main screen.
 */
public class SiteRegisterSuccessActivity extends AppCompatActivity
        implements BaseView<SyncProgressBinding>, ViewContract.ContextView {

    private SyncProgressBinding binding;
    private SyncPresenter<ViewContract.ContextView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.site_register_success;
    }

    @Override
    public String getPageTitle() {
        return "注册成功";
    }

    @Override
    public void setBinding(SyncProgressBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        // Each override shows its step before doing the work. SyncPresenter decides the order.
        // Steps 1–9 match the progress bar's max of 9.
        presenter = new SyncPresenter<ViewContract.ContextView>(this) {
            @Override
            public void reload() {
                step(1, "正在同步用户信息...");
                super.reload();
            }

            @Override
            public void syncSiteInfo() {
                step(2, "正在同步代理点信息...");
                super.syncSiteInfo();
            }

            @Override
            public void syncExpress() {
                step(3, "正在同步快递公司信息...");
                super.syncExpress();
            }

            @Override
            public void syncCodeRule() {
                step(4, "正在同步编号规则信息...");
                super.syncCodeRule();
            }

            @Override
            public void syncProblemType() {
                step(5, "正在同步问题件类型...");
                super.syncProblemType();
            }

            @Override
            public void prepareCareSync() {
                step(6, "正在同步客户关怀信息...");
                super.prepareCareSync();
            }

            @Override
            public void syncCustomIntercept() {
                step(7, "正在同步入库拦截信息...");
                super.syncCustomIntercept();
            }

            @Override
            public void syncHomeFunction() {
                step(8, "正在同步首页常用功能...");
                super.syncHomeFunction();
            }

            @Override
            public void onSyncComplete() {
                step(9, "正在进入主页面...");
                SessionManager.getInstance().resetLoginFlag();
                BestRoute.build("/main/MainActivity").navigationClearTask();
            }

            @Override
            public void onSyncError() {
                ToastUtil.showShortToast("服务点信息同步失败，请重新登录");
                BestRoute.build("/login/LoginActivity").navigationClearTask();
            }
        };
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        binding.progressBar.setMax(9);
        // Extras are put by RegisterLaiquActivity from the registered site.
        SiteLoginReqModel site = new SiteLoginReqModel(getIntent().getStringExtra("serviceProvideCode"),
                getIntent().getStringExtra("serviceSiteCode"));
        new StationApiClient().siteLogin(site, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Sync starts only after the site login succeeds, so it runs against the new site.
                presenter.reload();
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
                presenter.onSyncError();
            }
        });
    }

    private void step(int number, String message) {
        binding.progressBar.setProgress(number);
        binding.syncContent.setText(message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
