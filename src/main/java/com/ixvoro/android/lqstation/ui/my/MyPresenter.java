/*
 * Runs the base-data sync steps of SyncPresenter while reporting progress to the view. Each
 * overridden step first calls showSyncProgress with its label and a percentage: 0, 14, 28, 42, 56,
 * 70, 84 or 98. It then posts the base-class step 300 ms later, so the label is shown before that
 * step's work starts. syncOcrConfig reports nothing. Both completion and error report 100, so the
 * view leaves its sync state either way; only success posts BaseDataSyncedEvent.
 */
package com.ixvoro.android.lqstation.ui.my;

import android.os.Handler;

import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.base.sync.SyncPresenter;

/**
 * 我的页面基础数据同步，逐步回调同步进度
 */
public class MyPresenter extends SyncPresenter<MyContract.View2> implements MyContract.Presenter {

    /**
     * 构造函数.
     *
     * @param view 视图
     */
    public MyPresenter(MyContract.View2 view) {
        super(view);
    }

    @Override
    public void reload() {
        getView().showSyncProgress("正在同步用户信息...", 0);
        // new Handler() binds to the calling thread's Looper, so doReload runs on that thread 300
        // ms after step 0 is shown; each step below repeats this pattern.
        new Handler().postDelayed(this::doReload, 300);
    }

    private void doReload() {
        super.reload();
    }

    @Override
    public void syncSiteInfo() {
        getView().showSyncProgress("正在同步服务点信息...", 14);
        new Handler().postDelayed(this::doSyncSiteInfo, 300);
    }

    private void doSyncSiteInfo() {
        super.syncSiteInfo();
    }

    @Override
    public void syncExpress() {
        getView().showSyncProgress("正在同步快递公司信息...", 28);
        new Handler().postDelayed(this::doSyncExpress, 300);
    }

    private void doSyncExpress() {
        super.syncExpress();
    }

    @Override
    public void syncCodeRule() {
        getView().showSyncProgress("正在同步编号规则信息...", 42);
        new Handler().postDelayed(this::doSyncCodeRule, 300);
    }

    private void doSyncCodeRule() {
        super.syncCodeRule();
    }

    @Override
    public void syncProblemType() {
        getView().showSyncProgress("正在同步问题件类型...", 56);
        new Handler().postDelayed(this::doSyncProblemType, 300);
    }

    private void doSyncProblemType() {
        super.syncProblemType();
    }

    @Override
    public void prepareCareSync() {
        getView().showSyncProgress("正在同步客户关怀信息...", 70);
        new Handler().postDelayed(this::doPrepareCareSync, 300);
    }

    private void doPrepareCareSync() {
        super.prepareCareSync();
    }

    @Override
    public void syncCustomIntercept() {
        getView().showSyncProgress("正在同步入库拦截信息...", 84);
        new Handler().postDelayed(this::doSyncCustomIntercept, 300);
    }

    private void doSyncCustomIntercept() {
        super.syncCustomIntercept();
    }

    @Override
    public void syncHomeFunction() {
        getView().showSyncProgress("正在同步首页常用功能...", 98);
        new Handler().postDelayed(this::doSyncHomeFunction, 300);
    }

    private void doSyncHomeFunction() {
        super.syncHomeFunction();
    }

    @Override
    public void syncOcrConfig() {
        super.syncOcrConfig();
    }

    @Override
    public void onSyncComplete() {
        // After a report of 100 the view hides the panel 300 ms later. BaseDataSyncedEvent then
        // makes listeners such as the fragment re-read session data.
        getView().showSyncProgress("同步完成", 100);
        ToastUtil.showShortToast("基础信息同步成功");

        RxBus.getInstance().post(new ModelHolders.BaseDataSyncedEvent());
    }

    @Override
    public void onSyncError() {
        // An error also reports 100 so the view leaves its sync state, but no synced event is
        // posted.
        getView().showSyncProgress("同步失败", 100);
        ToastUtil.showShortToast("基础信息同步失败，请稍后再试");
    }
}
