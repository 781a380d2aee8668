/*
 * Hosts the main screen: a swipeable pager of tab fragments kept in step with a bottom navigation
 * bar, plus daily check-in prompts, call-driven floating windows and a few start-up housekeeping
 * jobs. The activity acts as the MainContract view: it asks the presenter for sign state, sign-in
 * records and phone-book lookups, and the presenter answers through the show* callbacks. Whether
 * the statistics tab exists is fixed once by canStatistics, and every index-based lookup (pager
 * items, titles, tab tracking, back handling) follows that 3-tab or 4-tab layout. Call-state
 * callbacks from FloatManager share callPending, pendingPhone and lastCallNumber to decide when to
 * look a number up and when to send recent call details.
 */
package com.ixvoro.android.lqstation.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.manager.StateListener;
import com.ixvoro.android.floatlibrary.CallStateListener;
import com.ixvoro.android.floatlibrary.FloatManager;
import com.ixvoro.android.floatlibrary.rxpermission.RxPermissionsFragment;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.BillTransferRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.BsLogUploader;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.log.OssUploader;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.NavViewPagerBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.SignInQueryResModel;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.model.response.SignStateResModel;
import com.ixvoro.android.lqstation.model.view.InboundDefaultModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.BestWebView;
import com.ixvoro.android.lqstation.ui.communication.viewmodel.TemplateRepository;
import com.ixvoro.android.lqstation.ui.home.HomeFragment;
import com.ixvoro.android.lqstation.ui.manage.WaybillManageFragment;
import com.ixvoro.android.lqstation.ui.my.MyFragment;
import com.ixvoro.android.lqstation.ui.my.setting.shortcut.QuickEntryService;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.lqstation.ui.statistics.StatisticsFragment;
import com.ixvoro.android.lqstation.util.ActivityNavigator;
import com.ixvoro.android.lqstation.util.AppUtils;
import com.ixvoro.android.lqstation.util.CallLogHelper;
import com.ixvoro.android.lqstation.util.CaptureManager;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.ActionChoiceDialog;
import com.ixvoro.android.lqstation.widget.AdSuccessDialog;
import com.ixvoro.android.lqstation.widget.BoundarySlidingViewPager;
import com.ixvoro.android.lqstation.widget.FailDialog;
import com.ixvoro.android.lqstation.widget.adapter.TabPagerAdapter;
import com.ixvoro.android.lqstation.widget.phonefloat.PhoneFloatingLayout;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import io.reactivex.Observable;

public class MainActivity extends AppCompatActivity implements CallStateListener, BaseView<NavViewPagerBinding>, MainContract.View {

    /**
     * Set through setBinding; onCreate, restoreFragments and the navigation helpers all read it,
     * so it must be assigned before they run.
     */
    private NavViewPagerBinding mainBinding;
    private TabPagerAdapter pagerAdapter;
    /**
     * Pager pages in tab order: home, waybill management, statistics (only when canStatistics is
     * true), then "my"; restoreFragments fills it.
     */
    private List<Fragment> fragments;

    /**
     * Created in initBottomNavigation; setNavigationVisible reads it, so discovery callbacks need
     * the navigation bar to be built first.
     */
    private ShapeBadgeItem navStyle;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    private long lastBackPressTime = 0;

    /**
     * Discovery state callback that receives whether there are unread conversations; it is
     * registered in onResume and removed in onPause.
     */
    private StateListener discoveryListener;

    private MainContract.Presenter presenter;
    /**
     * 当前选中的tab
     */
    private int selectedTab = -1;
    /**
     * True once a lookup for the current call has been answered or an outgoing call was reported;
     * onIdle uses it to choose between a fresh lookup and sending recent call info.
     */
    private boolean callPending = false;

    /**
     * Decides whether the statistics tab exists, so position 2 is statistics when true and "my"
     * when false.
     */
    private boolean canStatistics;
    /**
     * 上次来电号码
     */
    private String lastCallNumber;

    /**
     * Floating window for the current call; it counts as showing only while it has a parent view,
     * and showPhoneBook then refreshes it in place.
     */
    private PhoneFloatingLayout phoneFloatingLayout;
    /**
     * 浮窗展示成功开始时间
     */
    private long floatShowTime;

    /**
     * Number of the latest phone-book lookup, kept so showPhoneBook can log it when the response
     * has no bill code.
     */
    private String pendingPhone;

    /**
     * Holds the pager and RxBus subscriptions; initView creates it, and restoreFragments adds to
     * it, so initView must already have run.
     */
    private CompositeDisposable disposables;

    /**
     * Inbound permission read once in onCreate; it controls the boundary-swipe shortcut, the
     * shortcut target and hardware key 131.
     */
    private boolean canInbound;

    /**
     * Attached to the pager only when canInbound is true; a swipe past the left edge of the first
     * page opens outbound or inbound scanning, depending on the stored sliding settings.
     */
    private BoundarySlidingViewPager.BoundaryListener boundarySlidingListener = new BoundarySlidingViewPager.BoundaryListener() {
        @Override
        public void onLeftBoundarySliding() {
            // 右滑触发出库/入库
            Logger.debug("主页面", "触发右滑出/入库");
            // The swipe does nothing unless the sliding switch is on; the sliding type string
            // chooses outbound, and any other value falls through to inbound.
            if (SpConfig.getInstance().isSlidingInboundSwitch()) {
                if (TextUtils.equals(SpConfig.getInstance().getSlidingType(), "出库")) {
                    BestRoute.build("/outbound/OutBoundNewActivity")
                            .navigation();
                } else {
                    // Inbound needs default express, shelf, code rule, shelf number and
                    // notification type; fillInboundDefaults fills them, and they go to the scan
                    // page as route extras, with the express serialized as JSON.
                    InboundDefaultModel inboundDefaultModel = new InboundDefaultModel();
                    ImageUtils.fillInboundDefaults(inboundDefaultModel);
                    Analytics.logCustomString("主页面", "编号规则", inboundDefaultModel.codeRule);
                    BestRoute.build("/inbound/InBoundScanNewActivity")
                            .with("fromSliding", true)
                            .with("express", JsonUtils.toJson(inboundDefaultModel.express))
                            .with("shelf", inboundDefaultModel.shelfName)
                            .with("rule", inboundDefaultModel.codeRule)
                            .with("code", inboundDefaultModel.shelfNum)
                            .with("key_notify_type", inboundDefaultModel.messageTypeValue)
                            .navigation();
                }
            }
        }

        @Override
        public void onRightBoundarySliding() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The logger and permission flags are set before super.onCreate because the fragment list
        // and navigation layout read canStatistics while they are being built.
        BaseConfig.initLogger();
        SpConfig.getInstance().setScanMediaSetting(false);

        canInbound = SessionManager.getInstance().hasFunction("入库");
        canStatistics = SessionManager.getInstance().hasFunction("业务统计");

        super.onCreate(savedInstanceState);

        // Reads mainBinding and adds to disposables, so the binding and initView must already be
        // in place when this runs.
        restoreFragments(savedInstanceState);

        // The daily keyword check runs on a plain background thread so the keyword sync inside it
        // stays off the UI thread.
        new Thread(this::checkDailyLoginAsync).start();

        // When the launch intent is a chat intent, the callback moves the pager to position 2;
        // that page is statistics only in the 4-tab layout.
        DiscoveryManager.getInstance().handleChatIntent(getIntent(), () -> {
            switchToStatisticsTab();
        });

        // This callback can fire off the main thread (onResume calls it from a new thread), so it
        // routes through setNavigationVisibleAsync.
        discoveryListener = visible -> {
            setNavigationVisibleAsync(visible);
        };

        // Registers this activity as FloatManager's CallStateListener, which drives onRinging,
        // onOutgoing, onIdle and onOffhook.
        FloatManager.getInstance().attach(this, this);
        presenter.startLocation();

        // 启动通知栏快速录入功能
        Intent quickService = new Intent(this, QuickEntryService.class);
        // Keeps the quick-entry notification service in step with its setting: it is started only
        // if it is not already running, and stopped whenever the setting is off.
        if (SpConfig.getInstance().isNotificationQuickEntrySwitch()) {
            if (!AppUtils.isServiceRunning(this, QuickEntryService.class.getName())) {
                this.startService(quickService);
            }
        } else {
            this.stopService(quickService);
        }
    }

    private void checkDailyLoginAsync() {
        checkDailyLogin();
    }

    private void switchToStatisticsTab() {
        mainBinding.viewPager.setCurrentItem(2, true);
    }

    private void setNavigationVisibleAsync(boolean visible) {
        runOnUiThread(() -> {
            setNavigationVisible(visible);
        });
    }

    private void setNavigationVisible(boolean visible) {
        if (visible) {
            navStyle.show(true);
        } else {
            navStyle.hide(true);
        }
    }

    private void checkDailyLogin() {
        // The date is formatted as yyyy-MM-dd, so it compares by string equality with the stored
        // sync day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Keywords are synced when the stored version code is below 1 or the last sync day is not
        // today; the version code is then set to 1.
        if (SpConfig.getInstance().getAppVersionCode() < 1 || !SpConfig.getInstance().getSyncTime().equals(today)) {
            SpConfig.getInstance().setAppVersionCode(1);
            new TemplateRepository(null).syncKeyWords();
        }
    }

    private void checkDailyCheckIn() {
        // The sign state is cached per day. If the cached state date is not today, the presenter
        // fetches it and answers through showSignState; otherwise the cached state is checked
        // right away.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!SpConfig.getInstance().getLatestSigninStateDate().equals(today)) {
            presenter.checkSignState(today);
        } else {
            // 校验弹窗
            checkSignDate(SpConfig.getInstance().getLatestSigninState(), today);
        }
    }

    private void checkSignDate(int signState, String today) {
        // A sign state of 0 means no check-in prompt at all. For any other state, the record is
        // queried only when no sign-in date is stored or the stored date is not today.
        if (signState == 0) {
            return;
        }
        if (TextUtils.isEmpty(SpConfig.getInstance().getLatestSigninDate()) || !SpConfig.getInstance().getLatestSigninDate().equals(today)) {
            // 请求签到记录，并显示弹窗
            this.presenter.querySignIn();
        }
    }

    @Override
    public void setBinding(NavViewPagerBinding binding) {
        mainBinding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new MainPresenter(this);
    }

    @Override
    public void initView() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // An account with no mobile number either gets a reminder that can be skipped (when
        // isAllowNoPhone is set) or is sent straight to the phone binding page with going back
        // turned off.
        if (TextUtils.isEmpty(userInfo.mobile)) {
            if (userInfo.isAllowNoPhone) {
                // Rounding the day-of-week property down gives the millisecond start of the
                // current day; the reminder date is stored as this value.
                long day = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                Logger.info("主页面", day + "");

                Logger.info("主页面", SpConfig.getInstance().getLastShowBindMillis() + "");

                // 604800000 ms is 7 days, so the reminder is shown at most once a week; for
                // example, if it was last shown at the start of day N, it shows again from day
                // N+7.
                if (day - SpConfig.getInstance().getLastShowBindMillis() >= 604800000L) {
                    new AlertDialog.Builder(this)
                            .setMessage("绑定手机号后，可直接使用手机号进行登录。").setCancelable(false)
                            .setPositiveButton("去绑定", MainActivity::gotoBindPhone)
                            .setNegativeButton("暂不绑定", null)
                            .show();
                    //记录更新日期
                    SpConfig.getInstance().setLastShowBindMillis(day);
                    Logger.info("主页面", SpConfig.getInstance().getLastShowBindMillis() + "");

                }
            } else {
                BestRoute.build("/register/PhoneRegisterActivity")
                        .with("title", "更换手机号")
                        .with("can_back", false)
                        .navigation();
                ToastUtil.showShortToast("请先完成手机号的绑定，在使用邻里驿站。");
            }
        }
        // The disposables must exist before the RxBus subscription below and before
        // restoreFragments adds its pager subscriptions.
        disposables = new CompositeDisposable();
        // Housekeeping on each start: old waybills, outdated problem records and expired transfer
        // records are deleted from the local store.
        WayBillStore.deleteMonthOldWayBills();
        BillProblemRepository.deleteOutdated();
        BillTransferRepository.deleteExpired();
        // Scan drafts that were never saved are moved into the database here; drafts whose express
        // code and bill code already exist locally are dropped first.
        List<WayBill> noupdateWaybills = SpConfig.getInstance().getScanDraft();
        if (noupdateWaybills != null && !noupdateWaybills.isEmpty()) {
            Iterator<WayBill> iterator = noupdateWaybills.iterator();
            while (iterator.hasNext()) {
                WayBill waybill = iterator.next();
                // Observable.just with no scheduler emits on the same thread, so removeIfSaved
                // runs inside this loop and can safely remove through the live iterator.
                Observable.just(WayBillStore.findWayBillByExpressAndBillCode(waybill.expressCode, waybill.billCode) != null)
                        .subscribe(exists -> removeIfSaved(iterator, exists));
            }
            // The remaining drafts are reversed, written with insert-or-replace, and then the
            // stored draft list is cleared so they are not imported twice.
            Collections.reverse(noupdateWaybills);
            WayBillStore.insertOrReplaceWayBills(noupdateWaybills);
            SpConfig.getInstance().clearScanDraft();
        }
        initBottomNavigation();

        // Only admin accounts get the daily check-in flow.
        if (SessionManager.getInstance().isAdmin()) {
            checkDailyCheckIn();
        }

        // A RestartEvent posted anywhere on RxBus rebuilds this activity from scratch through
        // restartMainActivity.
        Disposable disposable = RxBus.getInstance()
                .toObservable(ModelHolders.RestartEvent.class)
                .subscribe(event -> {
                    restartMainActivity(event);
                });
        disposables.add(disposable);
    }

    private static void gotoBindPhone(DialogInterface dialog, int which) {
        BestRoute.build("/register/PhoneRegisterActivity")
                .with("title", "更换手机号")
                .navigation();
    }

    /**
     * Called from the draft loop with the existence result; it removes the current draft through
     * the iterator so only unsaved drafts stay in the list.
     */
    private static void removeIfSaved(Iterator<WayBill> iterator, Boolean exists) throws Exception {
        if (exists) {
            iterator.remove();
        }
    }

    private void restartMainActivity(ModelHolders.RestartEvent event) throws Exception {
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task before the new
        // MainActivity starts, and NO_ANIMATION plus overridePendingTransition(0, 0) hide the
        // switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the current unread state once on a background thread, because the listener is
        // only told about later changes; it is then registered until onPause clears it.
        if (discoveryListener != null) {
            new Thread(this::notifyDiscoveryChange).start();
        }
        DiscoveryManager.getInstance().setStateListener(discoveryListener);
    }

    private void notifyDiscoveryChange() {
        discoveryListener.onChange(DiscoveryManager.getInstance().hasUnreadConversation());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DiscoveryManager.getInstance().setStateListener(null);
    }

    @Override
    public void onBackPressed() {
        // 如果抽屉打开，则首先关闭抽屉
        Fragment fragment = pagerAdapter.getItem(1);

        if (fragment != null) {
            // Index 1 is always the management page in both layouts, so this cast holds for a
            // fresh fragment list.
            WaybillManageFragment manageFragment = (WaybillManageFragment) fragment;
            if (manageFragment.isDrawerOpen()) {
                manageFragment.closeDrawer();
                return;
            }
        }

        // Index 2 is checked only in the 4-tab layout; with three tabs it holds MyFragment and the
        // cast would not apply.
        if (canStatistics) {
            Fragment statisticsFragment = pagerAdapter.getItem(2);

            if (statisticsFragment != null) {
                StatisticsFragment statistics = (StatisticsFragment) statisticsFragment;
                if (statistics.isFilterOpen()) {
                    statistics.closeFilter();
                    return;
                }
            }
        }

        long currentTime = System.currentTimeMillis();
        // For example, a first press at t shows the toast; a second press at t+1500 exits, while
        // one at t+2500 shows the toast again and resets the timer.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtil.showShortToast("再点击一次退出邻里驿站~~");
            lastBackPressTime = currentTime;
        } else {
            // 删除文件
            if (new File(OssUploader.ocrImageDir).listFiles() != null) {
                // On exit, cached OCR images are deleted, then logout is logged and every activity
                // in the stack is finished.
                FileUtils.deleteFiles(Arrays.asList(new File(OssUploader.ocrImageDir).listFiles()));
            }
            Analytics.logLogout();
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on, and only to the page of the currently selected
        // tab, for tabs 0 and 1; the other tabs never receive them.
        if (resultCode == RESULT_OK) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && selectedTab == 0) {
                // 转交给首页处理
                fragment.onActivityResult(requestCode, resultCode, data);
            }

            fragment = pagerAdapter.getItem(1);
            if (fragment != null && selectedTab == 1) {
                // 转交给快递管理页处理
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initBottomNavigation() {
        // The badge style is kept in navStyle so discovery updates can show or hide it later.
        navStyle = new ShapeBadgeItem().setAnimationDuration(200).setShapeColorResource(R.color.colorPrimary);
        mainBinding.bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mainBinding.bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mainBinding.bottomNavigationBar.setActiveColor(R.color.colorPrimary).setInActiveColor(R.color.c_a2a2a2);

        // The bar items must match the fragments list in order and count, because tab positions
        // are used directly as pager indexes.
        if (canStatistics) {
            mainBinding.bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.icon_navi_home_pressed, "首页").setInactiveIconResource(R.drawable.icon_navi_home))
                    .addItem(new BottomNavigationItem(R.drawable.icon_navi_manage_pressed, "快递管理").setInactiveIconResource(R.drawable.icon_navi_manage))
                    .addItem(new BottomNavigationItem(R.drawable.icon_navi_statistics_pressed, "业务统计").setInactiveIconResource(R.drawable.icon_navi_statistics))
                    .addItem(new BottomNavigationItem(R.drawable.icon_navi_my_pressed, "我的").setInactiveIconResource(R.drawable.icon_navi_my))
                    .setFirstSelectedPosition(0)
                    .initialise();
        } else {
            mainBinding.bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.icon_navi_home_pressed, "首页").setInactiveIconResource(R.drawable.icon_navi_home))
                    .addItem(new BottomNavigationItem(R.drawable.icon_navi_manage_pressed, "快递管理").setInactiveIconResource(R.drawable.icon_navi_manage))
                    .addItem(new BottomNavigationItem(R.drawable.icon_navi_my_pressed, "我的").setInactiveIconResource(R.drawable.icon_navi_my))
                    .setFirstSelectedPosition(0)
                    .initialise();
        }
        mainBinding.bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // The statistics permission is read again from the session here rather than taken
                // from canStatistics, so a revoked permission blocks the tab without moving the
                // pager.
                if (position == 2
                        && pagerAdapter.getItem(2) instanceof StatisticsFragment
                        && !SessionManager.getInstance().hasFunction("业务统计")) {
                    ToastUtil.showShortToast("本账号暂无业务统计权限，请联系店主进行开启。");
                    return;
                }
                trackTab(position);
                // selectedTab is updated only here and in restoreFragments; onActivityResult uses
                // it to route results.
                mainBinding.viewPager.setCurrentItem(position, true);
                selectedTab = position;
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }
        });
    }

    private void restoreFragments(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        // A fresh start, or a restore where the fragment manager holds nothing, builds new pages
        // in tab order.
        if (savedInstanceState == null || getSupportFragmentManager().getFragments().isEmpty()) {
            fragments.add(new HomeFragment());
            fragments.add(new WaybillManageFragment());
            if (canStatistics) {
                fragments.add(new StatisticsFragment());
            }
            fragments.add(new MyFragment());
        } else {
            // Values written by onSaveInstanceState; the restored selectedTab chooses where a
            // restored non-home fragment goes.
            int tabCount = savedInstanceState.getInt("tabsCount");
            selectedTab = savedInstanceState.getInt("selectTab");

            // 首个界面不重新恢复（可能是RxPermission的Fragment）
            Fragment fragment = getSupportFragmentManager().getFragments().get(0);

            // With a single restored fragment: if it is the RxPermissionsFragment, no pages are
            // added; otherwise fresh pages are built and the restored one replaces slot 0 if it is
            // home, or slot selectedTab if not (for example, with selectedTab 1 it replaces the
            // new WaybillManageFragment).
            if (getSupportFragmentManager().getFragments().size() == 1) {
                if (!(fragment instanceof RxPermissionsFragment)) {
                    fragments.add(new HomeFragment());
                    fragments.add(new WaybillManageFragment());
                    if (canStatistics) {
                        fragments.add(new StatisticsFragment());
                    }
                    fragments.add(new MyFragment());
                    if (fragment instanceof HomeFragment) {
                        fragments.remove(0);
                        fragments.add(0, fragment);
                    } else {
                        fragments.remove(selectedTab);
                        fragments.add(selectedTab, fragment);
                    }
                }
            } else {
                // With several restored fragments, pages after the first are copied in manager
                // order, and the first is inserted at 0 or at selectedTab.
                int offset = 0;
                // 存在权限请求的Fragment
                if (fragment instanceof RxPermissionsFragment) {
                    // With a permission fragment first, the tab count is forced to 4 and the real
                    // first page is taken from index 1.
                    tabCount = 4;
                    offset = 1;
                    fragment = getSupportFragmentManager().getFragments().get(1);
                }

                // Without the permission fragment and with tabCount 4, indexes 1 to 3 are copied.
                // With it, the loop starts at 2, so for a manager list [P, A, B, C, D] it copies B
                // and C, and A is then inserted.
                for (int i = 1 + (offset > 0 ? 1 : 0); i < tabCount; i++) {
                    Fragment insertFragment = getSupportFragmentManager().getFragments().get(i);
                    fragments.add(insertFragment);
                }
                // 首页
                if (fragment instanceof HomeFragment) {
                    fragments.add(0, fragment);
                } else {
                    fragments.add(selectedTab, fragment);
                }
            }
        }

        // Titles follow the same layout rule as the fragments, so title positions match page
        // positions.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("快递管理");
        if (canStatistics) {
            titles.add("业务统计");
        }
        titles.add("我的");

        // Swiping the pager also selects the matching bottom tab, which keeps the bar in step with
        // gestures as well as taps.
        Disposable selectedDisposable = RxViewPager.pageSelections(mainBinding.viewPager).subscribe(position -> selectBottomTab(position));
        disposables.add(selectedDisposable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only on API 21 to 22: while a scroll is in progress, every child page is switched
            // back to LAYER_TYPE_NONE.
            Disposable scrollDisposable = RxViewPager.pageScrollStateChanges(mainBinding.viewPager).subscribe(state -> resetPageLayers(state));
            disposables.add(scrollDisposable);
        }

        mainBinding.viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                float scaleFactor = .85f;
                float alphaFactor = .5f;
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // Pages fully off-screen (position below -1 or above 1) become invisible.
                if (position < -1) {
                    view.setAlpha(0f);
                } else if (position <= 1) {
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactorN = Math.max(scaleFactor, 1 - Math.abs(position));
                    // Scale is the larger of 0.85 and 1-|position|. For example, position 0.1
                    // gives scale 0.9, and the margins are 5% of the page height and width.
                    float vertMargin = pageHeight * (1 - scaleFactorN) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactorN) / 2;
                    if (position < 0) {
                        // The horizontal offset pulls a shrunken page back toward the centre, to
                        // the right for pages on the left and to the left for pages on the right.
                        view.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        view.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale the page down (between scaleFactor and 1)
                    view.setScaleX(scaleFactorN);
                    // Alpha goes linearly from 0.5 at scale 0.85 to 1 at scale 1. For example,
                    // scale 0.9 gives 0.5 + (0.05/0.15)*0.5, about 0.67; any |position| from 0.15
                    // to 1 stays at 0.85 and 0.5.
                    view.setScaleY(scaleFactorN);

                    // Fade the page relative to its size.
                    view.setAlpha(alphaFactor + (scaleFactorN - scaleFactor) / (1 - scaleFactor) * (1 - alphaFactor));
                } else {
                    // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0f);
                }
            }
        });

        // A limit of 4 keeps every tab page in memory in both layouts, so pagerAdapter.getItem
        // returns live pages with their state.
        mainBinding.viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mainBinding.viewPager.setAdapter(pagerAdapter);
        mainBinding.viewPager.setCurrentItem(0);

        // The pager always opens on the first page, so the selectedTab restored above is reset to
        // 0 after restoring.
        selectedTab = 0;

        // Without inbound permission, the swipe listener is removed and the shortcut is pointed at
        // InBoundScanNewActivity instead.
        if (canInbound) {
            Logger.debug("主页面", "设置右滑出/入库");
            mainBinding.viewPager.setOnBoundarySlidingListener(boundarySlidingListener);
            ActivityNavigator.updateShortcut(this, "入库");
        } else {
            mainBinding.viewPager.setOnBoundarySlidingListener(null);

            ActivityNavigator.updateShortcutTarget(this, "入库", InBoundScanNewActivity.class);
        }
    }

    private void selectBottomTab(Integer position) throws Exception {
        mainBinding.bottomNavigationBar.selectTab(position);
    }

    private void resetPageLayers(Integer state) throws Exception {
        // Called only on API 21 to 22. Each non-idle scroll state clears layers on all current
        // children; the idle state leaves them alone.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            int count = mainBinding.viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mainBinding.viewPager.getChildAt(i);
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * 刷新运单列表
     *
     * @param waybillListReqModel 筛选条件
     * @param refresh             是否重刷服务器
     */
    public void refreshWaybillList(WaybillListReqModel waybillListReqModel, boolean refresh) {
        // The filter is applied only if index 1 is a WaybillManageFragment; the bottom bar is
        // switched to tab 1 in either case.
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof WaybillManageFragment) {
            WaybillManageFragment wayBillFragment = (WaybillManageFragment) fragment;
            wayBillFragment.applyFilter(waybillListReqModel, refresh);
        }
        // 切换底部导航到快递管理
        mainBinding.bottomNavigationBar.selectTab(1);
    }

    // 底部导航点击埋点
    private void trackTab(int position) {
        // Positions are mapped to tab names for analytics; position 2 is logged as "my" in the
        // 3-tab layout, and position 3 occurs only in the 4-tab layout.
        switch (position) {
            case 0:
                Analytics.logButtonClick("主页面", "首页");
                break;
            case 1:
                Analytics.logButtonClick("主页面", "快递管理");
                break;
            case 2:
                if (canStatistics) {
                    Analytics.logButtonClick("主页面", "业务统计");
                } else {
                    Analytics.logButtonClick("主页面", "我的");
                }
                break;
            case 3:
                Analytics.logButtonClick("主页面", "我的");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 131 and 132 are handled only where CaptureManager reports support; both run
        // actions on the home page, and 131 also needs inbound permission.
        if (CaptureManager.isSupported()) {
            switch (keyCode) {
                case 131:
                    if (canInbound) {
                        Analytics.logButtonClick("主页面", "快递录入");
                        // 首页的快递录入
                        if (pagerAdapter.getItem(0) != null) {
                            ((HomeFragment) pagerAdapter.getItem(0)).openQuickEntry();
                        }
                    } else {
                        ToastUtil.showShortToast("本账号暂无入库权限，请联系店主进行开启。");
                    }
                    break;
                case 132:
                    Analytics.logButtonClick("主页面", "扫单出库");
                    // 首页的扫单出库
                    if (pagerAdapter.getItem(0) != null) {
                        ((HomeFragment) pagerAdapter.getItem(0)).openOutbound();
                    }
                    break;
            }
        }
        // The key is always passed on to the superclass, even after one of the actions above has
        // run.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreFragments as tabsCount and selectTab when the activity is recreated.
        outState.putInt("tabsCount", pagerAdapter.getCount());
        outState.putInt("selectTab", selectedTab);
        outState.putStringArrayList("titles", pagerAdapter.getTitles());
    }

    /**
     * 浮窗 响铃显示事件
     *
     * @param phone 来电号码
     */
    @Override
    public void onRinging(String phone) {
        // Ringing resets callPending. It is set again by onOutgoing or by a phone-book
        // response.
        callPending = false;
        // 这里发送查询手机号的信息
        if (TextUtils.isEmpty(phone)) {
            // An empty number is logged as an empty record with state "0", and no lookup is made.
            BsLogUploader.logFloatUserMsg("", "", "", "", "0");
            return;
        }

        // Numbers that fail mobile validation are dropped silently, without a log entry.
        if (!BillCodeValidator.isValidMobile(phone)) {
            return;
        }

        pendingPhone = phone;

        // The presenter answers through showPhoneBook, which sets callPending and shows or
        // refreshes the floating window.
        presenter.uploadPhoneBook(new PhoneBookReqModel(phone, "add"));
    }

    /**
     * 浮窗 挂断显示事件
     */
    @Override
    public void onIdle(String phoneNumber) {
        // Logs the idle number at error level.
        Log.e("isIdle", phoneNumber);

        // 未经历来电时，直接查询该号码
        if (!callPending) {
            // 这里发送查询手机号的信息
            if (TextUtils.isEmpty(phoneNumber)) {
                BsLogUploader.logFloatUserMsg("", "", "", "", "0");
                return;
            }

            if (!BillCodeValidator.isValidMobile(phoneNumber)) {
                return;
            }

            // When the call went idle before any lookup reply or outgoing call was recorded, the
            // number is looked up now, the same way onRinging does it.
            pendingPhone = phoneNumber;

            presenter.uploadPhoneBook(new PhoneBookReqModel(phoneNumber, "add"));

            return;
        }

        // After an outgoing call to the same number, and only while the call flag in SpConfig is
        // set, recent call details are sent 500 ms later; the Handler posts on the calling
        // thread's Looper.
        if (!TextUtils.isEmpty(lastCallNumber) && lastCallNumber.equals(phoneNumber) && SpConfig.getInstance().isDianLianCall()) {
            // 发送最近通话记录
            new Handler().postDelayed(() -> {
                sendBeforeCallInfo(phoneNumber);
            }, 500);
        }
    }

    private void sendBeforeCallInfo(String phoneNumber) {
        // Reads the call log for this number. If it finds a previous call time, the details are
        // posted on RxBus; if not, the call flag is cleared so later calls skip this step.
        BeforeCallInfoModel beforeCallInfoModel = CallLogHelper.queryBeforeCallInfo(getContentResolver(), phoneNumber);
        if (!TextUtils.isEmpty(beforeCallInfoModel.beforeCallTime)) {
            RxBus.getInstance().post(new ModelHolders.BeforeCallHolder(beforeCallInfoModel));
        } else {
            SpConfig.getInstance().setDianLianCall(false);
        }
    }

    /**
     * 浮窗 来电显示事件
     *
     * @param phoneNumber 来电号码
     */
    @Override
    public void onOutgoing(String phoneNumber) {
        // Marks the call as in progress so onIdle takes the recent-call branch, and remembers the
        // number it must match.
        callPending = true;
        lastCallNumber = phoneNumber;
    }

    @Override
    public void onOffhook(String phoneNumber) {
    }

    @Override
    public void showSignState(SignStateResModel model, String today) {
        // 保存日期和state
        SpConfig.getInstance().setLatestSigninStateDate(today);
        SpConfig.getInstance().setLatestSigninState(model.state);
        // Runs the same prompt check as the cached path, and then tells subscribers that the sign
        // state changed.
        checkSignDate(model.state, today);
        RxBus.getInstance().post(new ModelHolders.SignStateChangedEvent());
    }

    @Override
    public void showSignInQuery(SignInQueryResModel queryResModel) {
        // State 0 means not yet signed in today. Confirming runs presenter.signIn, which answers
        // through showSignIn; cancelling opens the rules page in BestWebView. Any other state only
        // stores the sign-in day.
        if (queryResModel.state == 0) {
            // The dialog needs a live window, so nothing is shown once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            new ActionChoiceDialog(MainActivity.this, new ActionChoiceDialog.ActionCallback() {
                @Override
                public void onConfirm() {
                    presenter.signIn();
                }

                @Override
                public void onCancel() {
                    Intent intent = new Intent(MainActivity.this, BestWebView.class);
                    intent.putExtra("bartitle", "活动细则");
                    intent.putExtra("url", "http://mp.station.example/discoverweb/article/getdraftarticle/5ba1ab0eb51d291cd4dda90e");
                    startActivity(intent);
                }
            }).show();
        } else {
            //保存签到日期
            SpConfig.getInstance().setLatestSigninDate(queryResModel.model.dayStr);
        }

    }

    @Override
    public void showSignIn(SignInResModel signInResModel) {
        // Storing the day stops checkSignDate from querying again today. The dialog shows the
        // points earned as its count, and its callback opens the recharge history.
        SpConfig.getInstance().setLatestSigninDate(signInResModel.dayStr);
        new AdSuccessDialog(MainActivity.this,
                MainActivity::openRechargeHistory)
                .setSmsCount(String.valueOf(signInResModel.integration))
                .show();
        RxBus.getInstance().post(new ModelHolders.SignInSuccessEvent());
    }

    private static void openRechargeHistory() {
        BestRoute.build("/communication/activity/recharge/ReChargeHistoryActivity")
                .navigation();
    }

    @Override
    public void showError(String errMsg) {
        new FailDialog(this).setMessageText(errMsg).show();
    }

    @Override
    public void showPhoneBook(PhoneBookResModel phoneBookResModel) {
        // Setting callPending here makes a later onIdle take the recent-call branch instead of
        // looking the number up again.
        callPending = true;
        // 这里显示手机浮窗
        if (phoneBookResModel.billCode == null) {
            BsLogUploader.logFloatUserMsg(pendingPhone, "", "", "", "0");
            return;
        }

        // An attached window is refreshed instead of replaced, with the time since it was first
        // shown; for example, shown at 1000 and refreshed at 4000, consumeTime is "3000".
        if (phoneFloatingLayout != null && phoneFloatingLayout.getParent() != null) {
            long currentTime = System.currentTimeMillis();
            String consumeTime = String.valueOf(currentTime - floatShowTime);

            phoneFloatingLayout.setMainDataRefresh(phoneBookResModel, consumeTime, currentTime);
            return;
        }

        // The start time is recorded before the window is built, so later refreshes measure from
        // this moment.
        floatShowTime = System.currentTimeMillis();
        // 显示view
        // 悬浮框
        phoneFloatingLayout = new PhoneFloatingLayout(MainActivity.this, phoneBookResModel, floatShowTime);
        FloatManager.getInstance().addView(phoneFloatingLayout);
    }

    @Override
    public String getPageName() {
        // Same tag used by this activity's log and analytics calls.
        return "主页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
