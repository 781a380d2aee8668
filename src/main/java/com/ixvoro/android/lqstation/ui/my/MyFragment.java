/*
 * Drives the "my" screen. On init it renders user, site and service data from SessionManager and
 * wires each menu row's clicks to a handler that usually logs an analytics event and routes to
 * another screen. It shows or hides rows by admin status and by the functions the session grants.
 * RxBus listeners re-render the affected parts when user info, sign-in state or the site changes,
 * or when a sync finishes. A base-data sync starts in syncBaseData, which spins the sync icon and
 * calls the presenter's reload; the presenter then reports each step through showSyncProgress, and
 * a report of 100 ends the sync state after 300 ms. Most subscriptions are kept in a
 * CompositeDisposable that onDestroyView disposes.
 */
package com.ixvoro.android.lqstation.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.ApiUrls;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.binding.MyFragmentBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.OptionItem;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.my.info.site.SyncSiteInfoDialog;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.util.WXMiniProgramUtil;
import com.ixvoro.android.lqstation.widget.ChangeSiteDialog;
import com.ixvoro.android.lqstation.widget.WebTipDialog;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 我的页面
 */
public class MyFragment extends LazyLoadFragment<MyFragmentBinding> implements MyContract.View2 {

    /**
     * Holds the fragment's subscriptions. It is created in onInit, replaced inside initView, and
     * disposed in onDestroyView.
     */
    private CompositeDisposable disposables;
    private MyContract.Presenter presenter;

    /**
     * Created lazily on the first sync click and then reused; onSyncProgressDone cancels it when a
     * sync reports 100.
     */
    private RotateAnimation syncAnimation;
    /**
     * Handle of the latest delayed end check scheduled by showSyncProgress; each call overwrites
     * it.
     */
    private Disposable delayDisposable;

    /**
     * 记录是否显示标题栏
     */
    private boolean showToolBar = false;

    /**
     * Host activity, used for the action bar, fragment manager, dialogs and getViewContext.
     */
    private AppCompatActivity activity;

    /**
     * 切换服务点时的同步对话框
     */
    private SyncSiteInfoDialog syncSiteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.my;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional; without them, or without the key, getBoolean yields false and
        // the toolbar is not installed. The flag is read before delegating, so it is set when
        // initView checks it.
        if (getArguments() != null) {
            showToolBar = getArguments().getBoolean("showToolBar");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold the activity after detach; getViewContext then
        // returns null.
        activity = null;
    }

    @Override
    public void onInit(MyFragmentBinding binding, Bundle savedInstanceState) {
        // Created before initView runs, because initView adds the toolbar subscription to it.
        disposables = new CompositeDisposable();
        super.onInit(binding, savedInstanceState);

        Logger.info("我的", "===init===");
        initView();
    }

    @Override
    public void onLazyInit(MyFragmentBinding binding, Bundle savedInstanceState) {
        Logger.info("我的", "===lazyInit===");

        //用户信息刷新
        RxBus.getInstance().toObservable(ModelHolders.UserInfoChangedEvent.class).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                // Puts the bus subscription in the container that onDestroyView disposes; errors
                // and completion are ignored.
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer hands over Object, so the value is cast back. Its contents are
                // not used: the user fields are re-read from the session.
                onRefresh((ModelHolders.UserInfoChangedEvent) o);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void onRefresh(ModelHolders.UserInfoChangedEvent event) {
                refreshUserInfo();
            }
        });
    }

    @Override
    public void refreshData() {
        Logger.info("我的", "===refreshData===");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("我的", "onDestroyView()");
        // Ends the click, bus and user-info subscriptions held in the current container.
        disposables.dispose();
    }

    @Override
    public void showSyncProgress(String syncTip, int progress) {
        // Only the first step, progress 0, reveals the panel. Later steps just update the text and
        // bar, and onSyncProgressDone hides the panel again.
        if (progress == 0) {
            binding.syncProgressLayout.setVisibility(View.VISIBLE);
        }
        binding.syncTipText.setText(syncTip);
        // Every call schedules a check 300 ms later. delay moves the value off the main thread and
        // observeOn brings it back so views can be touched. Only a report of 100 passes true: a
        // report of 14 emits false and does nothing, while 100 runs the end-of-sync steps.
        binding.syncProgressBar.setProgress(progress);

        //进度到100时，延迟后结束同步状态
        delayDisposable = Observable.just(progress == 100)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncProgressDone);
    }

    private void onSyncProgressDone(Boolean b) throws Exception {
        // Re-enables the sync row that syncBaseData disabled, hides the panel and stops the icon
        // spin. It then releases the delayed subscription and posts SyncProgressFinishedEvent for
        // other listeners.
        if (b) {
            binding.syncBaseDataItem.setClickable(true);
            binding.syncProgressLayout.setVisibility(View.GONE);
            syncAnimation.cancel();
            delayDisposable.dispose();

            RxBus.getInstance().post(new ModelHolders.SyncProgressFinishedEvent());
        }
    }

    @Override
    public Context getViewContext() {
        // Null before attach and after detach.
        return activity;
    }

    private void initView() {
        // The presenter is created before any click is wired, because the sync row handler calls
        // it.
        presenter = new MyPresenter(this);
        binding.toolbar.setTitle("我的");

        // With showToolBar, the toolbar becomes the action bar with an up arrow; its navigation
        // clicks call onBackClick.
        if (showToolBar) {
            activity.setSupportActionBar(binding.toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            {
                Disposable d = RxToolbar.navigationClicks(binding.toolbar)
                        .subscribe(this::onBackClick);
                disposables.add(d);
            }
        }

        // Initial render from session data; the bus listeners at the end of this method repeat
        // these calls when the data changes.
        refreshUserInfo();
        refreshSiteInfo();
        refreshServiceVisibility();

        disposables = new CompositeDisposable();
        //点击事件
        {
            Disposable d = RxView.clicks(binding.userSettingsItem)
                    .subscribe(MyFragment::openUserSettings);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.siteInfoItem)
                    .subscribe(MyFragment::openSiteInfo);
            disposables.add(d);
        }
        // User management is offered only to admins; for others the row and its divider are hidden
        // and no click is wired. This runs after refreshServiceVisibility, so it overrides that
        // method's setting of the same divider.
        if (SessionManager.getInstance().isAdmin()) {
            binding.userManageDivider.setVisibility(View.VISIBLE);
            binding.userManageItem.setVisibility(View.VISIBLE);
            Disposable d = RxView.clicks(binding.userManageItem)
                    .subscribe(MyFragment::openUserManage);
            disposables.add(d);
        } else {
            binding.userManageDivider.setVisibility(View.GONE);
            binding.userManageItem.setVisibility(View.GONE);
        }
        {
            Disposable d = RxView.clicks(binding.changeSiteItem)
                    .subscribe(this::showChangeSiteDialog);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.settingsItem)
                    .subscribe(MyFragment::openSettings);
            disposables.add(d);
        }
        // The help row and its divider appear, and are clickable, only when the session grants the
        // function checked here.
        if (SessionManager.getInstance().hasFunction("入库")) {
            binding.helpDivider.setVisibility(View.VISIBLE);
            binding.helpItem.setVisibility(View.VISIBLE);
            Disposable d = RxView.clicks(binding.helpItem)
                    .subscribe(MyFragment::openHelp);
            disposables.add(d);
        } else {
            binding.helpDivider.setVisibility(View.GONE);
            binding.helpItem.setVisibility(View.GONE);
        }
        {
            Disposable d = RxView.clicks(binding.promotionItem)
                    .subscribe(MyFragment::openPromotion);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.mallItem)
                    .subscribe(MyFragment::openMall);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.printCodeItem)
                    .subscribe(MyFragment::reprintCode);
            disposables.add(d);
        }
        // Sign-in records are likewise shown only to admins. updateAdminVisibility later sets the
        // record row again from the stored sign-in state.
        if (SessionManager.getInstance().isAdmin()) {
            binding.signInRecordDivider.setVisibility(View.VISIBLE);
            binding.signInRecordItem.setVisibility(View.VISIBLE);
            Disposable d = RxView.clicks(binding.signInRecordItem)
                    .subscribe(MyFragment::openSignInRecords);
            disposables.add(d);
        } else {
            binding.signInRecordDivider.setVisibility(View.GONE);
            binding.signInRecordItem.setVisibility(View.GONE);
        }
        {
            Disposable d = RxView.clicks(binding.syncBaseDataItem)
                    .subscribe(this::syncBaseData);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.websiteItem)
                    .subscribe(this::showSiteWebPage);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.expressSiteInquiryItem)
                    .subscribe(MyFragment::openExpressSiteInquiry);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.aboutItem)
                    .subscribe(MyFragment::openAbout);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.updateItem)
                    .subscribe(MyFragment::openUpdate);
            disposables.add(d);
        }

        //签到状态刷新
        {
            // A sign-in change re-evaluates the record row; site changes and finished base-data
            // syncs re-render the header data.
            Disposable d = RxBus.getInstance().toObservable(ModelHolders.SignInStateChangedEvent.class).subscribe(this::updateAdminVisibility);
            disposables.add(d);
        }
        //切换服务点
        {
            Disposable d = RxBus.getInstance().toObservable(ModelHolders.SiteChangedEvent.class).subscribe(this::onSiteChanged);
            disposables.add(d);
        }
        {
            Disposable d = RxBus.getInstance().toObservable(ModelHolders.BaseDataSyncedEvent.class).subscribe(this::onInfoSynced);
            disposables.add(d);
        }
    }

    /**
     * Wired only when showToolBar is set, so the host here is the activity that installed this
     * toolbar.
     */
    private void onBackClick(Object o) throws Exception {
        activity.onBackPressed();
    }

    /**
     * The signature matches RxJava's Consumer, so the method can be passed by reference to
     * subscribe; the click payload is ignored, as in the handlers below.
     */
    private static void openUserSettings(Object o) throws Exception {
        Analytics.logEvent("我的", "个人设置");
        BestRoute.build("/my/info/user/UserInfoActivity")
                .navigation();
    }

    private static void openSiteInfo(Object o) throws Exception {
        Analytics.logEvent("我的", "服务点信息");
        BestRoute.build("/my/info/site/SiteInfoActivity")
                .navigation();
    }

    private static void openUserManage(Object o) throws Exception {
        Analytics.logEvent("我的", "员工管理");
        BestRoute.build("/my/info/user/manage/UserManageActivity")
                .navigation();
    }

    private void showChangeSiteDialog(Object o) throws Exception {
        // No dialog is shown when the session has no user or the user has no open-service list.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.openService != null) {
            ChangeSiteDialog dialog = new ChangeSiteDialog();
            // Picking an entry hands its index and service to switchSite.
            dialog.setData(userInfo.openService, (index, item) -> switchSite(index, item))
                    .show(activity.getSupportFragmentManager());
        }
    }

    private void switchSite(int index, UserInfo.OpenService item) {
        //没变化则跳出
        SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        // Picking the current site code does nothing. Otherwise one dialog instance is created on
        // first use and reused for later switches.
        if (siteInfo != null && siteInfo.serviceSiteCode.equals(item.serviceSiteCode)) {
            return;
        }
        if (syncSiteDialog == null) {
            syncSiteDialog = new SyncSiteInfoDialog();
        }
        // The listener given as the login-fail callback is syncSiteInfo, which only dismisses this
        // dialog.
        syncSiteDialog.setSiteInfo(item.serviceProvideCode, item.serviceSiteCode).setLoginFailListener(this::syncSiteInfo).showDialog(activity.getSupportFragmentManager());
    }

    private void syncSiteInfo() {
        syncSiteDialog.dismiss();
    }

    private static void openSettings(Object o) throws Exception {
        Analytics.logEvent("我的", "设置");
        BestRoute.build("/my/SettingActivity")
                .navigation();
    }

    private static void openHelp(Object o) throws Exception {
        Analytics.logEvent("我的", "示例快递辅助功能");
        BestRoute.build("/my/help/HelpFunctionActivity")
                .navigation();
    }

    private static void openPromotion(Object o) throws Exception {
        Analytics.logEvent("我的", "邻里驿站推广");

        // The token and then the user id are appended to the web home URL before the web screen
        // opens it under the promotion title.
        String url = ApiUrls.getWebHomeUrl();
        url = ImageUtils.appendToken(url);
        url = ImageUtils.appendUserId(url);
        BestRoute.build("/web/BestWebActivity").withString("bartitle", "邻里驿站推广").withString("url", url).navigation();
    }

    private static void openMall(Object o) throws Exception {
        Analytics.logEvent("我的", "邻里驿站商城");
        BestRoute.build("/my/LaiQuMallActivity").navigation();
    }

    private static void reprintCode(Object o) throws Exception {
        // Nothing happens if no mini program is registered under this key.
        OptionItem item = WXMiniProgramUtil.findMiniProgram("key_print_code");
        if (item != null) {
            WXMiniProgramUtil.launchMiniProgram(item);
        }
    }

    private static void openSignInRecords(Object o) throws Exception {
        Analytics.logEvent("我的", "签到记录");
        BestRoute.build("/my/signin/SignInRecodeActivity")
                .navigation();
    }

    private void syncBaseData(Object o) throws Exception {
        Analytics.logEvent("我的", "同步基础数据");
        // The row stays unclickable until onSyncProgressDone re-enables it at progress 100, so a
        // second click cannot start another sync meanwhile.
        binding.syncBaseDataItem.setClickable(false);
        if (syncAnimation == null) {
            // The pivot is the icon's centre, taken from its size at the first click. The icon
            // makes one full turn every 750 ms, linearly and endlessly, until cancelled.
            syncAnimation = new RotateAnimation(0f, 360f, binding.syncIcon.getWidth() / 2f, binding.syncIcon.getHeight() / 2f);
            syncAnimation.setDuration(750);
            syncAnimation.setInterpolator(new LinearInterpolator());
            syncAnimation.setRepeatCount(Animation.INFINITE);
            syncAnimation.setRepeatMode(Animation.RESTART);
        }
        binding.syncIcon.startAnimation(syncAnimation);
        // The presenter reports each step back through showSyncProgress.
        presenter.reload();
    }

    private void showSiteWebPage(Object o) throws Exception {
        WebTipDialog dialog = new WebTipDialog(activity, "https://station.example");
        dialog.show();
    }

    private static void openExpressSiteInquiry(Object o) throws Exception {
        Analytics.logEvent("我的", "快递站点查询");
        BestRoute.build("/my/ExpressSiteInquiryActivity")
                .navigation();
    }

    private static void openAbout(Object o) throws Exception {
        BestRoute.build("/my/about/AboutActivity")
                .navigation();
    }

    private static void openUpdate(Object o) throws Exception {
        BestRoute.build("/my/update/UpdateActivity")
                .navigation();
    }

    private void updateAdminVisibility(ModelHolders.SignInStateChangedEvent event) throws Exception {
        // A stored state of 0 hides the sign-in divider and record row; any other value shows
        // them. The event itself carries nothing used here.
        if (SpConfig.getInstance().getLatestSigninState() == 0) {
            binding.signInDivider.setVisibility(View.GONE);
            binding.signInRecordItem.setVisibility(View.GONE);
        } else {
            binding.signInDivider.setVisibility(View.VISIBLE);
            binding.signInRecordItem.setVisibility(View.VISIBLE);
        }
    }

    private void onSiteChanged(ModelHolders.SiteChangedEvent event) throws Exception {
        // A site change skips the user fields, whereas onInfoSynced refreshes all three parts.
        refreshSiteInfo();
        refreshServiceVisibility();
    }

    private void onInfoSynced(ModelHolders.BaseDataSyncedEvent event) throws Exception {
        refreshUserInfo();
        refreshSiteInfo();
        refreshServiceVisibility();
    }

    private void refreshSiteInfo(){
        SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        // Without site info, the previous texts and VIP marks stay as they are.
        if (siteInfo != null) {
            binding.siteCodeText.setText("服务点编号： " + siteInfo.serviceSiteCode);
            binding.siteNameText.setText(siteInfo.serviceSiteName);
            binding.baseInfoText.setText(String.format("基础信息-%s", siteInfo.serviceSiteName));
            if (siteInfo.isVip) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                binding.vipText.setVisibility(View.VISIBLE);
            } else {
                binding.vipIcon.setVisibility(View.GONE);
                binding.vipText.setVisibility(View.GONE);
            }
        }
    }

    private void refreshServiceVisibility(){
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // A null user or an empty service list leaves visibility unchanged. With exactly one
        // service, switching is hidden and the admin area follows that service's isAdmin, where
        // non-zero shows it. With two or more services, switching, its divider and the admin area
        // are all shown.
        if (userInfo != null && !CollectionUtils.isEmpty(userInfo.openService)) {
            if (userInfo.openService.size() == 1) {
                binding.changeSiteDivider.setVisibility(View.GONE);
                binding.changeSiteItem.setVisibility(View.GONE);
                binding.userManageDivider.setVisibility(View.GONE);
                binding.adminLayout.setVisibility(userInfo.openService.get(0).isAdmin != 0 ? View.VISIBLE : View.GONE);
            } else {
                binding.adminLayout.setVisibility(View.VISIBLE);
                binding.changeSiteDivider.setVisibility(View.VISIBLE);
                binding.changeSiteItem.setVisibility(View.VISIBLE);
                binding.userManageDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshUserInfo(){
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // A missing user code shows as empty, the mobile number goes through maskPhone before
            // display, and the role icon follows the session's admin flag.
            binding.userCodeText.setText(String.format("用户编号：%s", userInfo.userCode == null ? "" : userInfo.userCode));
            binding.userMobileText.setText(String.format("用户手机号：%s", StringUtil2.maskPhone(userInfo.mobile)));
            binding.roleIcon.setImageResource(SessionManager.getInstance().isAdmin() ? R.drawable.ic_boss : R.drawable.ic_staff);
        }
    }

}
