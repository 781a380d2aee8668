/*
 * Shows a list of waybills waiting for a notification and sends notifications for the rows the
 * user selects. Tab changes, pull-to-refresh, retry and the filter drawer all write into shared
 * fields (statusCode, page, timeFilter, selectedExpressCodes). loadWaitNotify reads those fields
 * into a request for the presenter, which answers through showWaitNotifyList or showLoadFailed.
 * Selecting rows flips isSelect on the row models and adjusts selectedCount; the send button turns
 * the selected rows into one request, and showSendResult applies the outcome. createPresenter and
 * setBinding must run before initView, because initView reads presenter.getExpresses() and every
 * view setup touches binding.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.wait;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.binding.BillItemBinding;
import com.ixvoro.android.lqstation.binding.CommRecordBaseBinding;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.event.bus.SendRecordRefreshEvent;
import com.ixvoro.android.lqstation.event.bus.SmsSentEvent;
import com.ixvoro.android.lqstation.model.request.FilterTimeReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifyReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.MsgStatusModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaitNotifyListResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;

public class WaitNotifyActivity extends AppCompatActivity implements BaseView<CommRecordBaseBinding>, WaitNotifyContract.WaitNotifyView {
    /**
     * One-based page number sent with each request. Tab change, refresh, retry and drawer close
     * reset it to 1; showWaitNotifyList advances it only when more pages remain.
     */
    private int page;
    /**
     * Positions in expresses, not express codes. The TreeSet keeps them in ascending order, so the
     * codes are collected in the same order as the express list.
     */
    private Set<Integer> selectedExpressIndexes;
    private List<Express> expresses;
    /**
     * Number of rows the screen treats as selected, kept by increments and resets rather than by
     * recounting flags. refreshBottomBar compares it with adapter.items.size() to decide the
     * select-all state.
     */
    private int selectedCount = 0;
    /**
     * Insertion-time range for the request; null means no time restriction. It is rebuilt from
     * selectedDateIndex each time the drawer closes with changes.
     */
    private FilterTimeReqModel timeFilter;
    /**
     * Set by every filter interaction. The drawer-close handler reloads only when this is true and
     * clears it after reloading.
     */
    private boolean filterChanged = false;
    /**
     * -1 when no date chip is chosen, otherwise an index into dateLabels. Index 3 selects the
     * custom range read from the start and end text views.
     */
    private int selectedDateIndex = -1;
    /**
     * Express codes sent with the request, rebuilt from selectedExpressIndexes on drawer close;
     * loadWaitNotify may append further codes to this same list.
     */
    private List<String> selectedExpressCodes;
    /**
     * Fixed-size list backed by the shared array, so it is only read here, never resized.
     */
    private List<String> dateLabels = Arrays.asList(StatusMapper.shortTimeRanges);
    private WaitNotifyContract.WaitNotifyPresenter presenter;
    private CommRecordBaseBinding binding;
    /**
     * Stays null until the tab selection listener first fires.
     */
    private String statusCode = null;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Adapter position of the row last opened in the detail screen, or -1. onActivityResult uses
     * it to patch or remove that row.
     */
    private int clickedPosition = -1;
    /**
     * Created lazily. Keys are billCode concatenated with expressCode, and each value is the
     * failure message bindItem shows for a row marked isFail.
     */
    private HashMap<String, String> errorMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setBinding(CommRecordBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this activity as its view, so its results come back through the show*
        // callbacks.
        this.presenter = new WaitNotifyPresenterImpl(WaitNotifyActivity.this);
    }

    @Override
    public void initView() {
        // Setup order matters here. expresses must be loaded before initFilter builds the express
        // chips, and updateTabCounts must create the three tabs before the tab selection listener
        // subscribes.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        selectedExpressIndexes = new TreeSet<>();
        // Fetched once. Every index in selectedExpressIndexes refers to a position in this list.
        expresses = presenter.getExpresses();
        // With no tabs present yet, this call creates all three tabs. Adding the first tab to an
        // empty TabLayout also selects it.
        updateTabCounts(0, 0, 0);
        initRecycler();
        initFilter();
        updateFilterIcon();

        // The filter button only opens the drawer; the filters are applied when the drawer closes.
        io.reactivex.disposables.Disposable filter = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvFilter).subscribe(o -> {
            Analytics.logButtonClick("TAG", "");
            binding.drawerLayout.openDrawer(binding.mViewFilter.getRoot());
        });
        disposables.add(filter);

        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Sets isSelect on every loaded row from the same label test as the branch below.
        // selectedCount then becomes either the full row count or zero, and the list is rebound so
        // each row's select icon matches.
        io.reactivex.disposables.Disposable tvSelectAll = com.jakewharton.rxbinding2.view.RxView.clicks(binding.rbSelectAll).subscribe(o -> {
            for (Object item : adapter.items) {
                ((WaybillListItemResModel) item).isSelect = TextUtils.equals("", binding.rbSelectAll.getText()) ? true : false;
            }
            if (TextUtils.equals("", binding.rbSelectAll.getText())) {
                binding.rbSelectAll.setText("");
                selectedCount = adapter.items.size();
            } else {
                binding.rbSelectAll.setText("");
                selectedCount = 0;
            }
            refreshBottomBar();
            adapter.notifyDataSetChanged();
        });
        disposables.add(tvSelectAll);

        // RxBinding's selections stream emits the tab that is already selected when it subscribes,
        // so this listener also triggers the first load.
        io.reactivex.disposables.Disposable statusCodeListener = com.jakewharton.rxbinding2.support.design.widget.RxTabLayout.selections(binding.tabCommRecord).subscribe(tabLayoutSelectChangeEvent -> {

            // Each tab position maps to a status code. Any tab change restarts at page 1 and
            // reloads.
            switch (tabLayoutSelectChangeEvent.getPosition()) {
                case 0:
                    statusCode = "";
                    break;
                case 1:
                    statusCode = "";
                    break;
                case 2:
                    statusCode = "";
                    break;
            }
            page = 1;
            loadWaitNotify();
        });
        disposables.add(statusCodeListener);

        // Nothing is sent while selectedCount is 0. When statusCode is "40", a confirmation dialog
        // appears first, and the request is built only in its positive callback. Otherwise the
        // request is built straight away. Both branches collect billCode and expressCode from
        // every row with isSelect set, in list order.
        io.reactivex.disposables.Disposable notifyButton = com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnNotify).subscribe(o -> {
            if (selectedCount == 0) {
                ToastUtil.showShortToast("请至少选择一项");
            } else {
                if (statusCode.equals("40")) {
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage("快递已出库，是否确认依旧发送信息？").setNegativeButton("", null)
                            .setPositiveButton("", (dialog1, which) -> {
                                Analytics.logButtonClick("", "");
                                WaitNotifySendReqModel reqModel = new WaitNotifySendReqModel();
                                reqModel.waybills = new ArrayList<>();
                                // adapter.items holds plain Objects, so the list is cast through
                                // the raw List type to read the rows as waybill models.
                                List<WaybillListItemResModel> list = (List<WaybillListItemResModel>) (List) adapter.items;
                                for (int i = 0, len = list.size(); i < len; i++) {
                                    WaybillListItemResModel item = list.get(i);
                                    if (item.isSelect) {
                                        WaitNotifySendReqModel.Waybills waybills = new WaitNotifySendReqModel.Waybills();
                                        waybills.billCode = item.billCode;
                                        waybills.expressCode = item.expressCode;
                                        reqModel.waybills.add(waybills);
                                    }
                                }
                                presenter.sendWaitNotify(reqModel);
                            }).show();
                } else {
                    Analytics.logButtonClick("", "");
                    WaitNotifySendReqModel reqModel = new WaitNotifySendReqModel();
                    reqModel.waybills = new ArrayList<>();
                    List<WaybillListItemResModel> list = (List<WaybillListItemResModel>) (List) adapter.items;
                    for (int i = 0, len = list.size(); i < len; i++) {
                        WaybillListItemResModel item = list.get(i);
                        if (item.isSelect) {
                            WaitNotifySendReqModel.Waybills waybills = new WaitNotifySendReqModel.Waybills();
                            waybills.billCode = item.billCode;
                            waybills.expressCode = item.expressCode;
                            reqModel.waybills.add(waybills);
                        }
                    }
                    presenter.sendWaitNotify(reqModel);
                }
            }
        });
        disposables.add(notifyButton);
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposable() {
        return this.disposables;
    }

    /**
     * result.records is compared with page, so it works as a page count. For example, page 1 with
     * records 3 replaces the rows, scrolls to the top, ends the load-more and sets page to 2, so
     * the next load-more appends. Page 3 with records 3 appends and marks that there is no more
     * data.
     */
    @Override
    public void showWaitNotifyList(WaitNotifyListResModel result) {
        binding.smartRefreshLayout.finishRefresh();
        adapter.setError(false);
        if (page >= result.records) {
            if (page == 1) {
                adapter.setItems(result.rows);
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.addItems(result.rows);
            }
            //没有更多了
            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (page == 1) {
                adapter.setItems(result.rows);
                binding.recyclerView.smoothScrollToPosition(0);
                binding.smartRefreshLayout.h(false);
            } else {
                adapter.addItems(result.rows);
            }

            binding.smartRefreshLayout.finishLoadMore();
            page++;
        }
        //选中全部数据
        showTotal(result.total);
        // The count comes from result.total, not from the rows' isSelect flags. refreshBottomBar
        // then compares it with the number of loaded rows.
        selectedCount = result.total;
        refreshBottomBar();
        // The bottom bar with select-all and the send button is hidden when the returned page has
        // no rows.
        if (CollectionUtils.isEmpty(result.rows)) {
            binding.ralBottom.setVisibility(View.GONE);
        } else {
            binding.ralBottom.setVisibility(View.VISIBLE);
        }
        // Refreshes the three tab labels; any count of 100 or more shows as "99+".
        updateTabCounts(result.waitPickTotal, result.rejectTotal, result.pickupTotal);
    }

    @Override
    public void showLoadFailed() {
        binding.smartRefreshLayout.finishRefresh();
        adapter.setItems((List) null);
        adapter.setError(true);
        showTotal(0);
        binding.rbSelectAll.setVisibility(View.GONE);
        binding.ralBottom.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void showSendResult(List<SmsSendResModel> result) {
        // The map is emptied first, so it holds only this send's failure messages.
        if (errorMessages != null) {
            errorMessages.clear();
        }
        // total starts at the number of results, and a row with two entries in messageList adds
        // one more. For example, with three results where A succeeds with two messages, B fails
        // with one and C matches no selected row, the dialog gets total 4, success 2 and fail 1.
        int success = 0, fail = 0, total = result.size();
        Log.e("", result.toString());
        for (int i = 0; i < result.size(); i++) {
            // The iterator lets a successful row be removed while the list is being scanned. The
            // break below stops at the first selected row that matches on both billCode and
            // expressCode.
            Iterator<Object> it = adapter.items.iterator();
            while (it.hasNext()) {
                WaybillListItemResModel model = (WaybillListItemResModel) it.next();
                if (model.isSelect && TextUtils.equals(model.billCode, result.get(i).billCode)
                        && TextUtils.equals(model.expressCode, result.get(i).expressCode)) {
                    // A successful row leaves the list, and selectedCount drops with it. A failed
                    // row stays selected, is marked isFail and has its message stored under the
                    // key bindItem reads.
                    if (result.get(i).success) {
                        success++;
                        if (model.messageList.size() == 2) {
                            success++;
                            total++;
                        }
                        model.isFail = false;
                        it.remove();
                        selectedCount--;
                    } else {
                        fail++;
                        if (model.messageList.size() == 2) {
                            fail++;
                            total++;
                        }
                        model.isFail = true;
                        if (errorMessages == null) {
                            errorMessages = new HashMap<>();
                        }
                        errorMessages.put(result.get(i).billCode + result.get(i).expressCode, result.get(i).message);
                    }
                    break;
                }
            }
        }
        // The list, the total and the bottom bar are refreshed from the trimmed rows before the
        // summary dialog opens. The list is then reloaded from the server.
        adapter.notifyDataSetChanged();
        showTotal(adapter.items.size());
        refreshBottomBar();
        //添加提示弹窗
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("")
                .setMessage(String.format("", total, success, fail)).setPositiveButton("", null).show();
        loadWaitNotify();
        // Three events go out on RxBus so any subscribers can react to the send.
        RxBus.getDefault().post(new SmsSentEvent());
        RxBus.getDefault().post(new CountHolder());
        RxBus.getDefault().post(new SendRecordRefreshEvent());
    }

    private void loadWaitNotify() {
        // Builds the query only from the current field values. Callers set page and the filters
        // first.
        WaitNotifyReqModel reqModel = new WaitNotifyReqModel();
        reqModel.statusCode = statusCode;
        reqModel.instorageTime = timeFilter;
        //选了“其他”时补上其他快递的编码
        if (selectedExpressCodes != null && selectedExpressCodes.contains("OTHERS")) {
            // The extra codes go into selectedExpressCodes itself. They stay there until the
            // drawer-close handler clears the list and rebuilds it from selectedExpressIndexes.
            List<String> otherExpressCode = presenter.getOtherExpressCodes();
            selectedExpressCodes.addAll(otherExpressCode);
        }
        reqModel.expressCodes = selectedExpressCodes;
        reqModel.page = page;
        // A size of 9999 means one request normally returns the whole list in a single page.
        reqModel.size = 9999;
        presenter.queryWaitNotify(reqModel);
    }

    /**
     * Adapter for the waybill rows, with empty_view as its error layout. It is a field
     * initializer, so it exists before initView; its methods reach the activity's fields only when
     * they run. The binding parameters inside it shadow the activity's binding field.
     */
    private BindingAdapter<BillItemBinding> adapter = new BindingAdapter<BillItemBinding>(R.layout.waybill_remind_list_item) {
        // Acts as the row click handler. It ignores rapid second taps, remembers the position and
        // opens the waybill detail screen with request code 4001, which onActivityResult then
        // handles.
        @Override
        public void onItemBound(BillItemBinding binding, int position) {
            //解决双击问题
            if (CollectionUtils.isFastDoubleClick()) {
                return;
            }
            clickedPosition = position;
            WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            BestRoute.build("/manage/WaybillDetailActivity").withString("billCode", item.billCode).withString("expressCode", item.expressCode)
                    .navigation(WaitNotifyActivity.this, 4001);
        }

        @Override
        public void bindItem(BillItemBinding binding, int position) {
            // Fills one recycled row view from its model. The view settings below overwrite what
            // the previous model left on this view.
            WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            binding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(model.expressCode));
            binding.tvBillCode.setText(model.expressName + "" + model.billCode);
            binding.tvStatus.setText(StatusMapper.statusLabel(model.statusCode));
            binding.tvReceiverName.setVisibility(View.GONE);
            binding.tvReceiverPhone.setVisibility(View.VISIBLE);
            binding.tvReceiverPhone.setText(TextUtils.isEmpty(model.receiverPhone) ? "" : model.receiverPhone);
            binding.tvShelfNumber.setVisibility(View.GONE);
            binding.tvOutstorageTime.setVisibility(View.GONE);
            binding.tvInstorageDays.setText(String.format("", model.instorageDays));
            binding.tvGoodsNumber.setText(model.goodsNumber);
            // instorageTime is turned into a Joda DateTime and formatted to minute precision.
            binding.tvInstorageTime.setText("" + new DateTime(model.instorageTime).toString("YYYY-MM-dd HH:mm"));
            binding.tvPrecost.setVisibility(View.VISIBLE);
            binding.tvPrecost.setText(String.format("", model.precost));

            if (!TextUtils.isEmpty(model.statusCode)) {
                // The status code picks the status colour. Only status "30" shows the in-storage
                // days.
                switch (model.statusCode) {
                    case "30":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        binding.tvInstorageDays.setVisibility(View.VISIBLE);
                        break;
                    case "60":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));
                        binding.tvInstorageDays.setVisibility(View.GONE);
                        break;
                    case "40":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
                        binding.tvInstorageDays.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            if (model.messageList.size() > 0) {
                binding.tvMessageType.setVisibility(View.VISIBLE);
                // The types of all message entries are joined in order, and the joined string is
                // mapped to a single label.
                StringBuilder types = new StringBuilder();
                for (MsgStatusModel item : model.messageList) {
                    types.append(item.type);
                }
                binding.tvMessageType.setText(String.format("", StatusMapper.messageTypeLabel(types.toString())));
            }

            // Tags are looked up once by receiver name and phone and cached on the model. A null
            // result becomes an empty list, so later binds skip the lookup.
            if (model.tags == null) {
                model.tags = presenter.getTags(model.receiverName, model.receiverPhone);
            }

            if (model.tags == null) {
                model.tags = new ArrayList<>();
            }

            // The tag row is hidden when there are no tags. It is also hidden when the only tag is
            // a system tag and the system-tag reminder switch is off.
            if (model.tags.isEmpty() || (model.tags.size() == 1 && model.tags.get(0).isSysTag == 1
                    && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
                binding.llTags.setVisibility(View.GONE);
            } else {
                binding.llTags.setVisibility(View.VISIBLE);
                // The first child of llTags is kept, and earlier tag views are removed because a
                // recycled row would otherwise pile up tags from previous models.
                if (binding.llTags.getChildCount() > 1) {
                    int count = binding.llTags.getChildCount() - 1;
                    binding.llTags.removeViews(1, count);
                }
                // Tags are sorted in place with TagComparator. System tags are skipped while the
                // reminder switch is off.
                Collections.sort(model.tags, new Tag.TagComparator());
                for (Tag tag : model.tags) {
                    if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                        continue;
                    }
                    View v = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                    ImageUtils.bindTagView(v, tag, false);
                    binding.llTags.addView(v);
                }
            }

            if (model.isSelect) {
                binding.ivSelect.setSelected(true);
            } else {
                binding.ivSelect.setSelected(false);
            }

            if (model.isFail) {
                binding.llFail.setVisibility(View.VISIBLE);
                // Reads the message with the same billCode-plus-expressCode key that
                // showSendResult stores.
                binding.tvFailReason.setText(errorMessages.get(model.billCode + model.expressCode));
            } else {
                binding.llFail.setVisibility(View.GONE);
            }

            // The listener captures the position at bind time. That is why a removal must rebind
            // the rows that follow it.
            binding.layoutSelect.setOnClickListener(view -> toggleSelect(position, binding, view));
        }

        // The error view's retry starts again from page 1.
        @Override
        public void onRetry() {
            page = 1;
            loadWaitNotify();
        }

        // Flips one row's selection without rebinding it. The icon is updated directly,
        // selectedCount moves by one and the bottom bar recalculates. A missing model changes
        // nothing.
        private void toggleSelect(int position, BillItemBinding binding, View view) {
            WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            if (model == null) {
                return;
            }
            if (!model.isSelect) {
                model.isSelect = true;
                binding.ivSelect.setSelected(true);
                selectedCount++;
            } else {
                model.isSelect = false;
                binding.ivSelect.setSelected(false);
                selectedCount--;
            }
            refreshBottomBar();
        }
    }.setErrorView(R.layout.empty_view, binding -> WaitNotifyActivity.bindEmpty(binding));

    /**
     * Static, so it can be passed as the error-view binder while the adapter field is being
     * initialized.
     */
    private static void bindEmpty(ViewDataBinding binding) {
        ((EmptyViewBinding) binding).emptyView.setText("");
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setAnimationEnabled(true).setLayoutManager(manager);
        // Rows are separated by a 9dp divider converted to pixels.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx((this), 9.0f)));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new jp.wasabeef.a.b.b());
        // Pull-to-refresh clears the error state and reloads from page 1.
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            adapter.setError(false);
            page = 1;
            loadWaitNotify();
        });
    }

    private void showTotal(int total) {
        // The count is placed in HTML markup and shown in bold red.
        binding.tvListCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", total)));
    }

    /**
     * 根据选中数量刷新全选框和发送按钮
     */
    private void refreshBottomBar() {
        // Select-all is hidden when no rows are loaded.
        if (adapter.items.isEmpty()) {
            binding.rbSelectAll.setVisibility(View.GONE);
        } else {
            binding.rbSelectAll.setVisibility(View.VISIBLE);
        }
        // Select-all shows as checked only when selectedCount equals the loaded row count. With no
        // rows and a count of 0 it is checked but hidden.
        if (selectedCount == adapter.items.size()) {
            binding.rbSelectAll.setText("");
            binding.rbSelectAll.setChecked(true);
        } else {
            binding.rbSelectAll.setText("");
            binding.rbSelectAll.setChecked(false);
        }
        // At zero the button is disabled and shows its inactive background. Otherwise its text
        // shows the selected count.
        if (selectedCount == 0) {
            binding.btnNotify.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnNotify.setEnabled(false);
            binding.btnNotify.setText("");
        } else {
            binding.btnNotify.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnNotify.setEnabled(true);
            StringBuilder builder = new StringBuilder();
            builder.append(StringUtil2.fromHtml(String.format("", selectedCount)));
            binding.btnNotify.setText(builder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen (request 4001) with RESULT_OK are handled. goodsType
        // is the waybill's status after editing, and request carries the edited fields as JSON.
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            String goodsType = data.getStringExtra("goodsType");
            StoreGoodsReqModel result = JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class);
            // The list may have been reloaded and shortened while the detail screen was open, so a
            // stale position is dropped.
            if (clickedPosition >= adapter.items.size()) {
                clickedPosition = -1;
                return;
            } else if (clickedPosition != -1 && adapter.getItem(clickedPosition) != null) {
                // A changed status means the waybill no longer belongs in this list. The row is
                // removed locally, the list is reloaded and the counts are refreshed through
                // RxBus.
                if (!TextUtils.equals(goodsType, ((WaybillListItemResModel) adapter.getItem(clickedPosition)).statusCode)) {
                    adapter.items.remove(clickedPosition);
                    adapter.notifyItemRemoved(clickedPosition);
                    // The rows after the removed one are rebound, because each row's select
                    // listener holds its old position.
                    adapter.notifyItemRangeChanged(clickedPosition, adapter.getItemCount());
                    clickedPosition = -1;
                    loadWaitNotify();
                    RxBus.getDefault().post(new CountHolder());
                } else if (result != null) {
                    // For status "30", the row takes the edited receiver, phone, tags, goods
                    // number and message fields, but only if at least one of the compared values
                    // differs. Empty strings are normalized through nullIfEmpty before comparing.
                    if (TextUtils.equals(goodsType, "30")) {
                        if (!TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressCode, StringUtil2.nullIfEmpty(result.expressCode))
                                || !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName, StringUtil2.nullIfEmpty(result.receiverName))
                                || !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone, StringUtil2.nullIfEmpty(result.receiverPhone))
                                || !TextUtils.equals(StringUtil2.nullIfEmpty(((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber), StringUtil2.nullIfEmpty(result.goodsNumber))
                                || (result.messageResult != null && ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult != result.messageResult.intValue())) {
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName = result.receiverName;
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone = result.receiverPhone;
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).tags = presenter.getTags(result.receiverName, result.receiverPhone);
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber = result.goodsNumber;
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult = result.messageResult;
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageType = result.messageType;
                            adapter.notifyItemChanged(clickedPosition);
                            clickedPosition = -1;
                        }
                    } else if (TextUtils.equals(goodsType, "60")) {
                        // For status "60", only cancelSign is refreshed, and only when the row
                        // already has one that differs.
                        if (((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign != null
                                && ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign != result.cancelSign) {
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign = result.cancelSign;
                            adapter.notifyItemChanged(clickedPosition);
                            clickedPosition = -1;
                        }
                    }
                }
            } else {
                // Reached when no row was remembered or the remembered row is gone: the whole list
                // is reloaded instead of patching a row.
                loadWaitNotify();
                RxBus.getDefault().post(new CountHolder());
            }
        }
    }

    /**
     * Counts of 100 or more are capped. For example, 150 shows as "99+" and 42 shows as "42". The
     * first call creates the three tabs; later calls only relabel them, so the selected tab stays
     * as it is.
     */
    private void updateTabCounts(int totalToNotify, int failureToNotify, int handedToCourier) {
        List<String> labels = new ArrayList<>();
        labels.add("" + (totalToNotify >= 100 ? "99+" : totalToNotify));
        labels.add("" + (failureToNotify >= 100 ? "99+" : failureToNotify));
        labels.add("" + (handedToCourier >= 100 ? "99+" : handedToCourier));

        if (binding.tabCommRecord.getTabCount() == 0) {
            binding.tabCommRecord.addTab(binding.tabCommRecord.newTab().setText((CharSequence) labels.get(0)));
            binding.tabCommRecord.addTab(binding.tabCommRecord.newTab().setText(labels.get(1)));
            binding.tabCommRecord.addTab(binding.tabCommRecord.newTab().setText(labels.get(2)));
        } else {
            binding.tabCommRecord.getTabAt(0).setText((CharSequence) labels.get(0));
            binding.tabCommRecord.getTabAt(1).setText(labels.get(1));
            binding.tabCommRecord.getTabAt(2).setText(labels.get(2));
        }
    }

    private void initFilter() {
        if (selectedExpressCodes == null) {
            selectedExpressCodes = new ArrayList<>();
        }
        // The drawer starts with the pickup-time and custom-date sections hidden and the express
        // section shown.
        binding.mViewFilter.tvFilterTitle.setText("");
        binding.mViewFilter.llPickupTime.setVisibility(View.GONE);
        binding.mViewFilter.llCustomDate.setVisibility(View.GONE);
        binding.mViewFilter.layoutExpress.setVisibility(View.VISIBLE);
        refreshDateItems();
        refreshExpressItems();

        /**
         * 抽屉打开或者关闭的监听
         */
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            // Applies the drawer's filters only if something changed. If the start text parses to
            // a later time than the end text, a toast appears and the drawer reopens.
            // filterChanged stays true in that case, so the next close checks again.
            @Override
            public void onDrawerClosed(View view) {
                if (!filterChanged) {
                    return;
                }
                if (new DateTime(binding.mViewFilter.tvStartDate.getText().toString()).isAfter(new DateTime(binding.mViewFilter.tvEndDate.getText().toString()).getMillis())) {
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                    binding.drawerLayout.openDrawer(binding.mViewFilter.getRoot());
                    return;
                }

                //过滤快递
                selectedExpressCodes.clear();
                // The codes are rebuilt in ascending index order. With no express selected, the
                // list stays empty.
                if (!selectedExpressIndexes.isEmpty()) {

                    for (Integer expressIndex : selectedExpressIndexes) {
                        collectExpressCode(expressIndex, selectedExpressCodes);
                    }
                }

                //过滤时间
                timeFilter = null;
                // A null timeFilter when no date chip is selected sends no time range.
                if (selectedDateIndex != -1) {
                    timeFilter = new FilterTimeReqModel();
                    fillTimeFilter(selectedDateIndex, timeFilter);
                }
                updateFilterIcon();
                page = 1;
                loadWaitNotify();
                filterChanged = false;

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        // Reset clears both the date and express selections and redraws the chips. The list
        // reloads only when the drawer closes, which filterChanged allows.
        io.reactivex.disposables.Disposable clearFilter = com.jakewharton.rxbinding2.view.RxView.clicks(binding.mViewFilter.btnReset).subscribe(o -> {
            timeFilter = null;
            selectedDateIndex = -1;
            refreshDateItems();
            selectedExpressIndexes.clear();
            refreshExpressItems();
            filterChanged = true;
        });
        disposables.add(clearFilter);

        // Confirm marks the filter as changed even if nothing was edited, so closing the drawer
        // always reloads.
        io.reactivex.disposables.Disposable filterTitle = com.jakewharton.rxbinding2.view.RxView.clicks(binding.mViewFilter.btnConfirm).subscribe(o -> {
            filterChanged = true;
            binding.drawerLayout.closeDrawer(binding.mViewFilter.getRoot());
        });
        disposables.add(filterTitle);

        // The picker shows only year, month and day. Its range runs from the start of the day
        // three days ago to now, and a later choice is clamped to now. The chosen date is written
        // back as text, which onDrawerClosed and fillTimeFilter parse again.
        io.reactivex.disposables.Disposable startDate = com.jakewharton.rxbinding2.view.RxView.clicks(binding.mViewFilter.tvStartDate).subscribe(v -> {
            TimePickerView timePicker = new TimePickerView.Builder(this, (date, view) -> {
                DateTime selectedDateTime = new DateTime(date.getTime());
                if (selectedDateTime.isAfterNow()) {
                    selectedDateTime = DateTime.now();
                }
                binding.mViewFilter.tvStartDate.setText(selectedDateTime.toString("YYYY-MM-dd"));
                filterChanged = true;
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("").setSubmitText("").setSubmitColor(getResources().getColor(R.color.green)).setCancelColor(getResources().getColor(R.color.colorPrimary)).c(0xFFFFFFFF)
                    .setRangDate(DateTime.now().minusDays(3).dayOfWeek().roundFloorCopy().toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                    .setLabel("", "", "", "", "", "").build();
            timePicker.setDate(new DateTime(binding.mViewFilter.tvStartDate.getText().toString()).toCalendar(Locale.CHINA));
            timePicker.show();
        });
        disposables.add(startDate);

        // Same picker as for the start date, but it writes the end-date text view.
        io.reactivex.disposables.Disposable endDate = com.jakewharton.rxbinding2.view.RxView.clicks(binding.mViewFilter.tvEndDate).subscribe(o -> {
            TimePickerView timePicker = new TimePickerView.Builder(this, (date, view) -> {
                DateTime selectedDateTime = new DateTime(date.getTime());
                if (selectedDateTime.isAfterNow()) {
                    selectedDateTime = DateTime.now();
                }
                binding.mViewFilter.tvEndDate.setText(selectedDateTime.toString("YYYY-MM-dd"));
                filterChanged = true;
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("").setSubmitText("").setSubmitColor(getResources().getColor(R.color.green)).setCancelColor(getResources().getColor(R.color.colorPrimary)).c(0xFFFFFFFF)
                    .setRangDate(DateTime.now().minusDays(3).dayOfWeek().roundFloorCopy().toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                    .setLabel("", "", "", "", "", "").build();
            timePicker.setDate(new DateTime(binding.mViewFilter.tvEndDate.getText().toString()).toCalendar(Locale.CHINA));
            timePicker.show();
        });
        disposables.add(endDate);
    }

    /**
     * Rebuilds every date chip, so the highlight always follows selectedDateIndex, and at most one
     * chip is shown as selected.
     */
    private void refreshDateItems() {
        if (binding.mViewFilter.layoutDateItems.getChildCount() > 0) {
            binding.mViewFilter.layoutDateItems.removeAllViews();
        }
        for (int i = 0; i < dateLabels.size(); i++) {
            addDateItem(dateLabels.get(i), i);
        }
    }

    /**
     * Each chip's index is its position in dateLabels. Chip 3 stands for the custom range:
     * selecting it shows the start and end pickers, and either way the pickers are reset to
     * today's defaults.
     */
    private void addDateItem(String label, Integer index) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_filter_date_item, null);
        TextView tvContent = v.findViewById(R.id.tvFlexContent);
        ImageView ivSelect = v.findViewById(R.id.ivSelectBadge);
        tvContent.setText(label);
        tvContent.setTag(index);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        if (selectedDateIndex == index) {
            v.setSelected(true);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelect.setVisibility(View.VISIBLE);
            if (index == 3) {
                binding.mViewFilter.llCustomDate.setVisibility(View.VISIBLE);
                setDefaultDateRange();
            } else {
                binding.mViewFilter.llCustomDate.setVisibility(View.GONE);
            }
        } else {
            v.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelect.setVisibility(View.GONE);
            if (index == 3) {
                binding.mViewFilter.llCustomDate.setVisibility(View.GONE);
                setDefaultDateRange();
            }
        }
        v.setOnClickListener((view -> onDateItemClick(v, tvContent, ivSelect, index, view)));

        binding.mViewFilter.layoutDateItems.addView(v);
    }

    /**
     * Tapping the selected chip clears the date choice. Tapping another chip selects it and
     * redraws all chips. timeFilter is cleared at once and rebuilt from selectedDateIndex on
     * drawer close.
     */
    private void onDateItemClick(View v, TextView tvContent, ImageView ivSelect, Integer index, View view) {
        timeFilter = null;
        if (v.isSelected()) {
            selectedDateIndex = -1;
            v.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelect.setVisibility(View.GONE);
            if (index == 3) {
                binding.mViewFilter.llCustomDate.setVisibility(View.GONE);
                setDefaultDateRange();
            }
        } else {
            selectedDateIndex = index;
            refreshDateItems();
        }
        filterChanged = true;
    }

    /**
     * Floor rounding on dayOfWeek gives midnight at the start of the day, and the ceiling minus 1
     * ms gives the last millisecond. For example, at 15:30 the range runs from 00:00:00.000 to
     * 23:59:59.999 of that day. For the custom end date, the text parses to midnight, whose
     * ceiling would be that same instant. Adding 1 ms first pushes the ceiling to the next
     * midnight, so the chosen end day is included in full.
     */
    private void fillTimeFilter(Integer dateIndex, FilterTimeReqModel timeFilter) {
        switch (dateIndex) {
            case 0:
                timeFilter.timeStart = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                timeFilter.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 1:
                timeFilter.timeStart = DateTime.now().minusDays(1).dayOfWeek().roundFloorCopy().getMillis();
                timeFilter.timeEnd = DateTime.now().minusDays(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 2:
                timeFilter.timeStart = DateTime.now().minusDays(2).dayOfWeek().roundFloorCopy().getMillis();
                timeFilter.timeEnd = DateTime.now().minusDays(2).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 3:
                timeFilter.timeStart = new DateTime(binding.mViewFilter.tvStartDate.getText().toString()).dayOfWeek().roundFloorCopy().getMillis();
                timeFilter.timeEnd = (new DateTime(binding.mViewFilter.tvEndDate.getText().toString()).plusMillis(1).dayOfWeek().roundCeilingCopy()).getMillis() - 1;
                break;
        }
    }

    /**
     * Both text views get today's date. The start value comes from midnight today, so the default
     * range is today only.
     */
    private void setDefaultDateRange() {
        DateTime date = DateTime.now();
        binding.mViewFilter.tvStartDate.setText(new DateTime(date.dayOfWeek().roundFloorCopy().getMillis()).toString("YYYY-MM-dd"));
        binding.mViewFilter.tvEndDate.setText(new DateTime(date).toString("YYYY-MM-dd"));
    }

    /**
     * Maps a chip index back to its express code through the expresses list fetched in initView.
     */
    private void collectExpressCode(Integer expressIndex, List<String> selectedExpressCodes) {
        selectedExpressCodes.add(expresses.get(expressIndex).expressCode);
    }

    /**
     * Rebuilds all express chips. Their selected state comes from selectedExpressIndexes, so this
     * also clears the highlights after a reset.
     */
    private void refreshExpressItems() {
        if (binding.mViewFilter.flexExpress.getChildCount() > 0) {
            binding.mViewFilter.flexExpress.removeAllViews();
        }
        for (int i = 0; i < expresses.size(); i++) {
            addExpressItem(expresses.get(i), i);
        }
    }

    /**
     * The name view is tagged with the express code. The chip's click handler works with the
     * position index, which is what selectedExpressIndexes stores.
     */
    private void addExpressItem(Express express, Integer index) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_filter_express_item, null);
        TextView tvExpressName = v.findViewById(R.id.tvExpressName);
        ImageView ivLogo = v.findViewById(R.id.ivExpLogo);
        ImageView ivSelect = v.findViewById(R.id.ivSelectBadge);
        ivLogo.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
        tvExpressName.setText(express.expressName);
        tvExpressName.setTag(express.expressCode);
        tvExpressName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        if (!selectedExpressIndexes.isEmpty() && selectedExpressIndexes.contains(index)) {
            v.setSelected(true);
            v.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            v.setSelected(false);
            v.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelect.setVisibility(View.GONE);
        }
        v.setOnClickListener((view -> onExpressItemClick(v, index, ivSelect, view)));

        binding.mViewFilter.flexExpress.addView(v);
    }

    /**
     * Unlike the date chips, express chips toggle independently, so several expresses can be
     * selected at once. Only the index set changes here; the codes are rebuilt on drawer close.
     */
    private void onExpressItemClick(View v, Integer index, ImageView ivSelect, View view) {
        if (v.isSelected()) {
            selectedExpressIndexes.remove(index);
            v.setSelected(false);
            v.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelect.setVisibility(View.GONE);
        } else {
            selectedExpressIndexes.add(index);
            v.setSelected(true);
            v.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelect.setVisibility(View.VISIBLE);
        }
        filterChanged = true;
    }

    /**
     * The filter button is grey with the no-filter icon when no date and no express is selected.
     * Otherwise it uses the primary colour and the active icon, with the icon padded by 8dp.
     */
    private void updateFilterIcon() {
        if (selectedDateIndex == -1 && selectedExpressIndexes.size() == 0) {
            binding.tvFilter.setTextColor(getResources().getColor(R.color.c_999999));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_no_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8));
        } else {
            binding.tvFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_notify;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public Context getViewContext() {
        // The activity itself is the context used to inflate tag views in bindItem.
        return this;
    }
}
