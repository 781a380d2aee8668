/*
 * Builds and drives the station home screen: a collapsing header with today's counters, two
 * five-column grids of function shortcuts, shortcut views that open other screens through
 * BestRoute, and an optional shake gesture that starts inbound or outbound work. HomePresenter
 * supplies the function lists, counts and refreshes, and calls back through the view contract
 * (showTodayOperate, showOperateError, hideRefresh, showPeerBusinessStatus, showBindStatus).
 * Clicks and RxBus events are Rx subscriptions collected in one CompositeDisposable, which is
 * created in bindClicks and disposed in onDestroyView. Fields shared across calls hold grid
 * heights for the expand panel and a fromShake flag that decides where the inbound flow goes.
 */
package com.ixvoro.android.lqstation.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.HomeBaseBinding;
import com.ixvoro.android.lqstation.binding.ItemTextBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.common.event.FunctionUpdateEvent;
import com.ixvoro.android.lqstation.common.event.HomeRefreshEvent;
import com.ixvoro.android.lqstation.common.event.SiteUpdateEvent;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.model.request.FilterTimeReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.TodayOperateResModel;
import com.ixvoro.android.lqstation.model.view.InboundDefaultModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.main.MainActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.SyncSiteInfoDialog;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.util.ShakeDetector;
import com.ixvoro.android.lqstation.widget.ChangeSiteDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Home tab fragment. initView does the eager setup and lazyInitView starts the first data load;
 * the shake lifecycle methods (onAttach, onResume, setUserVisibleHint, onPause, onDetach) all
 * check the same "入库" permission and the shake switch in SpConfig.
 */
public class HomeFragment extends LazyLoadFragment<HomeBaseBinding> implements HomeContract.HomeViewContract {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; callbacks that use it must allow
     * for null once the fragment is detached.
     */
    private AppCompatActivity activity;
    private HomeContract.HomePresenterContract presenter;

    /**
     * Height of one row of the usual-functions grid, computed after layout by
     * updateFunctionItemHeight; onFunctionsUpdated uses it to size the "more" panel when that
     * panel had no items before.
     */
    private int itemHeight;
    /**
     * Full height of the "more functions" panel, passed to presenter.animateArrow as the expand
     * target; first measured in hideExpandPanel, then recomputed in onFunctionsUpdated.
     */
    private int expandHeight;
    private List<HomeFunction> functions;
    private List<HomeFunction> moreFunctions;
    /**
     * Created in bindClicks; it must exist before the HomeRefreshEvent subscription in initView,
     * whose onSubscribe adds to it.
     */
    private CompositeDisposable disposables;

    /**
     * True only while a shake is routing to inbound or outbound; showPeerBusinessStatus reads it
     * to choose the shake scan screen, then resets it.
     */
    private boolean fromShake = false;
    private ShakeDetector shakeHelper;
    /**
     * Shake action type read from SpConfig in onResume; onShake treats anything other than "入库",
     * including null before onResume has read it, as outbound.
     */
    private String shakeType;
    /**
     * Full-window overlay added to the decor view while a shake action runs; having a parent also
     * marks a shake as in progress.
     */
    private View shakeMask;

    //设置站点 Dialog
    private SyncSiteInfoDialog syncSiteDialog;

    private boolean needRefresh;
    /**
     * Time of the last finished refresh, set in hideRefresh; it starts at zero, so the first
     * HomeRefreshEvent always passes the 100 ms check.
     */
    private long lastRefreshMillis;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Inflated against the decor view only for its layout params (attachToRoot is false);
        // onShake attaches it and hideShakeMask removes it.
        activity = (AppCompatActivity) context;

        // 摇一摇的 mask view
        shakeMask = LayoutInflater.from(activity).inflate(R.layout.view_shake_whole_mask, (ViewGroup) activity.getWindow().getDecorView(), false);

        //摇一摇开启
        if (SessionManager.getInstance().hasFunction("入库") && SpConfig.getInstance().isShakeInboundSwitch()) {
            // The detector is created here only when the account has the "入库" function and the
            // shake switch is on; onResume creates it later if the switch is turned on afterwards.
            initShake();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        // 摇一摇关闭
        if (SessionManager.getInstance().hasFunction("入库") && shakeHelper != null && SpConfig.getInstance().isShakeInboundSwitch()) {
            // shakeHelper may never have been created, so the null check is needed before stopping
            // it.
            shakeHelper.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //摇一摇开启
        if (SessionManager.getInstance().hasFunction("入库") && shakeHelper != null && SpConfig.getInstance().isShakeInboundSwitch()) {
            // Ties shake detection to tab visibility, so a hidden home tab does not react to
            // shakes; the same permission and switch checks as onAttach apply.
            if (isVisibleToUser) {
                shakeHelper.start();
            } else {
                shakeHelper.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the lazy first load has run, the binding content is not set up yet, so shake state
        // and the banner are left alone.
        if (!lazyLoaded) return;
        //摇一摇开启
        if (SessionManager.getInstance().hasFunction("入库") && SpConfig.getInstance().isShakeInboundSwitch()) {
            // Covers the switch being turned on after onAttach, when no detector was created.
            if (null == shakeHelper) {
                initShake();
            }
            shakeHelper.start();
            binding.shakeBottomView.setVisibility(View.VISIBLE);
            // Read on each resume so that a shake type changed in settings takes effect; the
            // bottom hint text matches it, and any other value keeps the previous text.
            shakeType = SpConfig.getInstance().getShakeType();
            if ("入库".equals(shakeType)) {
                binding.shakeBottomView.setText("摇一摇，入库啦~");
            } else if ("出库".equals(shakeType)) {
                binding.shakeBottomView.setText("摇一摇，出库啦~");
            }
        } else {
            // Switch off or permission missing: stop any running detector and hide the hint bar.
            if (shakeHelper != null) {
                shakeHelper.stop();
            }
            binding.shakeBottomView.setVisibility(View.GONE);
        }
        if (binding.banner != null) {
            binding.banner.a(3000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SessionManager.getInstance().hasFunction("入库") && SpConfig.getInstance().isShakeInboundSwitch()) {
            // A Handler created here uses the main looper, because onPause runs on the main
            // thread; hideShakeMask then runs 100 ms later.
            Handler handler = new Handler();
            handler.postDelayed(this::hideShakeMask, 100);
        }
        if (binding.banner != null) {
            binding.banner.a();
        }
    }

    /**
     * Stops detection and takes the shake overlay off the window, which lets the next shake add it
     * again; activity may already be null by the time the delayed call runs.
     */
    private void hideShakeMask() {
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        if (activity != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(shakeMask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null && activity != null) {
            // Any successful result refreshes the home data. The CountHolder event is posted for
            // every request code except 19001, which is the code onOverTimeClick and
            // onNeedRemindClick use to open the rule setup screen.
            if (resultCode == Activity.RESULT_OK) {
                presenter.refresh();
                if (requestCode != 19001) {
                    RxBus.getInstance().post(new CountHolder());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home;
    }

    /**
     * Order matters here: the presenter must exist before initFunctionGrids asks it for lists, and
     * bindClicks must create the disposables container before the RxBus subscription below adds to
     * it.
     */
    @Override
    public void initView(HomeBaseBinding homeBinding, Bundle savedInstanceState) {
        Logger.info("首页", "===init===");
        presenter = new HomePresenter(this);

        initToolbar();
        initRefresh();

        //初始化功能表
        initFunctionGrids();

        //绑定基础事件
        bindClicks();

        //初始化当前站点
        homeBinding.siteNameView.setSelected(true);
        // Marked selected, likely so a long site name can scroll in a marquee; the text comes from
        // the session's current site and is updated later by SiteUpdateEvent.
        homeBinding.siteNameView.setText(SessionManager.getInstance().getSiteInfo().serviceSiteName);

        // Subscribed with an Observer rather than a Consumer so that onSubscribe can register the
        // Disposable; onDestroyView then ends it along with the click subscriptions.
        RxBus.getInstance().toObservable(HomeRefreshEvent.class).subscribe(new Observer<HomeRefreshEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(HomeRefreshEvent homeRefreshEvent) {
                // 距上次刷新不足 100ms 时忽略
                if (DateTime.now().getMillis() - lastRefreshMillis >= 100){
                    updateMessageBadge();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        super.initView(homeBinding, savedInstanceState);
    }

    @Override
    public void lazyInitView(HomeBaseBinding homeBinding, Bundle savedInstanceState) {
        Logger.info("首页", "===lazyInit===");
        // autoRefresh makes the refresh layout run the listener set in initRefresh, so the first
        // load goes through onRefresh and updateMessageBadge.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void refreshData() {
        Logger.info("首页", "===refreshData===");
        updateMessageBadge();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("首页", "onDestroyView()");
        // The presenter is detached and every Rx subscription is disposed. bindClicks makes a new
        // container on the next initView, because a disposed CompositeDisposable would immediately
        // dispose anything added to it.
        presenter.detachView();
        disposables.dispose();
    }

    /**
     * Fills the counter views from the presenter's model. A zero count is drawn grey and a
     * positive count in the highlight colour, and a negative overtime or need-remind count shows
     * the "set rule" prompt instead of the number.
     */
    @Override
    public void showTodayOperate(TodayOperateResModel model) {
        binding.inBoundNumView.a(model.storeCount);
        binding.outBoundNumView.a(model.pickupCount);
        binding.waitNumView.a(model.waitPickupCount);
        binding.smsNumView.a(model.smsCount);

        binding.waitNotifyNumView.a(model.waitNoticeCount);
        if (model.waitNoticeCount == 0) {
            binding.waitNotifyNumView.setTextColor(R.color.c_999999);
        } else {
            binding.waitNotifyNumView.setTextColor(R.color.c_fff98a2f);
        }

        if (model.noticeFailCount == 0) {
            binding.sendFailNumView.setTextColor(R.color.c_999999);
        } else {
            binding.sendFailNumView.setTextColor(R.color.c_fff98a2f);
        }
        binding.sendFailNumView.a(model.noticeFailCount);

        // The click handlers read this prompt's visibility to choose between the rule setup screen
        // and the list screen, so the visibility chosen here also decides where a tap goes.
        if (model.overTimeCount < 0) {
            binding.setOvertimeRuleView.setVisibility(View.VISIBLE);
            binding.overtimeNumView.setVisibility(View.GONE);
        } else {
            binding.setOvertimeRuleView.setVisibility(View.GONE);
            binding.overtimeNumView.setVisibility(View.VISIBLE);
            if (model.overTimeCount == 0) {
                binding.overtimeNumView.setTextColor(R.color.c_999999);
            } else {
                binding.overtimeNumView.setTextColor(R.color.c_fff98a2f);
            }
            binding.overtimeNumView.a(model.overTimeCount);
        }

        if (model.needRemindCount < 0) {
            binding.setNeedRemindRuleView.setVisibility(View.VISIBLE);
            binding.needRemindNumView.setVisibility(View.GONE);
        } else {
            binding.setNeedRemindRuleView.setVisibility(View.GONE);
            binding.needRemindNumView.setVisibility(View.VISIBLE);
            if (model.needRemindCount == 0) {
                binding.needRemindNumView.setTextColor(R.color.c_999999);
            } else {
                binding.needRemindNumView.setTextColor(R.color.c_fff98a2f);
            }
            binding.needRemindNumView.a(model.needRemindCount);
        }
    }

    /**
     * Used when the counts cannot be loaded: every counter shows zero in grey, and the rule
     * prompts are hidden so taps open the list screens.
     */
    @Override
    public void showOperateError() {
        binding.inBoundNumView.a(0);
        binding.outBoundNumView.a(0);
        binding.waitNumView.a(0);
        binding.smsNumView.a(0);

        binding.sendFailNumView.setTextColor(R.color.c_999999);
        binding.sendFailNumView.a(0);

        binding.setOvertimeRuleView.setVisibility(View.GONE);
        binding.overtimeNumView.setVisibility(View.VISIBLE);
        binding.overtimeNumView.setTextColor(R.color.c_999999);
        binding.overtimeNumView.a(0);

        binding.setNeedRemindRuleView.setVisibility(View.GONE);
        binding.needRemindNumView.setVisibility(View.VISIBLE);
        binding.needRemindNumView.setTextColor(R.color.c_999999);
        binding.needRemindNumView.a(0);
    }

    /**
     * Ends the pull-to-refresh animation and stamps lastRefreshMillis, which the HomeRefreshEvent
     * handler uses to drop events arriving within 100 ms.
     */
    @Override
    public void hideRefresh() {
        binding.refreshLayout.finishRefresh();
        needRefresh = false;
        lastRefreshMillis = DateTime.now().getMillis();
    }

    /**
     * Opens the problem list when the presenter reports at least one problem, otherwise the
     * problem main screen, and passes the binding status on in both cases.
     */
    @Override
    public void showBindStatus(int status) {
        if (presenter.getProblemCount() > 0) {
            BestRoute.build("/problem/list/ProblemListActivity").with("binding_status", status).navigation();
        } else {
            BestRoute.build("/problem/ProblemMainActivity").with("binding_status", status).navigation();
        }
    }

    /**
     * A stored status of 0 means the peer-business check has not passed yet, so the presenter
     * checks and then calls showPeerBusinessStatus. Any other stored value skips the check and
     * continues as status 1.
     */
    public void openQuickEntry() {
        if (SpConfig.getInstance().getPeerBusinessStatus() == 0) {
            presenter.checkPeerBusiness();
        } else {
            showPeerBusinessStatus(1);
        }
    }

    @Override
    public void showPeerBusinessStatus(int status) {
        // The status is stored first so that later entries skip the check. The flow then branches
        // on fromShake, which callers must set before openQuickEntry.
        SpConfig.getInstance().setPeerBusinessStatus(status);
        if (fromShake) {
            openShakeInboundScan();
            fromShake = false;
        } else {
            openInbound();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    private void initToolbar() {
        binding.collapsingToolbar.setTitle("");
        binding.pinHeaderLayout.setOnClickListener(null);

        // The offset is 0 when the header is fully expanded and negative as it collapses.
        // Pull-to-refresh is enabled only at 0, and the pinned header is shown for any other
        // offset.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            if (i == 0) {
                binding.refreshLayout.setEnabled(true);
                binding.pinHeaderLayout.setVisibility(View.GONE);
            } else {
                binding.refreshLayout.setEnabled(false);
                binding.pinHeaderLayout.setVisibility(View.VISIBLE);
            }
            if (i >= -binding.tollCollapsedLayout.getHeight()) {
                // Scale grows from 0 to 1 over the first tollCollapsedLayout-height pixels of
                // collapse; for example, a height of 120 and offset -60 gives 60/120 = 0.5 for the
                // small icons and the pinned header alpha.
                float scale = i * 1.0f / -binding.tollCollapsedLayout.getHeight();
                binding.inboundSmallIcon.setScaleX(scale);
                binding.inboundSmallIcon.setScaleY(scale);
                binding.outboundSmallIcon.setScaleX(scale);
                binding.outboundSmallIcon.setScaleY(scale);
                binding.searchSmallIcon.setScaleX(scale);
                binding.searchSmallIcon.setScaleY(scale);
                binding.myHeaderSmallIcon.setScaleX(scale);
                binding.myHeaderSmallIcon.setScaleY(scale);
                binding.pinHeaderLayout.setAlpha(scale);
            }
            // Past that range the block above stops running, so the icons would keep whatever
            // scale they had last; at full collapse they are set to 1.
            if (i == -appBarLayout.getTotalScrollRange()) {
                binding.inboundSmallIcon.setScaleX(1);
                binding.inboundSmallIcon.setScaleY(1);
                binding.outboundSmallIcon.setScaleX(1);
                binding.outboundSmallIcon.setScaleY(1);
                binding.searchSmallIcon.setScaleX(1);
                binding.searchSmallIcon.setScaleY(1);
                binding.myHeaderSmallIcon.setScaleX(1);
                binding.myHeaderSmallIcon.setScaleY(1);
                binding.pinHeaderLayout.setAlpha(1);
            }
        });
    }

    private void initRefresh() {
        binding.refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        binding.refreshLayout.setEnableLoadMore(false);//禁止加载更多
        // Pull-to-refresh is the only load path here, because load-more is turned off.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);//下拉刷新
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        Analytics.logCustomInt("首页", "下拉刷新", 1);
        updateMessageBadge();
    }

    /**
     * Adapter for the usual-functions grid, a five-column grid set up in initFunctionGrids. Each
     * cell takes a fifth of the screen width, and its padding depends on which row it sits in.
     */
    private BindingAdapter<ItemTextBaseBinding> functionAdapter = new BindingAdapter<ItemTextBaseBinding>(R.layout.view_home_function_item) {
        @Override
        public void bindItem(ItemTextBaseBinding itemBinding, int position) {
            HomeFunction function = getTypedItem(position);

            //列默认平分
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemBinding.getRoot().getLayoutParams());
            layoutParams.width = CollectionUtils.getScreenWidth(getViewContext()) / 5;
            itemBinding.getRoot().setLayoutParams(layoutParams);

            int lines;
            // Rows are the item count divided by 5, rounded up; for example, 7 items give 7/5 + 1
            // = 2 rows.
            if (functionAdapter.items.size() % 5 == 0) {
                lines = functionAdapter.items.size() / 5;
            } else {
                lines = functionAdapter.items.size() / 5 + 1;
            }
            int nowLine;
            // The first row gets bottom padding only, the last row top padding only, and middle
            // rows (nowLine 0) both. With 7 items, position 6 is on row 6/5 + 1 = 2 = lines and
            // gets top padding only. With 12 items (3 rows), position 7 is on row 2 and gets both.
            // A single-row grid takes the first branch.
            if (position / 5 + 1 == 1) {
                nowLine = 1;
            } else if (position / 5 + 1 == lines) {
                nowLine = lines;
            } else {
                nowLine = 0;
            }
            if (nowLine == 1) {
                itemBinding.getRoot().setPadding(0, 0, 0, DensityUtils.dpToPx(getViewContext(), 6));
            } else if (nowLine == lines) {
                itemBinding.getRoot().setPadding(0, DensityUtils.dpToPx(getViewContext(), 6), 0, 0);
            } else {
                itemBinding.getRoot().setPadding(0, DensityUtils.dpToPx(getViewContext(), 6), 0, DensityUtils.dpToPx(getViewContext(), 6));
            }
            itemBinding.itemText.setText(function.functionName);
            // The icon is looked up by function name through StatusMapper, so names in the lists
            // must be ones it maps. Bounds are set by hand because setCompoundDrawables draws
            // nothing for a drawable without bounds.
            Drawable drawable = getViewContext().getResources().getDrawable(StatusMapper.homeMenuIcon(function.functionName));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            itemBinding.itemText.setCompoundDrawables(null, drawable, null, null);
            itemBinding.itemText.setCompoundDrawablePadding(DensityUtils.dpToPx(BaseConfig.getContext2(), 5));
        }

        @Override
        public void onItemBound(ItemTextBaseBinding itemBinding, int position) {
            HomeFunction function = getTypedItem(position);
            // The function name is the key the presenter uses to decide what to open.
            presenter.handleFunction(function.functionName);
        }
    }.setEmptyView(R.layout.empty_view, binding -> {
        EmptyViewBinding emptyViewBinding = (EmptyViewBinding) binding;
        // The empty layout is hidden, so an empty function list shows nothing instead of a
        // placeholder.
        emptyViewBinding.emptyView.setVisibility(View.GONE);
    }).setFooterEnabled(false);

    /**
     * Same cell layout as functionAdapter, for the "more functions" grid inside the collapsible
     * panel; its row count is based on its own item count.
     */
    private BindingAdapter<ItemTextBaseBinding> moreFunctionAdapter = new BindingAdapter<ItemTextBaseBinding>(R.layout.view_home_function_item) {
        @Override
        public void bindItem(ItemTextBaseBinding itemBinding, int position) {
            HomeFunction function = getTypedItem(position);

            //列默认平分
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemBinding.getRoot().getLayoutParams());
            layoutParams.width = CollectionUtils.getScreenWidth(getViewContext()) / 5;
            itemBinding.getRoot().setLayoutParams(layoutParams);

            int lines;
            if (moreFunctionAdapter.items.size() % 5 == 0) {
                lines = moreFunctionAdapter.items.size() / 5;
            } else {
                lines = moreFunctionAdapter.items.size() / 5 + 1;
            }
            int nowLine;
            if (position / 5 + 1 == 1) {
                nowLine = 1;
            } else if (position / 5 + 1 == lines) {
                nowLine = lines;
            } else {
                nowLine = 0;
            }
            if (nowLine == 1) {
                itemBinding.getRoot().setPadding(0, 0, 0, DensityUtils.dpToPx(getViewContext(), 6));
            } else if (nowLine == lines) {
                itemBinding.getRoot().setPadding(0, DensityUtils.dpToPx(getViewContext(), 6), 0, 0);
            } else {
                itemBinding.getRoot().setPadding(0, DensityUtils.dpToPx(getViewContext(), 6), 0, DensityUtils.dpToPx(getViewContext(), 6));
            }
            itemBinding.itemText.setText(function.functionName);
            Drawable drawable = getViewContext().getResources().getDrawable(StatusMapper.homeMenuIcon(function.functionName));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            itemBinding.itemText.setCompoundDrawables(null, drawable, null, null);
            itemBinding.itemText.setCompoundDrawablePadding(DensityUtils.dpToPx(BaseConfig.getContext2(), 5));
        }

        @Override
        public void onItemBound(ItemTextBaseBinding itemBinding, int position) {
            HomeFunction function = getTypedItem(position);
            presenter.handleFunction(function.functionName);
        }
    }.setEmptyView(R.layout.empty_view, binding -> {
        EmptyViewBinding emptyViewBinding = (EmptyViewBinding) binding;
        emptyViewBinding.emptyView.setVisibility(View.GONE);
    }).setFooterEnabled(false);

    private void initFunctionGrids() {

        //已用工具表
        binding.usualFunctionList.setLayoutManager(new GridLayoutManager(activity, 5));
        binding.usualFunctionList.setAdapter(functionAdapter);
        // The lists are fetched from the presenter and kept in fields, and onFunctionsUpdated
        // replaces them when the function set changes.
        functions = presenter.getHomeFunctions();
        functionAdapter.setItems(functions);

        //更多工具表
        binding.moreFunctionList.setLayoutManager(new GridLayoutManager(activity, 5));
        binding.moreFunctionList.setAdapter(moreFunctionAdapter);
        moreFunctions = presenter.getMoreFunctions();
        moreFunctionAdapter.setItems(moreFunctions);
    }

    private void bindClicks() {
        // Created fresh for each view, so subscriptions from an older view are not mixed in.
        disposables = new CompositeDisposable();

        // debounce emits a click only after 300 ms with no further clicks, so a burst of taps
        // opens one screen. debounce runs on a computation scheduler, so observeOn brings handling
        // back to the main thread where views and navigation are used.
        Disposable subscription1 = RxView.clicks(binding.homeSearchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchClick);
        disposables.add(subscription1);

        Disposable subscription2 = RxView.clicks(binding.myHeaderLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onMineClick);
        disposables.add(subscription2);

        Disposable subscription3 = RxView.clicks(binding.inBoundView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuickEntryClick);
        disposables.add(subscription3);

        Disposable subscription4 = RxView.clicks(binding.scanOutBoundView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanOutboundClick);
        disposables.add(subscription4);

        //快递录入 ICON 点击
        if (SessionManager.getInstance().hasFunction("入库")) {
            binding.inboundSmallIcon.setVisibility(View.VISIBLE);
            // The small inbound icon is subscribed only when the account has the "入库" function;
            // otherwise it is hidden and never wired.
            Disposable subscription5 = RxView.clicks(binding.inboundSmallIcon)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQuickEntryIconClick);
            disposables.add(subscription5);
        } else {
            binding.inboundSmallIcon.setVisibility(View.GONE);
        }

        //扫单出库 ICON 点击
        Disposable subscription5b = RxView.clicks(binding.outboundSmallIcon)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanOutboundIconClick);
        disposables.add(subscription5b);

        //搜索 ICON 点击
        Disposable subscription6 = RxView.clicks(binding.searchSmallIcon)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchIconClick);
        disposables.add(subscription6);

        //我的 ICON 点击
        Disposable subscription7 = RxView.clicks(binding.myHeaderSmallIcon)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onMineIconClick);
        disposables.add(subscription7);

        //今日入库
        Disposable subscription8 = RxView.clicks(binding.inBoundQuickLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onTodayInboundClick);
        disposables.add(subscription8);

        //今日出库
        Disposable subscription9 = RxView.clicks(binding.pickupQuickLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTodayOutboundClick);
        disposables.add(subscription9);

        //待出库
        Disposable subscription10 = RxView.clicks(binding.waitPickupQuickLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPendingOutboundClick);
        disposables.add(subscription10);

        //可用短信
        Disposable subscription11 = RxView.clicks(binding.smsLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onSmsAvailableClick);
        disposables.add(subscription11);

        //站点切换
        Disposable subscription12 = RxView.clicks(binding.siteNameView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSiteSwitchClick);
        disposables.add(subscription12);

        //更新常用工具栏高度
        binding.usualFunctionList.post(this::updateFunctionItemHeight);

        //隐藏更多工具列
        binding.moreFunctionLayout.post(this::hideExpandPanel);

        //展开收起
        Disposable subscription13 = RxView.clicks(binding.functionArrowIcon).subscribe(this::onExpandClick);
        // The expand arrow and the edit link below are not debounced, so each tap is delivered.
        disposables.add(subscription13);

        //常用功能编辑
        Disposable subscription14 = RxView.clicks(binding.functionEditView).subscribe(HomeFragment::onFunctionEditClick);
        disposables.add(subscription14);

        //待通知
        Disposable subscription15 = RxView.clicks(binding.waitNotifyLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onWaitNotifyClick);
        disposables.add(subscription15);

        //通知失败
        Disposable subscription16 = RxView.clicks(binding.sendFailLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onNotifyFailClick);
        disposables.add(subscription16);

        //超时件
        Disposable subscription17 = RxView.clicks(binding.overtimeLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOverTimeClick);
        disposables.add(subscription17);

        //需催件
        Disposable subscription18 = RxView.clicks(binding.needRemindLayout)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNeedRemindClick);
        disposables.add(subscription18);

        //功能更新
        Disposable subscription19 = RxBus.getInstance().toObservable(FunctionUpdateEvent.class).subscribe(this::onFunctionsUpdated);
        // Both RxBus streams are added to the same container, so they end with the view in
        // onDestroyView.
        disposables.add(subscription19);

        //站点名称更新
        Disposable subscription20 = RxBus.getInstance().toObservable(SiteUpdateEvent.class).subscribe(this::onSiteNameUpdated);
        disposables.add(subscription20);
    }

    private void onSearchClick(Object o) throws Exception {
        Analytics.logEvent("首页", "快捷搜索");
        openSearch();
    }

    private static void onMineClick(Object o) throws Exception {
        Analytics.logEvent("首页", "我的");
        BestRoute.build("/my/MyActivity").navigation();
    }

    /**
     * The permission is checked at tap time, so a missing "入库" function shows a toast instead of
     * starting the inbound flow.
     */
    private void onQuickEntryClick(Object o) throws Exception {
        if (SessionManager.getInstance().hasFunction("入库")) {
            Analytics.logEvent("首页", "快递录入");
            openQuickEntry();
        } else {
            ToastUtil.showShortToast("本账号暂无入库权限，请联系店主进行开启。");
        }
    }

    private void onScanOutboundClick(Object o) throws Exception {
        Analytics.logEvent("首页", "扫单出库");
        openOutbound();
    }

    /**
     * Same permission gate as onQuickEntryClick, logged under the small-icon event name.
     */
    private void onQuickEntryIconClick(Object v) throws Exception {
        if (SessionManager.getInstance().hasFunction("入库")) {
            Analytics.logEvent("首页", "快递录入 - 小图标");
            openQuickEntry();
        } else {
            ToastUtil.showShortToast("本账号暂无入库权限，请联系店主进行开启。");
        }
    }

    private void onScanOutboundIconClick(Object v) throws Exception {
        Analytics.logEvent("首页", "扫单出库 - 小图标");
        openOutbound();
    }

    private void onSearchIconClick(Object v) throws Exception {
        Analytics.logEvent("首页", "快捷搜索 - 小图标");
        openSearch();
    }

    private static void onMineIconClick(Object v) throws Exception {
        Analytics.logEvent("首页", "我的-小图标");
        BestRoute.build("/my/MyActivity").navigation();
    }

    /**
     * Requires the "业务统计" function and opens the statistics detail for today's date, formatted
     * with the Joda pattern "YYYY-MM-dd".
     */
    private static void onTodayInboundClick(Object v) throws Exception {
        if (SessionManager.getInstance().hasFunction("业务统计")) {
            Analytics.logEvent("首页", "今日入库");
            BestRoute.build("/statistics/StatisticsDetailActivity").with("date", DateTime.now().toString("YYYY-MM-dd")).navigation();
        } else {
            ToastUtil.showShortToast("本账号暂无业务统计权限，请联系店主进行开启。");
        }
    }

    /**
     * Builds a waybill filter with status code "40", pickup time filter type 0 and an empty
     * express code list, and asks MainActivity to refresh its waybill list with the flag true.
     * This needs the host to be MainActivity.
     */
    private void onTodayOutboundClick(Object v) throws Exception {
        Analytics.logEvent("首页", "今日出库");
        WaybillListReqModel waybillListReqModel = new WaybillListReqModel();
        waybillListReqModel.statusCode = "40";
        waybillListReqModel.pickupTime = new FilterTimeReqModel();
        waybillListReqModel.pickupTime.type = 0;
        waybillListReqModel.expressCodes = new ArrayList<>();
        ((MainActivity) activity).refreshWaybillList(waybillListReqModel, true);
    }

    /**
     * Same as onTodayOutboundClick but with status code "30", no pickup time filter, and the flag
     * false.
     */
    private void onPendingOutboundClick(Object v) throws Exception {
        Analytics.logEvent("首页", "待出库");
        WaybillListReqModel waybillListReqModel = new WaybillListReqModel();
        waybillListReqModel.statusCode = "30";
        waybillListReqModel.expressCodes = new ArrayList<>();
        ((MainActivity) activity).refreshWaybillList(waybillListReqModel, false);
    }

    private static void onSmsAvailableClick(Object v) throws Exception {
        Analytics.logEvent("首页", "可用短信");
        BestRoute.build("/communication/activity/history/HistoryMainActivity").navigation();
    }

    /**
     * With no user or no open-service list, nothing happens. With exactly one site it opens that
     * site's info screen; with several it shows a picker that reports the choice to onSiteChanged.
     */
    private void onSiteSwitchClick(Object v) throws Exception {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.openService == null) {
            return;
        }
        if (userInfo.openService.size() == 1) {
            BestRoute.build("/my/info/site/SiteInfoActivity").navigation();
        } else {
            new ChangeSiteDialog().setSites(userInfo.openService, this::onSiteChanged).showDialog(activity.getSupportFragmentManager());
        }
    }

    private void onSiteChanged(int index, UserInfo.OpenService openService) {
        // Picking the current site again does nothing.
        if (SessionManager.getInstance().getSiteInfo().serviceSiteCode.equals(openService.serviceSiteCode)) {
            return;
        }
        // The sync dialog is created once and reused on later switches; onSyncFinished is
        // registered as its login-fail listener and dismisses it.
        if (syncSiteDialog == null) {
            syncSiteDialog = new SyncSiteInfoDialog();
        }
        syncSiteDialog.setSiteInfo(openService.serviceProvideCode, openService.serviceSiteCode).setLoginFailListener(this::onSyncFinished).showDialog(activity.getSupportFragmentManager());
    }

    private void onSyncFinished() {
        syncSiteDialog.dismiss();
    }

    /**
     * Runs after layout through post, when the grid has a measured height; the row count uses the
     * same round-up rule as the adapters. For example, a height of 300 with 7 items (2 rows) gives
     * itemHeight 150. An empty list gives 0 rows and returns early, avoiding a division by zero.
     */
    private void updateFunctionItemHeight() {
        int height = binding.usualFunctionList.getHeight();
        int functionAdapterHeight;
        if (functionAdapter.items.size() % 5 == 0) {
            functionAdapterHeight = functionAdapter.items.size() / 5;
        } else {
            functionAdapterHeight = functionAdapter.items.size() / 5 + 1;
        }
        if (functionAdapterHeight == 0) {
            return;
        }
        itemHeight = height / functionAdapterHeight;
    }

    /**
     * Posted so the panel has been laid out at its full height, which is stored as the expand
     * target before the panel is hidden.
     */
    private void hideExpandPanel() {
        expandHeight = binding.moreFunctionLayout.getHeight();
        binding.moreFunctionLayout.setVisibility(View.GONE);
    }

    private void onExpandClick(Object v) throws Exception {
        // A hidden panel means expand, with an arrow angle of 0; a visible panel means collapse,
        // with 180. The stored expandHeight is the size to animate to.
        presenter.animateArrow(binding.moreFunctionLayout.getVisibility() == View.GONE, binding.moreFunctionLayout, binding.functionArrowIcon, expandHeight, binding.moreFunctionLayout.getVisibility() == View.GONE ? 0 : 180);
    }

    private static void onFunctionEditClick(Object v) throws Exception {
        BestRoute.build("/home/HomeFunctionEditActivity").navigation();
    }

    private static void onWaitNotifyClick(Object v) throws Exception {
        Analytics.logEvent("首页", "待通知");
        BestRoute.build("/communication/activity/resend/wait/WaitNotifyActivity").navigation();
    }

    private static void onNotifyFailClick(Object v) throws Exception {
        Analytics.logEvent("首页", "通知失败");
        BestRoute.build("/communication/activity/resend/notify/NotifyFailActivity").navigation();
    }

    /**
     * A visible rule prompt means no overtime rule is set yet, so rule setup opens with rules_type
     * 0 and request code 19001 for onActivityResult; otherwise the overtime list opens.
     */
    private void onOverTimeClick(Object v) throws Exception {
        Analytics.logEvent("首页", "超时件");
        if (binding.setOvertimeRuleView.getVisibility() == View.VISIBLE) {
            BestRoute.build("/setrule/SettingRulesActivity").with("rules_type", 0).with("first_time", true).navigation(activity, 19001);
        } else {
            BestRoute.build("/pendindata/overtime/OverTimeListActivity").navigation();
        }
    }

    /**
     * Same split as onOverTimeClick, with rules_type 1 for the need-remind rule.
     */
    private void onNeedRemindClick(Object v) throws Exception {
        Analytics.logEvent("首页", "需催件");
        if (binding.setNeedRemindRuleView.getVisibility() == View.VISIBLE) {
            BestRoute.build("/setrule/SettingRulesActivity").with("rules_type", 1).with("first_time", true).navigation(activity, 19001);
        } else {
            BestRoute.build("/remind/NeedRemindActivity").navigation();
        }
    }

    /**
     * Reloads both lists and resizes the "more" panel. The old item count is read before the
     * adapters get the new lists, because the size cases compare old and new counts.
     */
    private void onFunctionsUpdated(FunctionUpdateEvent functionUpdateEvent) throws Exception {
        functions = presenter.getHomeFunctions();
        moreFunctions = presenter.getMoreFunctions();

        int functionSize = moreFunctionAdapter.items.size();
        int newSize = moreFunctions == null ? 0 : moreFunctions.size();
        int moreFunctionsHeight = binding.moreFunctionList.getHeight();
        LinearLayout.LayoutParams moreLayoutParams = (LinearLayout.LayoutParams) binding.moreFunctionLayout.getLayoutParams();
        // An empty new list leaves only 40 dp. If the old list was empty, the height is one or two
        // rows of itemHeight plus 40 dp. Crossing five items doubles or halves the current list
        // height plus 40 dp; for example, 3 → 8 items with a 150 px list gives 300 px + 40 dp. Any
        // count above five is treated as two rows. When both counts fall on the same side of five,
        // no case matches and the height stays as it was.
        if (newSize == 0) {
            expandHeight = DensityUtils.dpToPx(getViewContext(), 40);
            moreLayoutParams.height = expandHeight;
        } else if (functionSize == 0) {
            if (newSize > 5) {
                expandHeight = itemHeight * 2 + DensityUtils.dpToPx(getViewContext(), 40);
                moreLayoutParams.height = expandHeight;
            } else {
                expandHeight = itemHeight + DensityUtils.dpToPx(getViewContext(), 40);
                moreLayoutParams.height = expandHeight;
            }
        } else if (functionSize <= 5 && newSize > 5) {
            expandHeight = moreFunctionsHeight * 2 + DensityUtils.dpToPx(getViewContext(), 40);
            moreLayoutParams.height = expandHeight;
        } else if (functionSize > 5 && newSize <= 5) {
            expandHeight = moreFunctionsHeight / 2 + DensityUtils.dpToPx(getViewContext(), 40);
            moreLayoutParams.height = expandHeight;
        }
        binding.moreFunctionLayout.setLayoutParams(moreLayoutParams);

        functionAdapter.setItems(functions);
        moreFunctionAdapter.setItems(moreFunctions);
    }

    /**
     * Runs on SiteUpdateEvent; the name is re-read from the session and left unchanged if there is
     * no site info.
     */
    private void onSiteNameUpdated(SiteUpdateEvent siteUpdateEvent) throws Exception {
        SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        if (siteInfo != null) {
            binding.siteNameView.setText(siteInfo.serviceSiteName);
        }
    }

    /**
     * Asks the presenter to refresh, then shows both badges with the presenter's waybill count. A
     * count of 0 hides them, and anything above 99 is shown as "99".
     */
    private void updateMessageBadge() {
        presenter.refresh();
        int messageCount = presenter.getWaybillCount();
        if (messageCount == 0) {
            binding.waitBadgeView.setVisibility(View.GONE);
            binding.waitBadgeSmallView.setVisibility(View.GONE);
        } else {
            binding.waitBadgeView.setVisibility(View.VISIBLE);
            binding.waitBadgeSmallView.setVisibility(View.VISIBLE);
            if (messageCount > 99) {
                binding.waitBadgeView.setText("99");
                binding.waitBadgeSmallView.setText("99");
            } else {
                binding.waitBadgeView.setText(String.valueOf(messageCount));
                binding.waitBadgeSmallView.setText(String.valueOf(messageCount));
            }
        }
    }

    /**
     * The same waybill count decides the entry screen: any existing records open the inbound list,
     * none opens the inbound entry screen.
     */
    public void openInbound() {
        if (presenter.getWaybillCount() > 0) {
            //已有记录
            BestRoute.build("/inbound/InBoundListActivity").navigation();
        } else {
            //历史记录为空
            BestRoute.build("/inbound/InBoundActivity").navigation();
        }
    }

    public void openOutbound() {
        // fromShake is passed through as an extra; onShake sets it true only around this call, so
        // regular taps pass false.
        BestRoute.build("/outbound/OutBoundNewActivity").with("fromShake", fromShake).navigation();
    }

    private void openSearch() {
        BestRoute.build("/search/WaybillSearchActivity").navigation();
    }

    /**
     * Needs the activity from onAttach as its context; each shake calls onShake.
     */
    private void initShake() {
        shakeHelper = new ShakeDetector(activity);
        shakeHelper.setOnShakeListener(this::onShake);
    }

    //摇一摇
    private void onShake() {
        //震动反馈
        FeedbackUtil.vibrate(activity);
        //声音反馈
        FeedbackUtil.playSound(activity, R.raw.rock);
        // 确保 mask view 没有被添加
        if (shakeMask.getParent() == null) {
            // A shake vibrates and plays a sound, and while the overlay is already attached a new
            // action is not started; the overlay stays until hideShakeMask removes it in onPause.
            // For inbound, fromShake stays true through openQuickEntry, so showPeerBusinessStatus
            // opens the shake scan screen (immediately or after the presenter's check) and clears
            // the flag there. For outbound, the flag is only set around the openOutbound call.
            FrameLayout.LayoutParams maskLayoutLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(shakeMask, maskLayoutLP);

            if ("入库".equals(shakeType)) {
                fromShake = true;
                openQuickEntry();
                Analytics.logEvent("首页", "摇一摇入库");
            } else {
                fromShake = true;
                openOutbound();
                fromShake = false;
                Analytics.logEvent("首页", "摇一摇出库");
            }
        }
    }

    private void openShakeInboundScan() {
        InboundDefaultModel model = new InboundDefaultModel();
        // The model is filled with inbound defaults before its fields are read for the code-rule
        // log and the route extras; the express field is sent as JSON text.
        ImageUtils.fillInboundDefaults(model);
        Analytics.logCustomString("首页", "编号规则", model.codeRule);
        BestRoute.build("/inbound/InBoundScanNewActivity").with("fromShake", true)
                .with("express", JsonUtils.toJson(model.express))
                .with("shelf", model.shelfName)
                .with("rule", model.codeRule)
                .with("code", model.shelfNum)
                .with("key_notify_type", model.messageTypeValue)
                .navigation();
    }
}
