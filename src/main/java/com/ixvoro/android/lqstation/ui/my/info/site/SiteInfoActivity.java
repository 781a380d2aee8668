/*
 * Shows the session's current service site and lets the user register, switch to or edit a site.
 * initView fills the views once, styles the window, and puts click streams and RxBus subscriptions
 * into one CompositeDisposable, which getCompositeDisposable exposes. A SiteInfoChangedEvent
 * re-runs bindSiteInfo and a UserInfoChangedEvent re-runs updateSwitchVisibility, so the screen
 * follows session changes. Switching goes from a ChangeSiteDialog to a reused SyncSiteInfoDialog,
 * which logs into the chosen site and syncs its data.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.SiteDetailBinding2;
import com.ixvoro.android.lqstation.common.event.SiteInfoChangedEvent;
import com.ixvoro.android.lqstation.common.event.UserInfoChangedEvent;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.ChangeSiteDialog;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SiteInfoActivity extends AppCompatActivity implements BaseView, SiteInfoContract.View2 {
    private SiteDetailBinding2 binding;
    private SiteInfoPresenter presenter;
    /**
     * Created on the first switch and reused after that; switchSite replaces its codes and
     * listener before each show.
     */
    private SyncSiteInfoDialog syncDialog;
    /**
     * Stays null until initView runs, so getCompositeDisposable returns null before then.
     */
    private CompositeDisposable disposables;

    @Override
    public String getToolbarTitle() {
        return "服务点信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.site_info;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ViewDataBinding viewBinding) {
        // The cast assumes the layout from getLayoutId inflates to SiteDetailBinding2; any other
        // binding type throws ClassCastException.
        binding = (SiteDetailBinding2) viewBinding;
    }

    @Override
    public void initPresenter() {
        presenter = new SiteInfoPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        initToolbar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tint the system bars with the header colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            // Translucent bars would let content draw under them and hide the colour, so they are
            // cleared before the bar colours are set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // setStatusBarColor and setNavigationBarColor take effect only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.c_403934));
            window.setNavigationBarColor(getResources().getColor(R.color.c_403934));
        } else {
            // Below Lollipop the bars cannot be coloured, so the first child of the content root
            // gets the header colour instead.
            final ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            contentView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.c_403934));
        }
        // Fills the views from the current session; the RxBus subscriptions below repeat these two
        // calls on later changes.
        bindSiteInfo();
        updateSwitchVisibility();

        // Each subscription goes into disposables so that all click and event listeners can be
        // disposed together.
        Disposable bindLayout = RxView.clicks(binding.layoutBindAlliance)
                .subscribe(o -> navigateToBindAlliance(o));
        disposables.add(bindLayout);

        Disposable siteInfoUpdate = RxBus.getDefault().toObservable(SiteInfoChangedEvent.class)
                .subscribe(event -> onSiteInfoUpdated(event));
        disposables.add(siteInfoUpdate);

        Disposable userInfoUpdate = RxBus.getDefault().toObservable(UserInfoChangedEvent.class)
                .subscribe(event -> onUserInfoUpdated(event));
        disposables.add(userInfoUpdate);

        Disposable registerSite = RxView.clicks(binding.tvRegisterSite)
                .subscribe(o -> onRegisterSiteClick(o));
        disposables.add(registerSite);

        Disposable changeSite = RxView.clicks(binding.tvChangeSite)
                .subscribe(o -> onChangeSiteClick(o));
        disposables.add(changeSite);

        Disposable gotoSiteEdit = RxView.clicks(binding.tvEditSite)
                .subscribe(o -> navigateToSiteEdit(o));
        disposables.add(gotoSiteEdit);
    }

    private static void navigateToBindAlliance(Object o) throws Exception {
        BestRoute.build("/my/info/site/union/BindAllianceActivity")
                .navigation();
    }

    private void onSiteInfoUpdated(SiteInfoChangedEvent event) throws Exception {
        bindSiteInfo();
    }

    private void onUserInfoUpdated(UserInfoChangedEvent event) throws Exception {
        updateSwitchVisibility();
    }

    /**
     * Returns silently when there is no user or no site list. Registration is allowed while the
     * user has fewer open sites than serviceSiteMax: with a maximum of 3, two sites proceed and
     * three show the limit dialog.
     */
    private void onRegisterSiteClick(Object o) throws Exception {
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.openService == null) {
            return;
        }
        // An empty list passes even when serviceSiteMax is 0.
        if (CollectionUtils.isEmpty(userInfo.openService) || userInfo.openService.size() < userInfo.serviceSiteMax) {
            // Without a bound mobile number the user is offered phone binding first, which is
            // opened with new_register_site set to true.
            if (TextUtils.isEmpty(userInfo.mobile)) {
                new AlertDialog.Builder(this)
                        .setMessage("未绑定手机号，无法注册新的邻里驿站服务点。请完成绑定后再注册。")
                        .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BestRoute.build("/register/PhoneRegisterActivity")
                                        .withString("title", "更换手机号")
                                        .withBoolean("new_register_site", true)
                                        .navigation();
                            }
                        })
                        .setNegativeButton("取消", null).show();
            } else {
                // With a number on record, site registration opens directly with
                // new_register_service_site set.
                BestRoute.build("/site/laiqu/RegisterLaiquActivity")
                        .withBoolean("new_register_service_site", true)
                        .navigation();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("可注册/绑定的邻里驿站服务点数量已达上限，无法再注册新的服务点。")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    private void onChangeSiteClick(Object o) throws Exception {
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.openService == null) {
            return;
        }
        // Lists every open site; the chosen index and entry come back through switchSite.
        new ChangeSiteDialog()
                .setData(userInfo.openService, (i, service) -> switchSite(i, service))
                .showDialog(getSupportFragmentManager());
    }

    private void switchSite(int i, UserInfo.OpenService service) {
        final SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        // Picking the site already in the session does nothing; sites are compared by
        // serviceSiteCode.
        if (siteInfo.serviceSiteCode.equals(service.serviceSiteCode)) {
            return;
        }
        if (syncDialog == null) {
            syncDialog = new SyncSiteInfoDialog();
        }
        syncDialog.setSiteInfo(service.serviceProvideCode, service.serviceSiteCode)
                .setLoginFailListener(() -> onSyncLoginFail())
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The dialog calls this when the site login fails; closing it leaves the user on this screen.
     */
    private void onSyncLoginFail() {
        syncDialog.dismiss();
    }

    private static void navigateToSiteEdit(Object o) throws Exception {
        BestRoute.build("/my/info/site/edit/SiteEditActivity").navigation();
    }

    private void initToolbar() {
        binding.toolbar.setTitle("");
        binding.appBarLayout.addOnOffsetChangedListener((layout, i) -> onAppBarOffsetChanged(layout, i));
    }

    // Give the title bar a solid background once the app bar is collapsed halfway
    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // The offset is 0 when expanded and turns negative as the bar scrolls up. With a 400-pixel
        // bar the limit is -200, so the background becomes solid at -200 or below and transparent
        // above it.
        if (offset <= -layout.getHeight() / 2) {
            binding.titleBar.setBackgroundResource(R.color.c_403934);
        } else {
            binding.titleBar.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    /**
     * Admins see the bind-alliance row and the edit button. Site fields are written only when the
     * session holds a site. The location falls back to province, city and county joined without
     * separators when locationAddress is empty. Opening hours are written only when both start and
     * end are set; otherwise that view keeps its earlier text.
     */
    private void bindSiteInfo() {
        if (SessionManager.getInstance().isAdmin()) {
            binding.layoutBindAlliance.setVisibility(View.VISIBLE);
            binding.tvEditSite.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBindAlliance.setVisibility(View.GONE);
            binding.tvEditSite.setVisibility(View.GONE);
        }
        final SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        if (siteInfo != null) {
            binding.tvSiteCode.setText(siteInfo.serviceSiteCode);
            binding.tvSiteName.setText(siteInfo.serviceSiteName);
            binding.tvProviderName.setText(siteInfo.serviceProviderName);
            binding.tvLocation.setText(TextUtils.isEmpty(siteInfo.locationAddress) ?
                    String.format("%s%s%s", siteInfo.province, siteInfo.city, siteInfo.county) : siteInfo.locationAddress);
            binding.tvAddress.setText(siteInfo.address);
            if (!TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) {
                binding.tvOperateTime.setText(String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd));
            }
            binding.tvSitePhone.setText(siteInfo.serviceSitePhone);
            binding.tvRemark.setText(siteInfo.remark);
        }
    }

    /**
     * The change-site row shows only with two or more open sites. With no user or an empty list
     * the row keeps whatever visibility it already had.
     */
    private void updateSwitchVisibility() {
        final UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user == null || CollectionUtils.isEmpty(user.openService)) {
            return;
        }
        if (user.openService.size() == 1) {
            binding.layoutChangeSite.setVisibility(View.GONE);
        } else {
            binding.layoutChangeSite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
