/*
 * Runs a waybill list screen with four status tabs, a paged pull-to-refresh list and a side drawer
 * of filters for in-storage time, pickup time and express company. Tab and filter state lives in
 * fields (statusCode, instorageTime, pickupTime, expressCodes, pageIndex) that buildRequest turns
 * into one WaybillListReqModel for the presenter, whose callbacks such as showWaybillList,
 * onSelectPickupResult and onSmsSendResult then update the adapter. Row actions store the tapped
 * row in clickedPosition before calling the presenter or opening another screen, and the result
 * handlers read that position back and reset it to -1. RxBus events link this screen to others:
 * count, tag, express and call events trigger reloads or row refreshes, and status changes are
 * posted back. initView must run before lazyInit, because it creates the subscription container
 * and the presenter that lazyInit uses.
 */
package com.ixvoro.android.lqstation.ui.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.binding.AbstractListBinding;
import com.ixvoro.android.lqstation.binding.ViewWayBillRelatedHintBinding;
import com.ixvoro.android.lqstation.binding.WaybillListItemBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.BeforeCallHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.event.holder.ExpressChangedHolder;
import com.ixvoro.android.lqstation.event.holder.StatusChangedHolder;
import com.ixvoro.android.lqstation.event.holder.TagsChangedHolder;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.FilterTimeReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.ConfirmDialog;
import com.ixvoro.android.lqstation.widget.MessageTypeDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.TimePickerView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;

/**
 * 功能描述：处理运单管理的相关功能
 */

public class WaybillManageFragment extends LazyLoadFragment<AbstractListBinding> implements WaybillManageContract.View2 {
    /**
     * Created in initToolbar during initView; every later call, including those from the row
     * adapter, assumes it is set.
     */
    private WaybillManageContract.Presenter presenter;
    /**
     * Stays 0 until showWaybillList or showError has run once. Tab selection, selectStatusTab and
     * applyFilter check it so that they never load before the first load has finished.
     */
    private long lastLoadMillis;
    /**
     * Holds every RxBus, RxView and tab subscription made in initView, lazyInit and initFilters.
     * onDestroyView disposes all of them together.
     */
    private CompositeDisposable disposables;
    /**
     * Set in onAttach and cleared in onDetach. It is the context for dialogs, inflation and
     * resources, and getViewContext returns it.
     */
    private AppCompatActivity activity;
    /**
     * 暂存需要处理的数据的位置
     */
    private int clickedPosition = -1;
    /**
     * A filter handed in through the "filterRequest" argument or through applyFilter. When it is
     * non-null, lazyInit loads with its status and ranges instead of auto-refreshing, and
     * initFilters marks the filter icon as active.
     */
    private WaybillListReqModel filterRequest;
    /**
     * Express companies from the presenter, in the same order as the chips in the drawer. The
     * indexes in expressIndexes point into this list, so it must be reloaded together with those
     * indexes, as the ExpressChangedHolder subscriber does.
     */
    private List<Express> expresses;
    /**
     * 选中的快递公司数据的位置的集合
     */
    private Set<Integer> expressIndexes;
    /**
     * The express codes actually sent with the request. They are rebuilt from expressIndexes when
     * the drawer closes with changes, and replaced directly by applyFilter or lazyInit.
     */
    private List<String> expressCodes;
    /**
     * The current tab's status code. "00" stands for the all-status tab and is sent as null by
     * buildRequest. A null value means no tab has been applied yet.
     */
    private String statusCode;
    /**
     * The in-storage time range sent with the request, or null for no range. type holds the chip
     * index, and timeStart and timeEnd hold epoch milliseconds filled by fillInstorageTimeRange.
     */
    private FilterTimeReqModel instorageTime;
    private FilterTimeReqModel pickupTime;
    /**
     * Reused by buildRequest for every request instead of being allocated per call.
     */
    private WaybillListReqModel requestParams;
    /**
     * Labels for the in-storage time chips. A label's position is the chip index stored in
     * instorageIndex and later passed to fillInstorageTimeRange.
     */
    private List<String> instorageTimes = Arrays.asList(StatusMapper.sendTimeRanges);
    /**
     * Labels for the pickup time chips. A label's position becomes takeTimeIndex and selects a
     * case in fillPickupTimeRange.
     */
    private List<String> pickupTimes = Arrays.asList(StatusMapper.lastWeekTimeRanges);
    /**
     * The selected in-storage chip, or -1 for none. Index 5 is the custom range read from the
     * start and end date fields.
     */
    private int instorageIndex = -1;
    /**
     * The selected pickup chip, or -1 for none. Index 4 is the custom range read from the pickup
     * date fields.
     */
    private int takeTimeIndex = -1;
    /**
     * The page number the next request asks for. Tabs, filters and refresh reset it to 1, and
     * showWaybillList increments it after each page that is not the last.
     */
    private int pageIndex;
    /**
     * Records whether the user picked a start date or an end date since the last reset. If only
     * one side has been picked, picking it fills the other side with a range of 30 days.
     */
    private boolean startTimeSelected = false;
    private boolean endTimeSelected = false;
    private boolean takeStartTimeSelected = false;
    private boolean takeEndTimeSelected = false;
    /**
     * Set by any change in the drawer. onDrawerClosed validates the date fields and reloads only
     * when this is true, and clears it after a successful reload.
     */
    private boolean invalidFilter = false;
    /**
     * 判断当前页面是否需要展示Toolbar
     */
    private boolean showToolBar = false;
    /**
     * 外部应用筛选条件时传入的标记，切换 Tab 时据此重置筛选
     */
    private boolean isChanged = false;
    /**
     * 记录进行点连操作的Item所属某条数据的位置，方便更改数据
     */
    private int callItemPosition = -1;

    /**
     * 临时记录点连操作的条目，权限检查后拨号时使用
     */
    private WaybillListItemResModel tempCallItem;

    /**
     * Reads the arguments before the base class inflates the layout, so showToolBar is already
     * known when initToolbar runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            showToolBar = getArguments().getBoolean("showToolBar");
            // The filter arrives as JSON and is parsed into a WaybillListReqModel. lazyInit and
            // initFilters read the result.
            filterRequest = JsonUtils.fromJson(getArguments().getString("filterRequest"), WaybillListReqModel.class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity, because initToolbar may install
        // the toolbar as its support action bar.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.waybill_manage;
    }

    /**
     * When the page becomes hidden, an open filter drawer is closed so it is not left open off
     * screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (binding != null && binding.drawerLayout.isDrawerOpen(binding.filterLayout.getRoot())) {
                binding.drawerLayout.closeDrawer(binding.filterLayout.getRoot());
            }
        }
        // On every visibility change, in either direction, the pending dial flag and the row
        // waiting for call info are cleared, so onBeforeCallResult ignores call events that arrive
        // afterwards.
        SpConfig.getInstance().setDianLianCall(false);
        callItemPosition = -1;
    }

    /**
     * The order matters here. The subscription container must exist before initToolbar adds
     * subscriptions to it, and initToolbar creates the presenter that lazyInit later relies on.
     */
    @Override
    public void initView(AbstractListBinding binding, Bundle savedInstanceState) {
        Logger.info("", "===init===");
        disposables = new CompositeDisposable();
        initStatusTabs();
        initToolbar();
        //收到事件后重新选中对应的 Tab 并加载数据
        RxBus.getDefault().toObservable(CountHolder.class)
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onCountEvent((CountHolder) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onCountEvent(CountHolder countHolder) {
                        Logger.info("", "RxBus2 get event");
                        // A CountHolder whose type is non-zero reselects the tab of the current
                        // status. A type of 0, or no status chosen yet, selects tab 0. For
                        // example, type 1 on the "60" tab reselects that tab's index and reloads
                        // page 1.
                        int index = countHolder.getType() != 0 && statusCode != null ? StatusMapper.statusCodeToIndex(statusCode) : 0;
                        selectStatusTab(index);
                        // Tells other listeners that counts may have changed after the reload was
                        // requested.
                        RxBus.getDefault().post(new StatusChangedHolder());
                    }
                });
        // When customer tags change elsewhere, only the row in clickedPosition has its tags
        // reread.
        Disposable disposable = RxBus.getDefault().toObservable(TagsChangedHolder.class).subscribe(this::onTagsUpdated);
        disposables.add(disposable);
        super.initView(binding, savedInstanceState);
    }

    /**
     * Replaces the tags of the last tapped row with the presenter's current tags for that
     * receiver's name and phone, then rebinds just that row. Any exception is printed and the row
     * keeps its old tags.
     */
    private void onTagsUpdated(TagsChangedHolder tagsChangedHolder) throws Exception {
        if (clickedPosition != -1) {
            try {
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).tags = presenter.getCustomerTags(
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName,
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone);
                adapter.notifyItemChanged(clickedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after initView. It needs the presenter for the express list, and it creates
     * expressIndexes before initFilters fills it from an incoming filter.
     */
    @Override
    public void lazyInit(AbstractListBinding binding, Bundle savedInstanceState) {
        Logger.info("", "===lazyInit===");
        expresses = presenter.getExpresses();
        expressIndexes = new TreeSet<>();
        // 外部传入的筛选请求
        if (filterRequest == null) {
            // With no incoming filter, the first load goes through the refresh layout's own
            // refresh.
            this.binding.refreshLayout.autoRefresh();
        } else {
            // With an incoming filter, the status, both time ranges and the express codes are
            // copied from it. Ranges that arrive without millisecond bounds are filled from their
            // chip type, and page 1 is loaded directly.
            pageIndex = 1;
            statusCode = filterRequest.statusCode;
            instorageTime = filterRequest.instorageTime;
            pickupTime = filterRequest.pickupTime;
            expressCodes = filterRequest.expressCodes;
            // The tab is selected before the selection subscription further down exists, so this
            // selection does not go through onStatusTabSelected.
            this.binding.tabLayout.getTabAt(StatusMapper.statusCodeToIndex(statusCode)).select();
            if (instorageTime != null) {
                fillInstorageTimeRange(instorageTime.type, instorageTime);
            }
            if (pickupTime != null) {
                fillPickupTimeRange(pickupTime.type, pickupTime);
            }
            loadWaybills();
        }
        // Builds the drawer chips from the state set just above, so incoming ranges and express
        // codes show as selected.
        initFilters();
        initRecyclerView();
        //监听 Tab 的选中
        Disposable disposable = RxTabLayout.selections(this.binding.tabLayout).subscribe(this::onStatusTabSelected);
        disposables.add(disposable);

        RxBus.getDefault().toObservable(ExpressChangedHolder.class)
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onExpressChanged((ExpressChangedHolder) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onExpressChanged(ExpressChangedHolder expressChangedHolder) {
                        // When the express list changes, the list is reloaded and the selected
                        // indexes are recomputed from expressCodes. Old indexes could point at
                        // different companies once the order changes.
                        expresses = presenter.getExpresses();
                        reloadExpressFilter();
                    }
                });
    }

    /**
     * Acts only when the tapped tab maps to a status other than the current one, so reselecting
     * the same status does not reload. The batch buttons are refreshed in every case.
     */
    private void onStatusTabSelected(TabLayout.Tab tab) throws Exception {
        if (!TextUtils.equals(statusCode, StatusMapper.statusCodeOf(tab.getPosition()))) {
            // A filter applied from outside with isChanged set is dropped on the first real tab
            // change. The reset button's click handler clears all drawer state, and the icon is
            // redrawn.
            if (isChanged) {
                binding.filterLayout.btnReset.performClick();
                updateFilterIcon();
                isChanged = false;
            }
            // Tabs 1 and 2 ("30" and "60") also clear any pickup range and hide the pickup time
            // section. Tabs 0 and 3 show that section again.
            switch (tab.getPosition()) {
                case 0:
                    Analytics.logButtonClick("", "");
                    statusCode = "00";
                    binding.filterLayout.llPickupTime.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    Analytics.logButtonClick("", "");
                    statusCode = "30";
                    pickupTime = null;
                    takeTimeIndex = -1;
                    refreshPickupChips();
                    updateFilterIcon();
                    binding.filterLayout.llPickupTime.setVisibility(View.GONE);
                    break;
                case 2:
                    Analytics.logButtonClick("", "");
                    statusCode = "60";
                    pickupTime = null;
                    takeTimeIndex = -1;
                    refreshPickupChips();
                    updateFilterIcon();
                    binding.filterLayout.llPickupTime.setVisibility(View.GONE);
                    break;
                case 3:
                    Analytics.logButtonClick("", "");
                    statusCode = "40";
                    binding.filterLayout.llPickupTime.setVisibility(View.VISIBLE);
                    break;
            }
            // Loads only after a first response has arrived, so a selection made during startup
            // does not start a second load.
            pageIndex = 1;
            if (lastLoadMillis != 0)
                loadWaybills();
        }
        updateBatchButtons();
    }

    /**
     * Binds each row's views and wires the row buttons. Its handlers write clickedPosition or
     * callItemPosition and call the fragment's presenter or router, so results can find the row
     * again.
     */
    private BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter(R.layout.waybill_list_item) {

        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            bindItem((WaybillListItemBinding) binding, position);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            onItemBound((WaybillListItemBinding) binding, position);
        }

        // Binds one row. It sets every view's visibility and listener each time, because rows are
        // recycled and would otherwise keep the state of an earlier item.
        public void onItemBound(WaybillListItemBinding binding, final int position) {
            // A detached fragment has no resources or presenter context to bind with, so the row
            // is left as it is.
            if (isDetached()) {
                return;
            }
            final WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            final String billCode = item.billCode;
            final String expressCode = item.expressCode;
            // Looks up the express company for the logo and the name shown before the bill code.
            // An express code with no match in the presenter would make express null here.
            final Express express = presenter.getExpress(item.expressCode);
            binding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
            binding.tvBillCode.setText(express.expressName + "" + billCode);
            binding.tvStatus.setText(StatusMapper.statusLabel(item.statusCode));
            //收件人
            binding.tvReceiverName.setText("" + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
            //上次点连提示文案展示
            BeforeCallInfoModel info = item.beforeCallInfo;
            // The call status and last call time are shown only when a call time is recorded.
            // beforeCallStatus 1 picks the grey style, and any other value picks the orange style.
            if (info == null || TextUtils.isEmpty(item.beforeCallInfo.beforeCallTime)) {
                binding.tvLastCallTime.setVisibility(View.GONE);
                binding.tvCallStatus.setVisibility(View.GONE);
            } else {
                binding.tvLastCallTime.setVisibility(View.VISIBLE);
                binding.tvCallStatus.setVisibility(View.VISIBLE);
                if (item.beforeCallInfo.beforeCallStatus == 1) {
                    binding.tvCallStatus.setText("");
                    binding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_999999));
                } else {
                    binding.tvCallStatus.setText("");
                    binding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                }
                binding.tvLastCallTime.setText(String.format("上次电联时间：%s", item.beforeCallInfo.beforeCallTime));
            }
            //联系人按钮
            String realPhone = "";
            if (!TextUtils.isEmpty(item.receiverPhone)) {
                // A phone number containing '*' is already masked. It is shown as it is, in the
                // reject colour, with no icon and no tap action. A full number is masked for
                // display, gets a phone icon and starts the call flow on tap.
                if (item.receiverPhone.contains("*")) {
                    realPhone = item.receiverPhone;
                    binding.tvReceiverPhone.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.status_reject));
                    binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    binding.tvReceiverPhone.setOnClickListener(null);
                } else {
                    realPhone = StringUtil2.maskPhone(item.receiverPhone);
                    binding.tvReceiverPhone.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_333333));
                    binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_phone), null);
                    // The listener captures the bind-time position. A later notifyItemRangeChanged
                    // rebinds the row, so the position is refreshed after rows are removed.
                    binding.tvReceiverPhone.setOnClickListener(v -> requestCallPermission(position, v));
                }
            } else {
                binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                binding.tvReceiverPhone.setOnClickListener(null);
            }
            binding.tvReceiverPhone.setText(realPhone);
            //货物件数
            binding.tvGoodsNumber.setText(item.goodsNumber);
            //短信状态
            if (!CollectionUtils.isEmpty(item.messageList)) {
                // messageStatusIcon returns a drawable resource for the message list, or -1 when
                // there is no icon. A first message with result -1 shows "--".
                int messageResult = StatusMapper.messageStatusIcon(item.messageList);
                if (item.messageList.get(0).result == -1) {
                    binding.tvMessageStatus.setText("--");
                } else if (StatusMapper.isSendFailIcon(messageResult) && item.messageList.get(0).result != 2) {
                    binding.tvMessageStatus.setText("");
                } else {
                    binding.tvMessageStatus.setText("");
                }
                // The icon is set only when there is one. Otherwise the compound drawables keep
                // whatever an earlier bind left on this recycled view.
                if (messageResult != -1) {
                    binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getResources().getDrawable(messageResult), null);
                    binding.tvMessageStatus.setCompoundDrawablePadding(12);
                }
            } else {
                binding.tvMessageStatus.setText("");
                binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // instorageTime is epoch milliseconds, formatted as year-month-day hour:minute with
            // Joda patterns.
            binding.tvInstorageTime.setText("" + new DateTime(item.instorageTime).toString("YYYY-MM-dd HH:mm"));
            // The defaults below fit a row with no special status: pickup, photo pickup and SMS
            // are visible, and the extra fields and tags are hidden. The status switch then
            // changes only what differs.
            binding.tvPickup.setText("");
            binding.tvPickup.setVisibility(View.VISIBLE);
            binding.tvPhotoPickup.setVisibility(View.VISIBLE);
            binding.tvSendSms.setVisibility(View.VISIBLE);
            binding.tvReject.setVisibility(View.GONE);
            binding.tvPickupType.setVisibility(View.GONE);
            binding.tvInstorageDays.setVisibility(View.GONE);
            binding.tvUpdateTime.setVisibility(View.GONE);
            binding.tvCancelSign.setVisibility(View.GONE);
            binding.llTags.setVisibility(View.GONE);
            //按钮
            if (!TextUtils.isEmpty(item.statusCode)) {
                // A null or empty statusCode, or a code not listed here, keeps the defaults above.
                switch (item.statusCode) {
                    case "30":
                        // 待出库
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        binding.tvInstorageDays.setVisibility(View.VISIBLE);
                        binding.tvInstorageDays.setText(String.format("入库天数：%s天", item.instorageDays));
                        // Tags are fetched once per item and cached on the item. A null result
                        // becomes an empty list so that sorting and filtering never see null.
                        if (item.tags == null) {
                            item.tags = presenter.getCustomerTags(item.receiverName, item.receiverPhone);
                        }
                        if (item.tags == null) {
                            item.tags = new ArrayList<>();
                        }
                        // Tags are sorted in place with Tag.TagComparator before
                        // presenter.filterTags reduces them, so both the order and the selection
                        // follow the comparator.
                        Collections.sort(item.tags, new Tag.TagComparator());
                        boolean hasMore4OneTag = false;
                        List<Tag> list = presenter.filterTags(item.tags, 4);
                        if (!CollectionUtils.isEmpty(list)) {
                            binding.llTags.setVisibility(View.VISIBLE);
                            // Keeps the first child of the tag row and removes the tag views added
                            // by an earlier bind of this recycled view.
                            if (binding.llTags.getChildCount() > 1) {
                                binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);
                            }
                            // When the filtered list has more than three tags, the last tag is
                            // dropped and replaced by an ellipsis view. For example, four tags
                            // show three plus the ellipsis.
                            if (list.size() > 3) {
                                hasMore4OneTag = true;
                                list.remove(list.size() - 1);
                            }
                            for (Tag tag : list) {
                                View childView = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                                ImageUtils.bindTagView(childView, tag, true);
                                binding.llTags.addView(childView);
                            }
                            if (hasMore4OneTag) {
                                // 当存在4个标签时，后面加个小圆点
                                TextView moreTagView = new TextView(getViewContext());
                                // The ellipsis is styled after the last tag still shown, whether
                                // that tag is a system tag or not.
                                ImageUtils.setEllipsisStyle(moreTagView, list.get(list.size() - 1).isSysTag);
                                binding.llTags.addView(moreTagView);
                            }
                        } else {
                            binding.llTags.setVisibility(View.GONE);
                        }
                        break;
                    case "40":
                        //已出库
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("", new DateTime(item.lastUpdateTime)
                                .toString("YYYY-MM-dd HH:mm")));
                        binding.tvPickup.setVisibility(View.GONE);
                        binding.tvPhotoPickup.setVisibility(View.GONE);
                        binding.tvSendSms.setVisibility(View.GONE);
                        // Only a "photo" pickup gets the picture icon and a tap action that opens
                        // the pickup photo full width. Other pickup types clear both, so a
                        // recycled view does not keep them.
                        if ("photo".equals(item.pickupType)) {
                            binding.tvPickupType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_show_pic), null);
                            binding.tvPickupType.setCompoundDrawablePadding(DensityUtils.dpToPx(activity, 6));
                            binding.tvPickupType.setOnClickListener(v -> openPickupPhoto(item, v));
                        } else {
                            binding.tvPickupType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            binding.tvPickupType.setOnClickListener(null);
                        }
                        binding.tvPickupType.setVisibility(View.VISIBLE);
                        binding.llTags.setVisibility(View.GONE);
                        break;
                    case "60":
                        // 已退件
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("", new DateTime(item.lastUpdateTime)
                                .toString("YYYY-MM-dd HH:mm")));
                        binding.tvPickup.setText("");
                        binding.tvPhotoPickup.setVisibility(View.GONE);
                        binding.tvSendSms.setVisibility(View.GONE);
                        binding.llTags.setVisibility(View.GONE);
                        // cancelSign null leaves the button hidden. true shows it greyed and
                        // disabled, and false shows it green and tappable.
                        if (item.cancelSign != null) {
                            binding.tvCancelSign.setVisibility(View.VISIBLE);
                            if (item.cancelSign) {
                                binding.tvCancelSign.setText("");
                                binding.tvCancelSign.setTextColor(getResources().getColor(R.color.c_999999));
                                binding.tvCancelSign.setEnabled(false);
                            } else {
                                binding.tvCancelSign.setText("");
                                binding.tvCancelSign.setTextColor(getResources().getColor(R.color.green));
                                binding.tvCancelSign.setEnabled(true);
                            }
                        }
                        break;
                    // Status "20" uses the primary colour and hides the pickup, photo pickup and
                    // SMS actions along with the tags.
                    case "20":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        binding.tvPickup.setVisibility(View.GONE);
                        binding.tvPhotoPickup.setVisibility(View.GONE);
                        binding.tvSendSms.setVisibility(View.GONE);
                        binding.llTags.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            //对于某些按钮进行初始化
            binding.tvPickup.setOnClickListener(v -> onOutboundClick(position, billCode, expressCode, item, v));
            binding.tvPhotoPickup.setOnClickListener(v -> openOutboundPhoto(position, item, v));
            binding.tvSendSms.setOnClickListener(v -> showMessageTypeDialog(position, billCode, expressCode, v));
            binding.tvReject.setOnClickListener(v -> onRefreshClick(position, v));
            binding.tvCancelSign.setOnClickListener(v -> showCancelSignDialog(position, billCode, expressCode, v));
        }

        // Stores the item and position before the permission prompt, because the permission result
        // arrives later in onRequestPermissionsResult, which then shows the dial dialog from
        // tempCallItem.
        private void requestCallPermission(int position, View v) {
            tempCallItem = (WaybillListItemResModel) getItem(position);
            callItemPosition = position;
            // The call log permissions are needed to read back the call made from the dial screen.
            // Request code 1005 is matched in onRequestPermissionsResult.
            if (!PermissionHelper.hasPermissions(getActivity(), new String[]{
                    android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                    android.Manifest.permission.READ_CALL_LOG})) {
                PermissionHelper.requestPermissions(WaybillManageFragment.this,
                        1005, false,
                        android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                        android.Manifest.permission.READ_CALL_LOG
                );
            } else {
                showCallConfirmDialog();
            }
        }

        // Opens the full-width photo screen with the item's pickupPhoto as its path.
        private void openPickupPhoto(WaybillListItemResModel item, View v) {
            BestRoute.build("/photo/FullWidthPhotoActivity").withString("path", item.pickupPhoto).navigation();
        }

        // Records the row before asking for confirmation, so onSelectPickupResult can update it
        // through updateItemStatus.
        private void onOutboundClick(int position, String billCode, String expressCode, WaybillListItemResModel item, View v) {
            WaybillManageFragment.this.clickedPosition = position;
            confirmOutbound(billCode, expressCode, item.statusCode);
        }

        private void openOutboundPhoto(int position, WaybillListItemResModel item, View v) {
            WaybillManageFragment.this.clickedPosition = position;
            // Request code 2004 is matched in onActivityResult, which marks the row as "40" on
            // RESULT_OK and may show the related waybills dialog.
            BestRoute.build("/outbound/OutBoundPhotoSingleActivity")
                    .withString("billCode", item.billCode)
                    .withString("expressCode", item.expressCode)
                    .navigation(WaybillManageFragment.this.activity, 2004);
        }

        // The dialog returns the chosen message type, and sendSms is called with it.
        private void showMessageTypeDialog(int position, String billCode, String expressCode, View v) {
            new MessageTypeDialog(activity, messageType -> sendSms(position, billCode, expressCode, messageType)).show();
        }

        // Sends an SMS request for exactly one waybill. clickedPosition lets onSmsSendResult mark
        // this row's messageResult.
        private void sendSms(int position, String billCode, String expressCode, String messageType) {
            WaybillManageFragment.this.clickedPosition = position;
            SmsSendReqModel model = new SmsSendReqModel();
            model.messageType = messageType;
            List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
            SmsSendReqModel.Waybills w = new SmsSendReqModel.Waybills();
            w.billCode = billCode;
            w.expressCode = expressCode;
            waybills.add(w);
            model.sort = 1;
            model.waybills = waybills;
            presenter.sendSms(model);
        }

        // Records the row and asks the presenter for reject templates. onRejectTemplatesLoaded
        // shows them, and rejectItem reads the row back from clickedPosition.
        private void onRefreshClick(int position, View v) {
            clickedPosition = position;
            presenter.loadRejectTemplates();
        }

        // Asks for confirmation first. Only the positive button sends the cancel-sign request.
        private void showCancelSignDialog(int position, String billCode, String expressCode, View v) {
            new AlertDialog.Builder(activity)
                    .setMessage("")
                    .setPositiveButton("", (dialog, which) -> onCancelSignConfirmed(position, billCode, expressCode, dialog, which))
                    .setNegativeButton("", null)
                    .show();
        }

        // Records the row so onCancelSignResult can set cancelSign to true on it when the request
        // succeeds.
        private void onCancelSignConfirmed(int position, String billCode, String expressCode, DialogInterface dialog, int which) {
            clickedPosition = position;
            CancelSignReqModel model = new CancelSignReqModel();
            model.billCode = billCode;
            model.expressCode = expressCode;
            presenter.cancelSign(model);
        }


        // Called by the adapter's retry action after showError has set it into the error state. It
        // reloads with the current pageIndex.
        @Override
        public void onRetry() {
            loadWaybills();
        }

        // Records the row and opens the waybill detail screen with request code 4001. A RESULT_OK
        // from that screen reaches onActivityResult, which passes its goods type and request to
        // updateItemStatus for this row.
        public void bindItem(WaybillListItemBinding itemBinding, int position) {
            clickedPosition = position;
            WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            BestRoute.build("/manage/WaybillDetailActivity")
                    .withString("billCode", item.billCode)
                    .withString("expressCode", item.expressCode)
                    .navigation(activity, 4001);
        }
    };

    /**
     * Only logs. Reloads go through loadWaybills instead.
     */
    @Override
    public void refreshData() {
        Logger.info("", "===refreshData===");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("", "onDestroyView()");
        // Detaches the presenter and disposes every subscription, so no late callback or bus event
        // touches the destroyed views.
        presenter.detachView();
        disposables.dispose();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail result carries the new status in "goodsType" and the item's latest fields as
        // JSON in "request". updateItemStatus uses both on the row in clickedPosition.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            Logger.info("", "Fragment onActivityResult()");
            updateItemStatus(data.getStringExtra("goodsType"),
                    JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class));
        }
        // A photo outbound result always moves the row to "40". Any related waybills come back as
        // a JSON list, and the reminder dialog is shown only when that list is not empty.
        if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
            updateItemStatus("40", null);
            // 拍照出库成功后传回相关运单的数据，供提醒取件使用
            if (data != null) {
                List<WaybillListItemResModel> waybillRelated = JsonUtils.fromJson(
                        data.getStringExtra("waybillRelated"), new TypeReference<List<WaybillListItemResModel>>() {
                        });
                if (!CollectionUtils.isEmpty(waybillRelated)) {
                    showRelatedWaybillsDialog(data.getStringExtra("express"), data.getStringExtra("billCode"), waybillRelated);
                }
            }
        }
        // Returning with RESULT_OK from the batch pickup opened by onRelatedConfirmed reloads from
        // page 1.
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            loadWaybills();
        }
    }

    /**
     * Adds the four tabs in the order their positions map to status codes: 0 for "00", 1 for "30",
     * 2 for "60" and 3 for "40", as used in onStatusTabSelected.
     */
    private void initStatusTabs() {
        //Tab显示名称
        List<String> statusLabels = new ArrayList<>();
        statusLabels.add("");
        statusLabels.add("");
        statusLabels.add("");
        statusLabels.add("");
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText((CharSequence) statusLabels.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText((CharSequence) statusLabels.get(1)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText((CharSequence) statusLabels.get(2)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText((CharSequence) statusLabels.get(3)));
    }

    /**
     * Builds the drawer from the current fields and wires its controls. It must run after
     * expresses and expressIndexes exist, which lazyInit ensures.
     */
    private void initFilters() {
        // expressCodes must be non-null from here on, because onResetFilter and onDrawerClosed
        // clear it and updateFilterIcon calls isEmpty on it.
        if (expressCodes == null) {
            expressCodes = new ArrayList<>();
        }
        // 有时间筛选条件时显示已筛选的图标
        if (filterRequest != null && (filterRequest.instorageTime != null || filterRequest.pickupTime != null)) {
            binding.tvFilter.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dpToPx(activity, 8));
            // 初始化时间
            if (filterRequest.instorageTime != null)
                instorageIndex = filterRequest.instorageTime.type;
            if (filterRequest.pickupTime != null)
                takeTimeIndex = filterRequest.pickupTime.type;
            // 初始化快递公司
            for (int i = 0; i < expresses.size(); i++) {
                if (expressCodes.contains(expresses.get(i).expressCode)) {
                    expressIndexes.add(i);
                }
            }
        }
        // The chips and date fields are rebuilt from the indexes and ranges set above, so an
        // incoming range shows its own dates rather than the defaults.
        binding.filterLayout.tvFilterTitle.setText("");
        refreshInstorageChips();
        resetInstorageDates();
        refreshPickupChips();
        resetPickupDates();
        refreshExpressChips();
        // Closing the drawer is the point where pending filter changes are applied. Opening and
        // sliding the drawer do nothing.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // With no pending change, closing the drawer leaves the list alone.
                if (!invalidFilter) {
                    return;
                }
                // Each check reads the date fields, even when no custom chip is selected. Those
                // fields default to the last 30 days, so they pass unless the user edited them. A
                // failing check shows a toast, reopens the drawer and keeps invalidFilter set.
                if (new DateTime(binding.filterLayout.tvStartDate.getText().toString())
                        .isAfter(new DateTime(binding.filterLayout.tvEndDate.getText().toString()).getMillis())) {
                    ToastUtil.showShortToast("入库开始时间不能大于结束时间");
                    binding.drawerLayout.openDrawer(binding.filterLayout.getRoot());
                    return;
                }
                // A span of more than 30 days between the dates is rejected, so at most 31
                // calendar days are allowed. For example, 01-01 to 01-31 passes because 01-31
                // minus 30 days is 01-01, while 01-01 to 02-01 fails because 01-02 is after 01-01.
                if (new DateTime(binding.filterLayout.tvEndDate.getText().toString())
                        .minusDays(30)
                        .isAfter(new DateTime(binding.filterLayout.tvStartDate.getText().toString()))) {
                    ToastUtil.showShortToast("入库时间最多只能查询31天的数据");
                    binding.drawerLayout.openDrawer(binding.filterLayout.getRoot());
                    return;
                }
                // The pickup dates are checked the same way as the in-storage dates.
                if (new DateTime(binding.filterLayout.tvPickupStart.getText().toString())
                        .isAfter(new DateTime(binding.filterLayout.tvPickupEnd.getText().toString()).getMillis())) {
                    ToastUtil.showShortToast("出库开始时间不能大于结束时间");
                    binding.drawerLayout.openDrawer(binding.filterLayout.getRoot());
                    return;
                }
                if (new DateTime(binding.filterLayout.tvPickupEnd.getText().toString())
                        .minusDays(30)
                        .isAfter(new DateTime(binding.filterLayout.tvPickupStart.getText().toString()))) {
                    ToastUtil.showShortToast("出库时间最多只能查询31天的数据");
                    binding.drawerLayout.openDrawer(binding.filterLayout.getRoot());
                    return;
                }
                // Ranges are rebuilt from the chip indexes, so a chip cleared in the drawer
                // results in no range. The new ranges have zero bounds, so the fill methods
                // compute them now, with index 5 or 4 reading the custom date fields.
                instorageTime = null;
                if (instorageIndex != -1) {
                    instorageTime = new FilterTimeReqModel();
                    instorageTime.type = instorageIndex;
                    fillInstorageTimeRange(instorageIndex, instorageTime);
                }
                pickupTime = null;
                if (takeTimeIndex != -1) {
                    pickupTime = new FilterTimeReqModel();
                    pickupTime.type = takeTimeIndex;
                    fillPickupTimeRange(takeTimeIndex, pickupTime);
                }
                // expressIndexes is a TreeSet, so the codes are collected in ascending chip order.
                expressCodes.clear();
                if (!expressIndexes.isEmpty()) {
                    for (Integer index : expressIndexes) {
                        collectExpressCode(index, expressCodes);
                    }
                }

                // The icon, page and reload follow only after all checks pass, and invalidFilter
                // is cleared last.
                updateFilterIcon();

                pageIndex = 1;
                loadWaybills();
                invalidFilter = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Each drawer control is a click stream kept in disposables. Reset and confirm only change
        // state, and the drawer close listener above does the reload.
        Disposable disposable;
        disposable = RxView.clicks(binding.filterLayout.btnReset).subscribe(this::onResetFilter);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.filterLayout.btnConfirm).subscribe(this::onConfirmFilter);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.filterLayout.tvStartDate).subscribe(this::showInstorageStartPicker);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.filterLayout.tvEndDate).subscribe(this::showInstorageEndPicker);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.filterLayout.tvPickupStart).subscribe(this::showPickupStartPicker);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.filterLayout.tvPickupEnd).subscribe(this::showPickupEndPicker);
        disposables.add(disposable);
    }

    /**
     * Clears every range, index and express selection and redraws the chips and date fields.
     * Nothing reloads until the drawer closes, which invalidFilter makes happen.
     * onStatusTabSelected also triggers this through the reset button.
     */
    private void onResetFilter(Object unit) throws Exception {
        instorageIndex = -1;
        instorageTime = null;
        takeTimeIndex = -1;
        pickupTime = null;
        expressIndexes.clear();
        expressCodes.clear();

        refreshInstorageChips();
        resetInstorageDates();
        refreshPickupChips();
        resetPickupDates();
        refreshExpressChips();

        // Hides the chip tip that addInstorageChip may have shown.
        invalidFilter = true;
        binding.filterLayout.tvTips.setVisibility(View.GONE);
    }

    /**
     * Marks the filter as pending so that closing the drawer applies it, even when no chip was
     * touched.
     */
    private void onConfirmFilter(Object unit) throws Exception {
        invalidFilter = true;
        binding.drawerLayout.closeDrawer(binding.filterLayout.getRoot());
    }

    /**
     * The in-storage start picker shows only year, month and day, has no lower date bound and ends
     * at today. It opens on the date already in the field.
     */
    private void showInstorageStartPicker(Object unit) throws Exception {
        TimePickerView pickerView = new TimePickerView.Builder(getActivity(), this::onInstorageStartPicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setSubmitColor(getActivity().getResources().getColor(R.color.green))
                .setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(null,
                        DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.setDate(new DateTime(binding.filterLayout.tvStartDate.getText().toString())
                .toCalendar(Locale.CHINA));
        pickerView.show();
    }

    /**
     * A future date is clamped to now. When the end date has not been picked yet, it is set to
     * start plus 30 days, capped at today. For example, a start 10 days ago gives an end of today.
     */
    private void onInstorageStartPicked(Date date, View v) {
        DateTime startTime;
        if (new DateTime(date.getTime()).isAfterNow()) {
            startTime = DateTime.now();
        } else {
            startTime = new DateTime(date.getTime());
        }
        binding.filterLayout.tvStartDate.setText(startTime.toString("YYYY-MM-dd"));
        startTimeSelected = true;
        invalidFilter = true;
        // Fills the other side only while the user has not picked it, so a chosen end date is
        // never overwritten.
        if (!endTimeSelected) {
            DateTime endTime = startTime.plusDays(30);
            endTime = endTime.isAfterNow() ? DateTime.now() : endTime;
            binding.filterLayout.tvEndDate.setText(endTime.toString("YYYY-MM-dd"));
        }
    }

    /**
     * Same limits as the start picker, opening on the current end date.
     */
    private void showInstorageEndPicker(Object unit) throws Exception {
        TimePickerView pickerView = new TimePickerView.Builder(getActivity(), this::onInstorageEndPicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setSubmitColor(getActivity().getResources().getColor(R.color.green))
                .setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(null,
                        DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.setDate(new DateTime(binding.filterLayout.tvEndDate.getText().toString()).toCalendar(Locale.CHINA));
        pickerView.show();
    }

    /**
     * A future end date is clamped to now. With no start picked yet, the start becomes the end
     * minus 30 days, keeping the default span inside the 31-day check in onDrawerClosed.
     */
    private void onInstorageEndPicked(Date date, View v) {
        DateTime endTime;
        if (new DateTime(date.getTime()).isAfterNow()) {
            endTime = DateTime.now();
        } else {
            endTime = new DateTime(date.getTime());
        }
        binding.filterLayout.tvEndDate.setText(endTime.toString("YYYY-MM-dd"));
        endTimeSelected = true;
        invalidFilter = true;
        if (!startTimeSelected) {
            DateTime startTime = endTime.minusDays(30);
            binding.filterLayout.tvStartDate.setText(startTime.toString("YYYY-MM-dd"));
        }
    }

    /**
     * Pickup pickers limit the range to the last six months up to today.
     */
    private void showPickupStartPicker(Object unit) throws Exception {
        TimePickerView pickerView = new TimePickerView.Builder(getActivity(), this::onPickupStartPicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setSubmitColor(getActivity().getResources().getColor(R.color.green))
                .setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA),
                        DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.setDate(new DateTime(binding.filterLayout.tvPickupStart.getText().toString())
                .toCalendar(Locale.CHINA));
        pickerView.show();
    }

    /**
     * Works like onInstorageStartPicked. Picking a start fills an unpicked end with start plus 30
     * days, capped at today.
     */
    private void onPickupStartPicked(Date date, View v) {
        DateTime startTime;
        if (new DateTime(date.getTime()).isAfterNow()) {
            startTime = DateTime.now();
        } else {
            startTime = new DateTime(date.getTime());
        }
        binding.filterLayout.tvPickupStart.setText(startTime.toString("YYYY-MM-dd"));
        takeStartTimeSelected = true;
        invalidFilter = true;
        if (!takeEndTimeSelected) {
            DateTime endTime = startTime.plusDays(30);
            endTime = endTime.isAfterNow() ? DateTime.now() : endTime;
            binding.filterLayout.tvPickupEnd.setText(endTime.toString("YYYY-MM-dd"));
        }
    }

    private void showPickupEndPicker(Object unit) throws Exception {
        TimePickerView pickerView = new TimePickerView.Builder(getActivity(), this::onPickupEndPicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setSubmitColor(getActivity().getResources().getColor(R.color.green))
                .setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA),
                        DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.setDate(new DateTime(binding.filterLayout.tvPickupEnd.getText().toString()).toCalendar(Locale.CHINA));
        pickerView.show();
    }

    /**
     * Works like onInstorageEndPicked, but the derived start is also kept inside the picker's
     * six-month window.
     */
    private void onPickupEndPicked(Date date, View v) {
        DateTime endTime;
        if (new DateTime(date.getTime()).isAfterNow()) {
            endTime = DateTime.now();
        } else {
            endTime = new DateTime(date.getTime());
        }
        binding.filterLayout.tvPickupEnd.setText(endTime.toString("YYYY-MM-dd"));
        takeEndTimeSelected = true;
        invalidFilter = true;
        if (!takeStartTimeSelected) {
            DateTime startTime = endTime.minusDays(30);
            // For example, an end date five months and 20 days ago gives a start of six months and
            // 20 days ago, which is raised to exactly six months ago.
            if (DateTime.now().minusMonths(6).isAfter(startTime.getMillis())) {
                startTime = DateTime.now().minusMonths(6);
            }
            binding.filterLayout.tvPickupStart.setText(startTime.toString("YYYY-MM-dd"));
        }
    }

    /**
     * Rebuilding all chips is what enforces single selection: each new chip compares its index
     * with instorageIndex, so only one chip ends up selected.
     */
    private void refreshInstorageChips() {
        if (binding.filterLayout.layoutDateItems.getChildCount() > 0) {
            binding.filterLayout.layoutDateItems.removeAllViews();
        }
        for (int i = 0; i < instorageTimes.size(); i++) {
            addInstorageChip(instorageTimes.get(i), i);
        }
    }

    /**
     * Same single-choice rebuild for the pickup chips, driven by takeTimeIndex.
     */
    private void refreshPickupChips() {
        if (binding.filterLayout.flexPickupDate.getChildCount() > 0) {
            binding.filterLayout.flexPickupDate.removeAllViews();
        }
        for (int i = 0; i < pickupTimes.size(); i++) {
            addPickupChip(pickupTimes.get(i), i);
        }
    }

    /**
     * Rebuilds the express chips from expresses. Selection comes from expressIndexes, so both must
     * refer to the same list order.
     */
    private void refreshExpressChips() {
        if (binding.filterLayout.flexExpress.getChildCount() > 0) {
            binding.filterLayout.flexExpress.removeAllViews();
        }
        for (int i = 0; i < expresses.size(); i++) {
            addExpressChip(expresses.get(i), i);
        }
    }

    /**
     * Without a range, the fields show the last 30 days ending today. With a range, they show its
     * start and end days. Either way both fields count as unpicked again.
     */
    private void resetInstorageDates() {
        if (instorageTime == null) {
            DateTime nowTime = DateTime.now();
            binding.filterLayout.tvStartDate.setText(nowTime.minusDays(30).toString("YYYY-MM-dd"));
            binding.filterLayout.tvEndDate.setText(nowTime.toString("YYYY-MM-dd"));
        } else {
            binding.filterLayout.tvStartDate.setText(new DateTime(instorageTime.timeStart)
                    .toString("YYYY-MM-dd"));
            binding.filterLayout.tvEndDate.setText(new DateTime(instorageTime.timeEnd)
                    .toString("YYYY-MM-dd"));
        }
        startTimeSelected = false;
        endTimeSelected = false;
    }

    /**
     * Same reset for the pickup fields, based on pickupTime.
     */
    private void resetPickupDates() {
        if (pickupTime == null) {
            DateTime nowTime = DateTime.now();
            binding.filterLayout.tvPickupStart.setText(nowTime.minusDays(30).toString("YYYY-MM-dd"));
            binding.filterLayout.tvPickupEnd.setText(nowTime.toString("YYYY-MM-dd"));
        } else {
            binding.filterLayout.tvPickupStart.setText(new DateTime(pickupTime.timeStart)
                    .toString("YYYY-MM-dd"));
            binding.filterLayout.tvPickupEnd.setText(new DateTime(pickupTime.timeEnd)
                    .toString("YYYY-MM-dd"));
        }
        takeStartTimeSelected = false;
        takeEndTimeSelected = false;
    }

    /**
     * Inflates one in-storage chip, draws it as selected when its index equals instorageIndex, and
     * toggles that selection on tap.
     */
    private void addInstorageChip(String content, Integer index) {
        View filterItem = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
        TextView filterContent = (TextView) filterItem.findViewById(R.id.tvFlexContent);
        ImageView selectBadge = (ImageView) filterItem.findViewById(R.id.ivSelectBadge);
        filterContent.setText(content);
        // The tag stores the chip index on the text view.
        filterContent.setTag(index);
        filterContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (instorageIndex == index) {
            filterItem.setSelected(true);
            filterContent.setBackgroundResource(R.drawable.bg_filter_item_select);
            selectBadge.setVisibility(View.VISIBLE);
            // The custom date row is visible only while chip 5 is the selected chip. Drawing chip
            // 5 unselected hides the row and resets the fields to their defaults or to the current
            // range.
            if (index == 5) {
                binding.filterLayout.llCustomDate.setVisibility(View.VISIBLE);
            } else {
                binding.filterLayout.llCustomDate.setVisibility(View.GONE);
            }
            resetInstorageDates();
        } else {
            filterItem.setSelected(false);
            filterContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            selectBadge.setVisibility(View.GONE);
            if (index == 5) {
                binding.filterLayout.llCustomDate.setVisibility(View.GONE);
                resetInstorageDates();
            }
        }

        // Clicking selects or deselects this chip. Selecting another chip rebuilds them all, and
        // any click marks the filter as pending.
        filterItem.setOnClickListener(v -> {
            // The tip appears only when chip 3 or chip 4 is being selected. Its format gets 2 and
            // 33 for chip 3, and 7 and 38 for chip 4. Any other click hides it.
            if (index != 3 && index != 4 || filterItem.isSelected()) {
                binding.filterLayout.tvTips.setVisibility(View.GONE);
            } else {
                binding.filterLayout.tvTips.setVisibility(View.VISIBLE);
                binding.filterLayout.tvTips.setText(String.format(
                        index == 3 ? getString(R.string.filter_instorage_time_tip) : getString(R.string.filter_instorage_time_tip),
                        index == 3 ? 2 : 7, index == 3 ? 33 : 38));
            }
            // The current range is dropped, so onDrawerClosed rebuilds it from instorageIndex with
            // freshly computed bounds.
            instorageTime = null;
            // Tapping the selected chip clears the selection without a rebuild, so the chip is
            // redrawn in place.
            if (filterItem.isSelected()) {
                instorageIndex = -1;
                filterItem.setSelected(false);
                filterContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
                selectBadge.setVisibility(View.GONE);
                if (index == 5) {
                    binding.filterLayout.llCustomDate.setVisibility(View.GONE);
                    resetInstorageDates();
                }
            } else {
                // The new index is set before the rebuild so that only this chip draws as
                // selected.
                instorageIndex = index;
                refreshInstorageChips();
            }
            invalidFilter = true;
        });

        binding.filterLayout.layoutDateItems.addView(filterItem);
    }

    /**
     * Pickup counterpart of addInstorageChip, driven by takeTimeIndex. Chip 4 controls the custom
     * pickup date row.
     */
    private void addPickupChip(String content, Integer index) {
        View filterItem = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
        TextView filterContent = (TextView) filterItem.findViewById(R.id.tvFlexContent);
        ImageView selectBadge = (ImageView) filterItem.findViewById(R.id.ivSelectBadge);
        filterContent.setText(content);
        filterContent.setTag(index);
        filterContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (takeTimeIndex == index) {
            filterItem.setSelected(true);
            filterContent.setBackgroundResource(R.drawable.bg_filter_item_select);
            selectBadge.setVisibility(View.VISIBLE);
            // Chip 4 shows the custom pickup date fields only while it is selected.
            if (index == 4) {
                binding.filterLayout.llPickupCustom.setVisibility(View.VISIBLE);
            } else {
                binding.filterLayout.llPickupCustom.setVisibility(View.GONE);
            }
            resetPickupDates();
        } else {
            filterItem.setSelected(false);
            filterContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            selectBadge.setVisibility(View.GONE);
            if (index == 4) {
                binding.filterLayout.llPickupCustom.setVisibility(View.GONE);
                resetPickupDates();
            }
        }

        // Same toggle rules as the in-storage chips: pickupTime is dropped, selecting another chip
        // rebuilds them all, and the filter becomes pending.
        filterItem.setOnClickListener(v -> {
            pickupTime = null;
            if (filterItem.isSelected()) {
                takeTimeIndex = -1;
                filterItem.setSelected(false);
                filterContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
                selectBadge.setVisibility(View.GONE);
                if (index == 4) {
                    binding.filterLayout.llPickupCustom.setVisibility(View.GONE);
                    resetPickupDates();
                }
            } else {
                takeTimeIndex = index;
                refreshPickupChips();
            }
            invalidFilter = true;
        });

        binding.filterLayout.flexPickupDate.addView(filterItem);
    }

    /**
     * Express chips allow several selections. Each tap adds or removes its index in expressIndexes
     * and restyles only this chip.
     */
    private void addExpressChip(Express express, Integer index) {
        View expressItem = LayoutInflater.from(activity).inflate(R.layout.view_filter_express_item, null);
        TextView expressName = (TextView) expressItem.findViewById(R.id.tvExpressName);
        ImageView expressLogo = (ImageView) expressItem.findViewById(R.id.ivExpLogo);
        ImageView selectBadge = (ImageView) expressItem.findViewById(R.id.ivSelectBadge);
        expressLogo.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
        expressName.setText(express.expressName);
        expressName.setTag(express.expressCode);
        expressName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A chip is drawn selected when expressIndexes holds its index, for example after
        // initFilters or reloadExpressFilter.
        if (!expressIndexes.isEmpty() && expressIndexes.contains(index)) {
            expressItem.setSelected(true);
            expressItem.setBackgroundResource(R.drawable.bg_filter_item_select);
            selectBadge.setVisibility(View.VISIBLE);
        } else {
            expressItem.setSelected(false);
            expressItem.setBackgroundResource(R.drawable.bg_filter_item_normal);
            selectBadge.setVisibility(View.GONE);
        }

        // Only the index set changes here. expressCodes is rebuilt from it when the drawer closes.
        expressItem.setOnClickListener(v -> {
            if (expressItem.isSelected()) {
                expressIndexes.remove(index);
                expressItem.setSelected(false);
                expressItem.setBackgroundResource(R.drawable.bg_filter_item_normal);
                selectBadge.setVisibility(View.GONE);
            } else {
                expressIndexes.add(index);
                expressItem.setSelected(true);
                expressItem.setBackgroundResource(R.drawable.bg_filter_item_select);
                selectBadge.setVisibility(View.VISIBLE);
            }
            invalidFilter = true;
        });

        binding.filterLayout.flexExpress.addView(expressItem);
    }

    /**
     * Sets up the list and the refresh layout. Loading more requests pageIndex as it stands, while
     * refreshing resets it to 1.
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divide = new DividerItemDecoration(
                DensityUtils.dpToPx(activity, 9));
        binding.recyclerView.addItemDecoration(divide);
        // setAnimationEnabled returns the recycler view itself, so the adapter is set on it in the
        // same chain.
        binding.recyclerView.setAnimationEnabled(true).setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new jp.wasabeef.a.b.b());
        // Both callbacks go through loadWaybills, and showWaybillList decides whether the rows
        // replace or extend the list from pageIndex.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadWaybills();
            }

            // Refreshing clears the adapter's error state and starts again from page 1.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Analytics.logCustomInt("", "", 1);
                adapter.setError(false);
                pageIndex = 1;
                loadWaybills();
            }
        });
    }

    /**
     * Sets up the toolbar, creates the presenter and subscribes the bottom buttons and the call
     * event. It runs inside initView before lazyInit.
     */
    private void initToolbar() {
        binding.toolbar.setTitle("");
        // Hosted with showToolBar, the toolbar becomes the activity's action bar with a back
        // arrow. Otherwise the toolbar carries its own menu, handled by onMenuItemClick.
        if (showToolBar) {
            activity.setSupportActionBar(binding.toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Disposable disposable = RxToolbar.navigationClicks(binding.toolbar).subscribe(this::onBackClick);
            disposables.add(disposable);
        } else {
            binding.toolbar.inflateMenu(R.menu.menu_waybill_manage);
            binding.toolbar.setOnMenuItemClickListener(i -> onMenuItemClick(i));
        }
        // Options menu callbacks (onCreateOptionsMenu, onOptionsItemSelected) come through here.
        setHasOptionsMenu(true);

        pageIndex = 1;
        // The presenter is created here, so lazyInit, which calls presenter.getExpresses, must run
        // after initView.
        presenter = new WaybillManagePresenter(this);
        Disposable disposable = RxView.clicks(binding.tvFilter).subscribe(this::onFilterClick);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.tvRemind).subscribe(this::onRemindClick);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.tvBatchPickup).subscribe(this::onBatchPickupClick);
        disposables.add(disposable);
        // Call results from the bus go to onBeforeCallResult, which updates the row saved in
        // callItemPosition.
        disposable = RxBus.getDefault().toObservable(BeforeCallHolder.class).subscribe(this::onBeforeCallResult);
        disposables.add(disposable);
    }

    /**
     * Back on the toolbar behaves like the system back action.
     */
    private void onBackClick(Object unit) throws Exception {
        activity.onBackPressed();
    }

    /**
     * Opens search or problem history for the toolbar menu. It returns false for every item.
     */
    private static boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_search) {
            Analytics.logButtonClick("", "");
            BestRoute.build("/search/WaybillSearchActivity").navigation();
        } else if (item.getItemId() == R.id.menu_action_problem) {
            Analytics.logButtonClick("", "");
            BestRoute.build("/manage/problem/ProblemHistoryActivity").navigation();
        }
        return false;
    }

    /**
     * 筛选的点击事件
     */
    private void onFilterClick(Object unit) throws Exception {
        Analytics.logButtonClick("", "");
        binding.drawerLayout.openDrawer(binding.filterLayout.getRoot());
    }

    /**
     * 催促取件的点击事件
     */
    private void onRemindClick(Object unit) throws Exception {
        // Checks the session for the reminder function before doing anything. Without it only a
        // toast is shown.
        if (!SessionManager.getInstance().hasFunction("")) {
            ToastUtil.showShortToast("本账号暂无催件权限，请联系店主进行开启。");
            return;
        }
        // The reminder screen gets a copy of the current in-storage range and express codes, on
        // page 1 with size 999. The pickup range and the tab status are not carried over.
        WaybillListReqModel request = new WaybillListReqModel();
        request.statusCode = "";
        request.instorageTime = buildRequest().instorageTime;
        request.expressCodes = buildRequest().expressCodes;
        request.page = 1;
        request.size = 999;
        BestRoute.build("/remind/WaybillFilterActivity")
                .withString("filterCondition", JsonUtils.toJson(request))
                .withString("filter_type", "remind")
                .withString("remind_type", "normal")
                .navigation();
    }

    /**
     * 批量出库的点击事件
     */
    private void onBatchPickupClick(Object unit) throws Exception {
        // Checks the batch pickup function first. Without it only a toast is shown.
        if (!SessionManager.getInstance().hasFunction("")) {
            ToastUtil.showShortToast("本账号暂无批量出库权限，请联系店主进行开启。");
            return;
        }
        // With an in-storage range or express codes selected, batch pickup opens directly with
        // that filter. With neither, the filter screen opens in "pick" mode so a filter can be
        // chosen there.
        if (instorageTime != null || !CollectionUtils.isEmpty(expressCodes)) {
            WaybillListReqModel request = new WaybillListReqModel();
            request.statusCode = "";
            request.instorageTime = buildRequest().instorageTime;
            request.expressCodes = buildRequest().expressCodes;
            request.page = 1;
            request.size = 999;
            BestRoute.build("/outbound/BatchPickupActivity")
                    .withString("title", "")
                    .withString("pickupType", "batch")
                    .withString("filterCondition", JsonUtils.toJson(request))
                    .navigation();
        } else {
            BestRoute.build("/remind/WaybillFilterActivity")
                    .withString("filter_type", "pick")
                    .navigation();
        }
    }

    /**
     * 点连用于更新相关信息
     */
    private void onBeforeCallResult(BeforeCallHolder beforeCallHolder) throws Exception {
        // Events are ignored unless a row call is pending, that is, requestCallPermission set
        // callItemPosition and visibility changes have not cleared it.
        if (beforeCallHolder == null || callItemPosition == -1) {
            return;
        }
        // Accepts the result only when the row still exists, a dial was started from
        // showCallConfirmDialog, the called number equals the row's receiverPhone and a call time
        // is present.
        BeforeCallInfoModel info = beforeCallHolder.getBeforeCallInfo();
        WaybillListItemResModel item = (WaybillListItemResModel) adapter.getItem(callItemPosition);
        //当发现手机号码没有变，并且手机能拿到弹出的时间。
        if (callItemPosition < adapter.items.size()
                && SpConfig.getInstance().isDianLianCall()
                && beforeCallHolder.getBeforeCallInfo().phoneNum.equals(item.receiverPhone)
                && !TextUtils.isEmpty(info.beforeCallTime)) {
            // The row takes the call info right away and is redrawn. The dial flag is cleared so a
            // second event for the same call does nothing, and the info is sent to the server
            // through uploadCallInfo.
            item.beforeCallInfo = info;
            SpConfig.getInstance().setDianLianCall(false);
            BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
            beforeCallReqModel.expressCode = item.expressCode;
            beforeCallReqModel.billCode = item.billCode;
            beforeCallReqModel.beforeCallInfo = item.beforeCallInfo;
            presenter.uploadCallInfo(beforeCallReqModel);
            adapter.notifyItemChanged(callItemPosition);
            callItemPosition = -1;
        }
    }

    /**
     * Fills millisecond bounds from a chip index only when both bounds are still 0, so a range
     * that already has bounds passes through unchanged. Each end is the last millisecond of its
     * day.
     */
    private void fillInstorageTimeRange(Integer index, FilterTimeReqModel request) {
        if (request.timeStart == 0 && request.timeEnd == 0) {
            switch (index) {
                // roundFloorCopy on dayOfWeek moves to midnight at the start of the day, and
                // roundCeilingCopy moves to the next midnight. Subtracting 1 gives the last
                // millisecond, so at 14:30 on day D the range is D 00:00:00.000 to D 23:59:59.999.
                case 0:// 今天
                    request.timeStart = DateTime.now().dayOfWeek()
                            .roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                case 1:// 昨天
                    request.timeStart = DateTime.now().minusDays(1)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().minusDays(1).dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                case 2:// 前天
                    request.timeStart = DateTime.now().minusDays(2)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().minusDays(2).dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                // Covers 31 whole days, from the start of the day 33 days back to the end of the
                // day 3 days back. Case 4 moves the same window back to 38 through 8 days.
                case 3:// 33天前至3天前
                    request.timeStart = DateTime.now().minusDays(33)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().minusDays(3).dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                case 4:// 38天前至8天前
                    request.timeStart = DateTime.now().minusDays(38)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().minusDays(8).dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                // The date fields hold plain dates, so each one parses to midnight.
                case 5:// 自定义入库时间
                    request.timeStart = new DateTime(binding.filterLayout.tvStartDate.getText().toString())
                            .dayOfWeek().roundFloorCopy().getMillis();
                    // Adding 1 ms before rounding the ceiling is needed because a value already at
                    // midnight rounds to itself. For example, 2024-03-05 becomes 00:00:00.001,
                    // rounds up to the next midnight and ends at 03-05 23:59:59.999.
                    request.timeEnd = new DateTime(binding.filterLayout.tvEndDate.getText().toString())
                            .plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pickup counterpart of fillInstorageTimeRange, with the same only-when-both-bounds-are-zero
     * rule and the same end-of-day arithmetic.
     */
    private void fillPickupTimeRange(Integer index, FilterTimeReqModel request) {
        if (request.timeStart == 0 && request.timeEnd == 0) {
            switch (index) {
                case 0:// 今天
                    request.timeStart = DateTime.now().dayOfWeek()
                            .roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                case 1:// 昨天
                    request.timeStart = DateTime.now().minusDays(1)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().minusDays(1).dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                // Both recent ranges end with today. 近3天 starts two days back, covering three
                // calendar days, and 近7天 starts six days back.
                case 2:// 近3天
                    request.timeStart = DateTime.now().minusDays(2)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                case 3:// 近7天
                    request.timeStart = DateTime.now().minusDays(6)
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = DateTime.now().dayOfWeek()
                            .roundCeilingCopy().getMillis() - 1;
                    break;
                // The custom pickup range uses the same parsing and 1 ms ceiling arithmetic as
                // in-storage index 5.
                case 4:// 自定义出库时间
                    request.timeStart = new DateTime(binding.filterLayout.tvPickupStart.getText().toString())
                            .dayOfWeek().roundFloorCopy().getMillis();
                    request.timeEnd = new DateTime(binding.filterLayout.tvPickupEnd.getText().toString())
                            .plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a chip index back to its express code, so the index must come from the current
     * expresses list.
     */
    private void collectExpressCode(Integer index, List<String> codes) {
        codes.add(expresses.get(index).expressCode);
    }

    /**
     * 重新加载选中的快递公司筛选
     */
    private void reloadExpressFilter() {
        // Rebuilds the selected indexes from expressCodes against the current express list. Codes
        // no longer in the list simply lose their chip selection.
        expressIndexes.clear();
        if (!CollectionUtils.isEmpty(expressCodes)) {
            for (int i = 0; i < expresses.size(); i++) {
                if (expressCodes.contains(expresses.get(i).expressCode)) {
                    expressIndexes.add(i);
                }
            }
        }
        refreshExpressChips();
    }

    /**
     * Every load clears the adapter's error flag first. It does nothing until initToolbar has
     * created the presenter.
     */
    private void loadWaybills() {
        adapter.setError(false);
        // The presenter answers through showWaybillList or showError.
        if (presenter != null) {
            presenter.requestWaybillList(buildRequest());
        }
    }

    /**
     * Returns the same requestParams instance each time, refilled from the current tab, page,
     * ranges and express codes.
     */
    private WaybillListReqModel buildRequest() {
        if (requestParams == null) {
            requestParams = new WaybillListReqModel();
        }
        requestParams.page = pageIndex;
        // Ten rows per page. showWaybillList compares pageIndex against response.records to decide
        // whether more pages follow.
        requestParams.size = 10;
        // The all-status tab is stored as "00" in this class but sent as null, so no status is
        // requested.
        requestParams.statusCode = TextUtils.equals(statusCode, "00") ? null : statusCode;
        requestParams.instorageTime = instorageTime;
        requestParams.pickupTime = pickupTime;
        //选中“其他”时追加其他快递公司的编码
        if (expressCodes != null && expressCodes.contains("OTHERS")) {
            // When the "OTHERS" code is selected, the presenter's list of other express codes is
            // appended into the expressCodes field itself, not into a copy.
            List<String> list = presenter.getOtherExpressCodes();
            expressCodes.addAll(list);
        }
        // An empty selection is sent as null instead of an empty list.
        requestParams.expressCodes = !CollectionUtils.isEmpty(expressCodes) ? expressCodes : null;
        return requestParams;
    }

    /**
     * Context for the presenter. It is null after onDetach.
     */
    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Treats response.records as the page count. On the last page the list is replaced or extended
     * and load-more stops; otherwise pageIndex advances. For example, with records 3, pages 1 and
     * 2 advance pageIndex to 2 and 3, and page 3 ends loading.
     */
    @Override
    public void showWaybillList(WaybillListResModel response) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setEnableLoadMore(true);
        // Page 1 replaces the rows and scrolls to the top. Any later page appends its rows.
        if (pageIndex >= response.records) {
            if (pageIndex == 1) {
                adapter.setItems(response.rows);
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.addItems(response.rows);
            }
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (pageIndex == 1) {
                adapter.setItems(response.rows);
                binding.recyclerView.smoothScrollToPosition(0);
                binding.refreshLayout.h(false);
            } else {
                adapter.addItems(response.rows);
            }
            binding.refreshLayout.finishLoadMore();
            // Advances to the next page only when more pages remain, so a refresh after the last
            // page starts again from pageIndex 1.
            ++pageIndex;
        }
        // Marks that a first response has arrived, which lets tab changes and applyFilter load
        // from now on.
        lastLoadMillis = DateTime.now().getMillis();
    }

    /**
     * Stops both refresh indicators, puts the adapter into its error state (retry calls onRetry)
     * and shows the message. It also counts as a first response for lastLoadMillis.
     */
    @Override
    public void showError(String msg) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // The error state stays until the next loadWaybills or refresh clears it.
        adapter.setError(true);
        ToastUtil.showShortToast(msg);
        // pageIndex is left as it is, so a retry asks for the same page again.
        lastLoadMillis = DateTime.now().getMillis();
    }

    /**
     * 选中状态 tab
     *
     * @param tabIndex tab 的位置
     */
    public void selectStatusTab(int tabIndex) {
        // statusCode is set before the tab is selected, so the tab listener compares against the
        // code already set and does not start a second load. The load below is the only one.
        String code = StatusMapper.statusCodeOf(tabIndex);
        statusCode = code;
        // Before the first response, or with an index that has no tab, only statusCode changes and
        // nothing is loaded.
        if (lastLoadMillis != 0 && binding.tabLayout.getTabAt(tabIndex) != null) {
            binding.tabLayout.getTabAt(tabIndex).select();
            pageIndex = 1;
            loadWaybills();
        }
    }

    /**
     * 应用筛选条件
     *
     * @param filter 筛选条件
     */
    public void applyFilter(WaybillListReqModel filter, boolean isChange) {
        // Before the first response, only the filter and the isChanged flag are stored. Once
        // loading has happened, the filter replaces all tab, range and express state at once and
        // reloads page 1.
        this.isChanged = isChange;
        this.filterRequest = filter;
        // Both fields are stored before this check because lazyInit and initFilters read
        // filterRequest.
        if (lastLoadMillis != 0) {
            pageIndex = 1;
            statusCode = filterRequest.statusCode;
            instorageTime = filterRequest.instorageTime;
            pickupTime = filterRequest.pickupTime;
            expressCodes = filterRequest.expressCodes != null ? filterRequest.expressCodes : new ArrayList<>();
            // statusCode is already updated when the tab is selected, so onStatusTabSelected
            // compares against the new code.
            binding.tabLayout.getTabAt(StatusMapper.statusCodeToIndex(statusCode)).select();

            // The chip indexes come from each range's type, so the drawer shows the applied ranges
            // as selected chips.
            instorageIndex = instorageTime == null ? -1 : instorageTime.type;
            takeTimeIndex = pickupTime == null ? -1 : pickupTime.type;
            if (instorageTime != null)
                fillInstorageTimeRange(instorageIndex, instorageTime);
            if (pickupTime != null)
                fillPickupTimeRange(takeTimeIndex, pickupTime);
            // The load runs before the drawer views are redrawn. The request depends only on the
            // fields set above.
            loadWaybills();

            // The drawer views are rebuilt from the new state. resetInstorageDates and
            // resetPickupDates show the applied ranges' dates, or the 30-day defaults when a range
            // is null.
            updateBatchButtons();
            reloadExpressFilter();
            updateFilterIcon();
            refreshInstorageChips();
            resetInstorageDates();
            refreshPickupChips();
            resetPickupDates();
        }

    }

    /**
     * 更新批量操作的相关按钮
     */
    private void updateBatchButtons() {
        // Each batch button is shown only when the session has its function.
        if (SessionManager.getInstance().hasFunction("")) {
            binding.tvRemind.setVisibility(View.VISIBLE);
        } else {
            binding.tvRemind.setVisibility(View.GONE);
        }
        if (SessionManager.getInstance().hasFunction("")) {
            binding.tvBatchPickup.setVisibility(View.VISIBLE);
        } else {
            binding.tvBatchPickup.setVisibility(View.GONE);
        }
        // Batch pickup and reminder are enabled only on the all-status tab and the "30" tab. On
        // other tabs they are greyed out and disabled.
        if (!TextUtils.equals(statusCode, "00") && !TextUtils.equals(statusCode, "30")) {
            binding.tvBatchPickup.setTextColor(activity.getResources().getColor(R.color.c_999999));
            binding.tvBatchPickup.setEnabled(false);
            binding.tvRemind.setTextColor(activity.getResources().getColor(R.color.c_999999));
            binding.tvRemind.setEnabled(false);
        } else {
            binding.tvBatchPickup.setTextColor(activity.getResources().getColor(R.color.green));
            binding.tvBatchPickup.setEnabled(true);
            binding.tvRemind.setTextColor(activity.getResources().getColor(R.color.green));
            binding.tvRemind.setEnabled(true);
        }
    }

    /**
     * 更新筛选按钮的样式
     */
    private void updateFilterIcon() {
        // The icon shows as active when any in-storage range, pickup range or express code is set.
        // It relies on expressCodes being non-null, as initFilters ensures.
        if (instorageTime == null && pickupTime == null && expressCodes.isEmpty()) {
            binding.tvFilter.setTextColor(activity.getResources().getColor(R.color.c_999999));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_no_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dpToPx(activity, 8));
        } else {
            binding.tvFilter.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dpToPx(activity, 8));
        }
    }

    /**
     * False before the layout is bound, so it can be called at any time.
     */
    public boolean isDrawerOpen() {
        return binding != null && binding.drawerLayout.isDrawerOpen(binding.filterLayout.getRoot());
    }

    /**
     * Closes the filter drawer. Any pending change is then applied by the drawer close listener.
     */
    public void closeDrawer() {
        binding.drawerLayout.closeDrawer(binding.filterLayout.getRoot());
    }

    /**
     * Asks before a single outbound pickup. For a row in status "60", the message adds a red
     * warning line built from HTML.
     */
    private void confirmOutbound(String billCode, String expressCode, String statusCode) {
        CharSequence message = statusCode.equals("60")
                ? StringUtil2.fromHtml(String.format("是否确认出库？<br/><font color='#d13d38'>%s</font>",
                "注意：出库后再申请取消签收将被收费，请谨慎操作。"))
                : "是否确认出库？";
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("", (dialog, which) -> onScanPickupConfirmed(billCode, expressCode, dialog, which))
                .setNegativeButton("", null)
                .show();
    }

    /**
     * Builds a one-waybill pickup request. onSelectPickupResult receives the result and updates
     * the row recorded by onOutboundClick.
     */
    private void onScanPickupConfirmed(String billCode, String expressCode, DialogInterface dialog, int which) {
        WayBill wayBill = new WayBill();
        wayBill.billCode = billCode;
        wayBill.expressCode = expressCode;
        ScanSelectPickupReqModel request = new ScanSelectPickupReqModel(wayBill);
        presenter.selectPickup(request);
    }

    /**
     * 出库后存在关联运单时的提醒取件对话框
     */
    private void showRelatedWaybillsDialog(String expressCode, String billCode, List<WaybillListItemResModel> data) {
        // The title uses the express name and bill code. The content shows the masked phone of the
        // first related waybill and the number of related waybills.
        ViewWayBillRelatedHintBinding hintBinding = (ViewWayBillRelatedHintBinding) DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.view_way_bill_related_hint, null, false);
        hintBinding.tvTitle.setText(String.format("", presenter.getExpress(expressCode).expressName, billCode));
        hintBinding.tvContent.setText(StringUtil2.fromHtml(String.format("收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                StringUtil2.maskPhone(data.get(0).receiverPhone), data.size())));
        // Not cancelable, so the dialog closes only through its buttons. The positive button opens
        // batch pickup for these waybills.
        new AlertDialog.Builder(activity)
                .setView(hintBinding.getRoot())
                .setCancelable(false)
                .setPositiveButton("", (dialog, which) -> onRelatedConfirmed(data, dialog, which))
                .setNegativeButton("", null)
                .show();
    }

    /**
     * Passes the related waybills as JSON. Request code 5002 makes onActivityResult reload from
     * page 1 when that screen returns RESULT_OK.
     */
    private void onRelatedConfirmed(List<WaybillListItemResModel> data, DialogInterface dialog, int which) {
        BestRoute.build("/outbound/BatchPickupActivity")
                .withString("title", "")
                .withString("pickupType", "billCode")
                .withString("dataList", JsonUtils.toJson(data))
                .navigation(getActivity(), 5002);
    }

    /**
     * 更新当前点击条目的状态或信息
     *
     * @param status  状态码
     * @param request 条目的最新信息，为空时只处理状态的变化
     */
    private void updateItemStatus(String status, StoreGoodsReqModel request) {
        //位置越界时重置
        if (clickedPosition >= adapter.items.size()) {
            clickedPosition = -1;
            return;
        }
        // With no recorded row or no item at that position, the else branch posts CountHolder. Its
        // subscriber in initView reselects a tab and reloads.
        if (clickedPosition != -1 && adapter.getItem(clickedPosition) != null) {
            // A new status either updates the row in place on the all-status tab or removes the
            // row on any other tab, since the row no longer belongs to that tab's status.
            if (!TextUtils.equals(status, ((WaybillListItemResModel) adapter.getItem(clickedPosition)).statusCode)) {
                if (TextUtils.equals(statusCode, "00")) {
                    ((WaybillListItemResModel) adapter.getItem(clickedPosition)).statusCode = status;
                    adapter.notifyItemChanged(clickedPosition);
                } else {
                    // After the removal, notifyItemRangeChanged rebinds the rows that moved up, so
                    // the positions captured by their click listeners match again.
                    adapter.items.remove(clickedPosition);
                    adapter.notifyItemRemoved(clickedPosition);
                    adapter.notifyItemRangeChanged(clickedPosition, adapter.getItemCount());
                    clickedPosition = -1;
                }
                // Any status change is broadcast so other screens can refresh their counts.
                RxBus.getDefault().post(new StatusChangedHolder());
            } else if (request != null) {
                //1、电联状态是否发生了变化 2、在订单详情中的条目有的信息是否发生了变动
                boolean needUpdateBeforeCall = hasBeforeCallChanged((WaybillListItemResModel) adapter.getItem(clickedPosition), request);
                // With the status unchanged, the row is redrawn only for a new call time or,
                // depending on the status, for changed details. clickedPosition is cleared only
                // when something was redrawn.
                boolean needUpdate = false;
                if (needUpdateBeforeCall) {
                    ((WaybillListItemResModel) adapter.getItem(clickedPosition)).beforeCallInfo
                            = request.beforeCallInfo;
                    needUpdate = true;
                }
                // For "30", a change in express code, receiver name, phone or goods number, or a
                // message result that differs from the row's, copies the detail fields into the
                // row, rereads its tags and posts a status change. Empty strings count as null in
                // these comparisons.
                if (TextUtils.equals(status, "30")) {
                    //收件人姓名、手机号码、快递公司、货物件数或短信结果中任意一个发生了变化时更新条目
                    if (!TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressCode, StringUtil2.nullIfEmpty(request.expressCode)) ||
                            !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName, StringUtil2.nullIfEmpty(request.receiverName)) ||
                            !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone, StringUtil2.nullIfEmpty(request.receiverPhone)) ||
                            !TextUtils.equals(StringUtil2.nullIfEmpty(((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber),
                                    StringUtil2.nullIfEmpty(request.goodsNumber)) || request.messageResult != null
                            && ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult != request.messageResult.intValue()) {
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName = request.receiverName;
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone = request.receiverPhone;
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).tags = presenter.getCustomerTags(request.receiverName, request.receiverPhone);
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber = request.goodsNumber;
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult = request.messageResult;
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageType = request.messageType;
                        adapter.notifyItemChanged(clickedPosition);
                        clickedPosition = -1;
                        RxBus.getDefault().post(new StatusChangedHolder());
                    } else {
                        if (needUpdate) {
                            adapter.notifyItemChanged(clickedPosition);
                            clickedPosition = -1;
                        }
                    }
                } else if (TextUtils.equals(status, "60")) {
                    // For "60", the row takes the new cancelSign only when it already had a value
                    // and the two differ.
                    if (((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign != null
                            && ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign != request.cancelSign) {
                        ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign = request.cancelSign;
                        adapter.notifyItemChanged(clickedPosition);
                        clickedPosition = -1;
                    } else {
                        if (needUpdate) {
                            adapter.notifyItemChanged(clickedPosition);
                            clickedPosition = -1;
                        }
                    }
                } else {
                    if (needUpdate) {
                        adapter.notifyItemChanged(clickedPosition);
                        clickedPosition = -1;
                    }
                }
            }
        } else {
            // There is no valid row to patch, so the whole list is reloaded through the count
            // event.
            RxBus.getDefault().post(new CountHolder());
        }
    }

    /**
     * 判断电联时间是否发生了变化
     */
    private boolean hasBeforeCallChanged(WaybillListItemResModel msg, StoreGoodsReqModel request) {
        // A null side counts as unchanged. Otherwise a missing call info on either object is
        // replaced by an empty one before comparing, and that replacement stays on both objects.
        if (msg == null || request == null) {
            return false;
        } else {
            // 电联信息为空时补上空对象再比较
            if (msg.beforeCallInfo == null) {
                msg.beforeCallInfo = new BeforeCallInfoModel();
            }
            if (request.beforeCallInfo == null) {
                request.beforeCallInfo = new BeforeCallInfoModel();
            }
            // Only the call time is compared. Two null times count as equal, so no update is made.
            return !TextUtils.equals(msg.beforeCallInfo.beforeCallTime, request.beforeCallInfo.beforeCallTime);
        }
    }

    /**
     * The menu is cleared before inflating so the host's items and the search menu are not shown
     * twice.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles only search and returns true for it. Every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_search) {
            Analytics.logButtonClick("", "");
            BestRoute.build("/search/WaybillSearchActivity").navigation();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the result of a single outbound pickup started from confirmOutbound.
     */
    @Override
    public void onSelectPickupResult(SelectPickupResModel response) {
        // resultCode 1 is success: the row moves to "40". Without related waybills a toast is
        // shown, and with them the reminder dialog for those waybills opens.
        if (response.resultCode == 1) {
            updateItemStatus("40", null);
            Analytics.logEvent("出库数量统计", "列表单号出库");
            //没有关联运单的正常提示；有关联运单则弹框提示；
            if (CollectionUtils.isEmpty(response.waybillsRelated)) {
                ToastUtil.showShortToast(String.format("", presenter.getExpress(response.expressCode).expressName, response.billCode));
            } else {
                showRelatedWaybillsDialog(response.expressCode, response.billCode, response.waybillsRelated);
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage("" + response.billCode + "" + response.resultDesc)
                    .setPositiveButton("", null)
                    .show();
        }
        // The row is released whether the pickup succeeded or failed.
        clickedPosition = -1;
    }

    @Override
    public void onSmsSendResult(SmsSendResModel response) {
        // On success the row's messageResult is set to 1 and redrawn. On failure a dialog shows
        // the bill code and the server message. Either way clickedPosition is cleared at the end.
        if (response.success) {
            ToastUtil.showShortToast("");
            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult = 1;
            adapter.notifyItemChanged(clickedPosition);
            RxBus.getDefault().post(new StatusChangedHolder());
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("信息发送结果")
                    .setMessage("" + response.billCode + "" + response.message)
                    .setPositiveButton("", null)
                    .show();
        }
        // Released in both branches, because the row is only needed for this one result.
        clickedPosition = -1;
    }

    /**
     * On success the row moves to "60" through updateItemStatus. On failure a dialog shows the
     * bill code and the reason, and the row is released.
     */
    @Override
    public void onExpressReturnResult(BillStatusResModel response) {
        if (response.resultCode == 1) {
            ToastUtil.showShortToast("快递退回成功");
            updateItemStatus("60", null);
            // For one specific express code, a prompt offers to apply for cancel-sign right away.
            // clickedPosition is kept in that case so onCancelSignResult can mark the same row.
            if (response.expressCode.equals("BESTEXP")) {
                new AlertDialog.Builder(activity)
                        .setMessage("")
                        .setPositiveButton("", (dialog, which) -> onReturnConfirmed(response, dialog, which))
                        .setNegativeButton("", null)
                        .show();
            } else {
                clickedPosition = -1;
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage("" + response.billCode + "" + response.resultDesc)
                    .setPositiveButton("", null)
                    .show();
            clickedPosition = -1;
        }
    }

    /**
     * Sends cancel-sign for the returned waybill. onCancelSignResult receives the result.
     */
    private void onReturnConfirmed(BillStatusResModel response, DialogInterface dialog, int which) {
        CancelSignReqModel request = new CancelSignReqModel(response.billCode, response.expressCode);
        presenter.cancelSign(request);
    }

    /**
     * On success the row is marked cancelSign true, but only while it is still in status "60". On
     * failure a dialog shows the bill code and the reason. The row is released either way.
     */
    @Override
    public void onCancelSignResult(BillStatusResModel response) {
        if (response.resultCode == 1) {
            ToastUtil.showShortToast("申请取消成功");
            // The status check skips rows that no longer show status "60", so the flag is not
            // written to them.
            if (adapter.getItem(clickedPosition) != null
                    && ((WaybillListItemResModel) adapter.getItem(clickedPosition)).statusCode.equals("60")) {
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign = true;
                if (clickedPosition != -1)
                    adapter.notifyItemChanged(clickedPosition);
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage("" + response.billCode + ""
                            + response.resultDesc)
                    .setPositiveButton("", null)
                    .show();
        }
        // Released in every branch so that a later result cannot update this row.
        clickedPosition = -1;
    }

    /**
     * Shows the reject templates for single selection. The first button opens template management
     * with the dialog's current items, and choosing an item calls rejectItem.
     */
    @Override
    public void onRejectTemplatesLoaded(List<TemplateRejectResModel> data) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(activity);
        dialog.setTitle("")
                .setSelectMode(1)
                .setFirstButton("", () -> openRejectTemplates(dialog))
                .setItems(data, this::rejectItem)
                .show();
    }

    /**
     * Hands the dialog's current template list to the template screen as JSON.
     */
    private void openRejectTemplates(SingleChoiceDialog dialog) {
        BestRoute.build("/reject/TemplateActivity")
                .withString("tempreject", JsonUtils.toJson(dialog.adapter.items))
                .navigation();
    }

    /**
     * Builds the reject request for the row recorded by onRefreshClick, with the chosen template's
     * content as the reason.
     */
    private void rejectItem(int index, Object data) {
        RejectGoodsReqModel request = new RejectGoodsReqModel();
        request.billCode = ((WaybillListItemResModel) adapter.getItem(clickedPosition)).billCode;
        request.expressCode = ((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressCode;
        request.rejectReason = ((TemplateRejectResModel) data).content;
        presenter.rejectGoods(request);
    }

    /**
     * Only a successful upload gives feedback. A failure shows nothing.
     */
    @Override
    public void onCallInfoUploaded(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showShortToast("电联信息上传成功");
        }
    }

    /**
     * For request code 1005, a denial adds a toast. The dial dialog is shown whether or not the
     * permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1005) {
            if (!PermissionHelper.allGranted(grantResults)) {
                ToastUtil.showShortToast("");
            }
            // tempCallItem was stored by requestCallPermission before the prompt, so the dialog
            // shows the same row.
            showCallConfirmDialog();
        }

    }

    /**
     * The dialog shows the express name, bill code and receiver phone of tempCallItem. Confirming
     * opens the dial screen with that number.
     */
    private void showCallConfirmDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("",
                presenter.getExpress(tempCallItem.expressCode).expressName
                        + "" + tempCallItem.billCode,
                "" + tempCallItem.receiverPhone);
        dialog.setConfirmText("");
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("" + tempCallItem.receiverPhone));
                startActivity(intent);
                // The flag is set after the dialer opens. onBeforeCallResult accepts the next call
                // event only while it is set, and visibility changes clear it.
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getChildFragmentManager());
    }

}
