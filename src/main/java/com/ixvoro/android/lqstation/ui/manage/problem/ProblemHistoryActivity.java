/*
 * Shows a searchable, paged list of problem waybills and lets the operator act on each one: pick
 * it up directly or by photo, send an SMS, reject it with a template reason, cancel a sign-off, or
 * call the receiver. The activity builds requests and passes them to ProblemPresenter, which
 * answers later through the ProblemContract.View callbacks such as onSearchResult and
 * onSelectPickupResult. Because answers arrive asynchronously, a row action first stores its
 * adapter index in selectedPosition; the callback then edits that row's Details in place and
 * redraws it, and usually resets the index to -1. Screens opened for a result (detail 4001, scan
 * 1000, photo pickup 2004, batch pickup 5002) report back through onActivityResult. RxBus events
 * refresh tags, reload the list after account binding, and upload call records.
 */
package com.ixvoro.android.lqstation.ui.manage.problem;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.SearchGoodsBaseBinding;
import com.ixvoro.android.lqstation.binding.ViewWayBillRelatedHintBinding;
import com.ixvoro.android.lqstation.binding.WaybillListItemBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemBillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel.Details;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.ConfirmDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.TextChangeWatcher;
import com.ixvoro.android.lqstation.widget.MessageTypeDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * 问题件历史界面
 */
public class ProblemHistoryActivity extends AppCompatActivity implements BaseView<SearchGoodsBaseBinding>, ProblemContract.View {
    /**
     * Holds the screen's data-binding views, set through setActivityBinding; initView, initList,
     * loadData and the search callbacks all read it.
     */
    private SearchGoodsBaseBinding activityBinding;
    /**
     * Created in initPresenter as a ProblemPresenter bound to this view; every server request and
     * every tag or express lookup goes through it.
     */
    private ProblemContract.Presenter presenter;
    /**
     * Collects the RxBus subscriptions made in initView and is exposed through getDisposables.
     */
    private CompositeDisposable disposables;
    /**
     * Holds the "bind courier" dialog from onSearchError so the DispatchInfoHolder subscription
     * can dismiss it after a successful binding.
     */
    private AlertDialog confirmDialog;

    /**
     * The row whose phone number was tapped; showCallDialog reads its express code, bill code and
     * phone, including after the permission round trip.
     */
    private Details selectedDetails;

    /**
     * 当前操作的列表位置
     */
    private int selectedPosition = -1;
    /**
     * The next page to request. It is set back to 1 for a new search, refresh or batch-pickup
     * return, and onSearchResult increments it only while more pages remain.
     */
    private int pageIndex = 1;
    // 拨打电话使用的列表位置，与 selectedPosition 分开
    private int callPosition = -1;

    /**
     * Each row shows one Details record. Because rows are recycled, bindItem resets every
     * status-dependent view before applying the status switch.
     */
    private BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {
        // Records the row and opens the waybill detail screen with request code 4001;
        // onActivityResult then applies the returned status to the row stored in selectedPosition.
        @Override
        public void onItemBound(WaybillListItemBinding itemBinding, int position) {
            selectedPosition = position;
            Details details = (Details) getItem(position);
            BestRoute.build("/manage/WaybillDetailActivity")
                    .withString("billCode", details.billCode)
                    .withString("expressCode", details.expressCode)
                    .navigationForResult(ProblemHistoryActivity.this, 4001);
        }

        // Fills a row from its Details record and wires its action buttons. The click lambdas
        // capture billCode, expressCode and details at bind time, so a click acts on the record
        // bound here.
        @Override
        public void bindItem(WaybillListItemBinding itemBinding, int position) {
            Details details = (Details) getItem(position);
            String billCode = details.billCode;
            String expressCode = details.expressCode;
            itemBinding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(details.expressCode));
            itemBinding.tvBillCode.setText(details.expressName + "　" + billCode);
            itemBinding.tvStatus.setText(StatusMapper.statusLabel(details.statusCode));

            // The phone text stays empty when the receiver has no phone number. In that case the
            // call icon and the click listener are also removed, so a recycled row does not keep
            // an old call action.
            String phone = "";
            itemBinding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(details.receiverName) ? "" : details.receiverName));
            if (!TextUtils.isEmpty(details.receiverPhone)) {
                // A number that already contains "*" is treated as masked: it is shown as
                // received, in the reject colour, with no icon and no call action.
                if (details.receiverPhone.contains("*")) {
                    phone = details.receiverPhone;
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.status_reject));
                    itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    itemBinding.tvReceiverPhone.setOnClickListener(null);
                } else {
                    // A full number is displayed through maskPhone, but the click handler dials
                    // the unmasked details.receiverPhone.
                    phone = StringUtil2.maskPhone(details.receiverPhone);
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.c_333333));
                    itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_phone), null);
                    itemBinding.tvReceiverPhone.setOnClickListener(v -> {
                        selectedDetails = (Details) getItem(position);
                        // Stores the row in callPosition, not selectedPosition, so a later action
                        // result that clears selectedPosition does not lose the row that the
                        // post-call upload needs.
                        callPosition = position;
                        // Both call-log permissions must be present before the dialog opens. If
                        // they are missing, request 1005 is made, and onRequestPermissionsResult
                        // opens the dialog whether or not they were granted.
                        if (!PermissionHelper.hasPermissions(ProblemHistoryActivity.this, new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG})) {
                            PermissionHelper.requestPermissions(ProblemHistoryActivity.this, 1005, false, new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG});
                        } else {
                            showCallDialog();
                        }
                    });
                }
            } else {
                itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                itemBinding.tvReceiverPhone.setOnClickListener(null);
            }
            itemBinding.tvReceiverPhone.setText(phone);
            itemBinding.tvGoodsNumber.setText(details.goodsNumber);


            // 短信图标显示、状态
            itemBinding.tvMessageStatus.setText("");
            itemBinding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!CollectionUtils.isEmpty(details.messageList)) {
                int smsIcon = StatusMapper.messageStatusIcon(details.messageList);
                // Only the first message decides the text. A result of -1 shows "--". Otherwise
                // "失败" appears when the icon is the send-failure icon and the result is not 2; for
                // example, a failure icon with result 2 shows no text.
                if (details.messageList.get(0).result == -1) {
                    itemBinding.tvMessageStatus.setText("--");
                } else {
                    itemBinding.tvMessageStatus.setText(StatusMapper.isSendFailIcon(smsIcon) && details.messageList.get(0).result != 2 ? "失败" : "");
                }
                // -1 means no icon. The drawable cleared above then stays empty.
                if (smsIcon != -1) {
                    itemBinding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(smsIcon), null);
                    // The padding of 12 is in pixels and separates the icon from the status text.
                    itemBinding.tvMessageStatus.setCompoundDrawablePadding(12);
                }
            }

            itemBinding.tvInstorageTime.setText("入库时间：" + new DateTime(details.instorageTime).toString("YYYY-MM-dd HH:mm"));
            // Problem type is always shown on this screen, while the views below are hidden by
            // default and re-enabled only by the matching status case.
            itemBinding.tvProblemType.setVisibility(View.VISIBLE);
            itemBinding.tvProblemType.setText("问题件类型：" + details.problem);

            // The label is reset to "出库" because status "60" changes it to "再次出库", and a recycled
            // row would otherwise keep that label.
            itemBinding.tvPickup.setText("出库");
            itemBinding.tvPickup.setVisibility(View.VISIBLE);
            itemBinding.tvPhotoPickup.setVisibility(View.VISIBLE);
            itemBinding.tvSendSms.setVisibility(View.VISIBLE);

            itemBinding.tvReject.setVisibility(View.GONE);
            itemBinding.viewPickedMark.setVisibility(View.GONE);
            itemBinding.tvInstorageDays.setVisibility(View.GONE);
            itemBinding.tvUpdateTime.setVisibility(View.GONE);
            itemBinding.tvCancelSign.setVisibility(View.GONE);
            itemBinding.llTags.setVisibility(View.GONE);

            // Status codes other than 20, 30, 40 and 60 keep the defaults above, with pickup,
            // photo pickup and SMS visible.
            if (!TextUtils.isEmpty(details.statusCode)) {
                switch (details.statusCode) {
                    // Status "20" uses plain primary-colour status text, and all three action
                    // buttons are hidden.
                    case "20":
                        itemBinding.tvStatus.setBackground(null);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        itemBinding.tvPickup.setVisibility(View.GONE);
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);
                        break;
                    case "30":// 待出库
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_status_wait_pick);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.white));
                        itemBinding.tvInstorageDays.setVisibility(View.VISIBLE);
                        itemBinding.tvInstorageDays.setText(String.format("入库天数：%s天", details.instorageDays));

                        // Tags are loaded lazily from the presenter and cached on the Details
                        // record, so later binds reuse them. An empty list replaces null, so
                        // sorting and filtering always receive a list.
                        if (details.tags == null) {
                            details.tags = presenter.getCustomerTags(details.receiverName, details.receiverPhone);
                        }

                        if (details.tags == null) {
                            details.tags = new ArrayList<>();
                        }
                        Collections.sort(details.tags, new Tag.TagComparator());

                        // filterTags is asked for up to 4 tags. If 4 come back, the last one is
                        // dropped and an ellipsis view is added instead, so at most 3 tags are
                        // drawn. For example, 4 tags give 3 tag views plus "…", and 2 tags give 2
                        // tag views.
                        List<Tag> subTags = presenter.filterTags(details.tags, 4);
                        if (CollectionUtils.isEmpty(subTags)) {
                            itemBinding.llTags.setVisibility(View.GONE);
                        } else {
                            itemBinding.llTags.setVisibility(View.VISIBLE);
                            // 重置标签
                            if (itemBinding.llTags.getChildCount() > 1) {
                                // Keeps the first child and removes every view added by an earlier
                                // bind, so a recycled row does not pile up tag views.
                                itemBinding.llTags.removeViews(1, itemBinding.llTags.getChildCount() - 1);
                            }
                            boolean hasMoreTag = false;
                            if (subTags.size() > 3) {
                                hasMoreTag = true;
                                subTags.remove(subTags.size() - 1);
                            }
                            for (Tag tag : subTags) {
                                View tagView = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                                ImageUtils.bindTagView(tagView, tag, true);
                                itemBinding.llTags.addView(tagView);
                            }
                            if (hasMoreTag) {
                                TextView nextTextView = new TextView(getViewContext());
                                // The ellipsis takes its style from the last tag still shown,
                                // after the fourth one was removed.
                                ImageUtils.setEllipsisStyle(nextTextView, subTags.get(subTags.size() - 1).isSysTag);
                                itemBinding.llTags.addView(nextTextView);
                            }
                        }
                        break;
                    case "40":// 已出库
                        itemBinding.tvStatus.setBackground(null);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
                        itemBinding.tvUpdateTime.setVisibility(View.VISIBLE);
                        // The pickup time is formatted with Joda's "YYYY-MM-dd HH:mm" pattern, the
                        // same pattern as the storage time above.
                        itemBinding.tvUpdateTime.setText(String.format("出库时间：%s", new DateTime(details.pickupTime).toString("YYYY-MM-dd HH:mm")));
                        itemBinding.tvPickup.setVisibility(View.GONE);
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);
                        itemBinding.viewPickedMark.setVisibility(View.VISIBLE);
                        break;
                    case "60": // 已退回
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.white));
                        itemBinding.tvUpdateTime.setVisibility(View.VISIBLE);
                        itemBinding.tvUpdateTime.setText(String.format("退回时间：%s", new DateTime(details.rejectedTime).toString("YYYY-MM-dd HH:mm")));
                        // A returned parcel keeps the pickup button visible but relabelled, and
                        // showPickupConfirm adds a charge warning for status "60".
                        itemBinding.tvPickup.setText("再次出库");
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);
                        itemBinding.tvReject.setVisibility(View.GONE);

                        // cancelSign is a nullable Boolean. Null leaves the button hidden, true
                        // shows a disabled "已申请取消", and false shows an enabled "取消签收".
                        if (details.cancelSign != null) {
                            itemBinding.tvCancelSign.setVisibility(View.VISIBLE);
                            if (details.cancelSign) {
                                itemBinding.tvCancelSign.setText("已申请取消");
                                itemBinding.tvCancelSign.setTextColor(getResources().getColor(R.color.c_999999));
                                itemBinding.tvCancelSign.setEnabled(false);
                            } else {
                                itemBinding.tvCancelSign.setText("取消签收");
                                itemBinding.tvCancelSign.setTextColor(getResources().getColor(R.color.green));
                                itemBinding.tvCancelSign.setEnabled(true);
                            }
                        }
                        break;
                }
            }

            // 出库
            itemBinding.tvPickup.setOnClickListener(v -> {
                // Stores the row before the confirmation dialog opens, so onSelectPickupResult can
                // mark this row as picked up ("40").
                selectedPosition = position;
                showPickupConfirm(billCode, expressCode, details.statusCode);
            });
            // 拍照出库
            itemBinding.tvPhotoPickup.setOnClickListener(v -> {
                selectedPosition = position;
                // Opens the single photo pickup screen for result 2004; onActivityResult then sets
                // the row to "40" and may show related waybills.
                BestRoute.build("/outbound/OutBoundPhotoSingleActivity")
                        .withString("billCode", details.billCode)
                        .withString("expressCode", details.expressCode)
                        .navigationForResult(ProblemHistoryActivity.this, 2004);
            });
            itemBinding.tvSendSms.setOnClickListener(v -> {
                new MessageTypeDialog(ProblemHistoryActivity.this, msgType -> {
                    // The row is stored only after a message type is chosen, so dismissing the
                    // type dialog leaves selectedPosition unchanged.
                    selectedPosition = position;
                    SmsSendReqModel req = new SmsSendReqModel();
                    req.messageType = msgType;

                    List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
                    SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
                    waybill.billCode = billCode;
                    waybill.expressCode = expressCode;
                    waybills.add(waybill);
                    // A single-waybill request with sort 1 and the chosen message type;
                    // onSmsSendResult marks the stored row's messageResult as 1 on success.
                    req.sort = 1;
                    req.waybills = waybills;
                    presenter.sendSms(req);
                }).show();
            });
            // 模板退回
            itemBinding.tvReject.setOnClickListener(v -> {
                // The row is stored before the templates load, because submitReject reads the bill
                // from selectedPosition when a reason is chosen.
                selectedPosition = position;
                presenter.loadRejectTemplates();
            });
            // 取消签收
            itemBinding.tvCancelSign.setOnClickListener(v -> new AlertDialog.Builder(getViewContext())
                    .setMessage("是否确认取消签收？")
                    .setPositiveButton("确定", (di, which) -> {
                        // The row is stored only when the user confirms, and onCancelSignResult
                        // then sets cancelSign on it.
                        selectedPosition = position;
                        CancelSignReqModel signReqModel = new CancelSignReqModel();
                        signReqModel.billCode = billCode;
                        signReqModel.expressCode = expressCode;
                        presenter.cancelSign(signReqModel);
                    })
                    .setNegativeButton("取消", null).show());
        }
    }.setErrorView(R.layout.empty_view_sad, binding -> bindEmptyView(binding));

    /**
     * Returns the presenter created by initPresenter.
     */
    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setActivityBinding(SearchGoodsBaseBinding activityBinding) {
        this.activityBinding = activityBinding;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this activity as its view, so all of its callbacks land in the
        // methods below.
        presenter = new ProblemPresenter(this);
    }

    @Override
    public void initView() {
        // The container must exist before the RxBus subscriptions below are added to it. initList
        // must attach the adapter before loadData can deliver rows.
        disposables = new CompositeDisposable();
        initList();
        loadData();
        // Raw input type makes the keyboard numeric while leaving the text free to hold any
        // characters, such as a pasted name.
        activityBinding.etSearchGoods.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        activityBinding.btnSearch.setOnClickListener(v -> {
            Analytics.logButtonClick("问题件列表", "搜索");
            // A new search always restarts at page 1, so onSearchResult replaces the list instead
            // of appending to it.
            pageIndex = 1;
            loadData();
        });
        activityBinding.ivClear.setOnClickListener(v -> activityBinding.etSearchGoods.setText(""));
        activityBinding.etSearchGoods.addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onContentChanged(CharSequence s) {
                if (s.length() == 0) {
                    activityBinding.ivClear.setVisibility(View.GONE);
                } else {
                    activityBinding.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        activityBinding.etSearchGoods.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME search action and a hardware search key run the same path as the search
            // button.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                activityBinding.btnSearch.performClick();
                return true;
            }
            return false;
        });
        activityBinding.tvScan.setOnClickListener(v -> {
            // The fast double-click guard stops two scanner screens from opening; the scan result
            // comes back as request 1000.
            if (!CollectionUtils.isFastDoubleClick()) {
                Analytics.logButtonClick("问题件列表", "扫描搜索");
                CollectionUtils.hideKeyboard(activityBinding.etSearchGoods);
                BestRoute.build("/scan/BScanActivity").navigationForResult(this, 1000);
            }
        });

        disposables.add(RxBus.getInstance().toObservable(ModelHolders.DispatchInfoHolder.class).subscribe(status -> {
            // Status 1 in a dispatch event means the courier binding went through: the list is
            // reloaded and the binding dialog is closed.
            if (status.getDispatchInfo().status == 1) {
                loadData();
                confirmDialog.dismiss();
            }
        }));

        disposables.add(RxBus.getInstance().toObservable(ModelHolders.TagRefreshHolder.class).subscribe(tagEvent -> {
            // After a tag change, the tags of the stored row are fetched again so the chips on
            // that row update.
            if (selectedPosition != -1) {
                ((Details) adapter.getItem(selectedPosition)).tags = presenter.getCustomerTags(((Details) adapter.getItem(selectedPosition)).receiverName,
                        ((Details) adapter.getItem(selectedPosition)).receiverPhone);
                adapter.notifyItemChanged(selectedPosition);
            }
        }));

        // A search string passed in the intent fills the box and runs a search at once, replacing
        // the empty-query load started above.
        String searchContent = getIntent().getStringExtra("search_content");
        if (searchContent != null) {
            activityBinding.etSearchGoods.setText(searchContent);
            activityBinding.btnSearch.performClick();
        }

        // 电联后
        disposables.add(RxBus.getInstance().toObservable(ModelHolders.BeforeCallHolder.class).subscribe(e -> {
            // Uploads a call record only when all of these hold: a call row is pending, the call
            // was started from this screen (the SpConfig flag set in showCallDialog), the number
            // matches that row's receiver, and a call time is present.
            if (e != null && callPosition != -1) {
                BeforeCallInfoModel info = e.getBeforeCallInfo();
                Details details = (Details) adapter.getTypedItem(callPosition);
                if (callPosition < adapter.items.size() && SpConfig.getInstance().isDianLianCall()
                        && e.getBeforeCallInfo().phoneNum.equals(details.receiverPhone)
                        && !TextUtils.isEmpty(info.beforeCallTime)) {
                    // The row and the flag are cleared before uploading, so a repeated event for
                    // the same call is ignored.
                    callPosition = -1;
                    SpConfig.getInstance().setDianLianCall(false);
                    BeforeCallReqModel beforeCallReq = new BeforeCallReqModel();
                    beforeCallReq.expressCode = details.expressCode;
                    beforeCallReq.billCode = details.billCode;
                    beforeCallReq.beforeCallInfo = info;
                    presenter.uploadBeforeCall(beforeCallReq);
                }
            }
        }));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * 初始化列表
     */
    private void initList() {
        activityBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 9 dp divider, converted to pixels for the current screen
        // density.
        activityBinding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        activityBinding.recyclerView
                .setAnimationEnabled(true)
                .setAdapter(adapter);

        // Load-more stays off until onSearchResult finds more pages after page 1, and
        // onSearchError turns it off again.
        activityBinding.smartRefreshLayout.setEnableLoadMore(false);
        activityBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page that pageIndex already points to, since
                // onSearchResult advanced it after the last page.
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Analytics.logCustomInt("问题件列表", "下拉刷新", 1);
                // A pull-to-refresh clears the error view and reloads from page 1 with the current
                // search text.
                adapter.setError(false);
                pageIndex = 1;
                loadData();
                refreshLayout.i(false);
            }
        });
    }

    /**
     * 搜索
     */
    private void loadData() {
        // Each request sends the current search text, page pageIndex and a page size of 10. The
        // answer arrives in onSearchResult or onSearchError.
        adapter.setError(false);
        ProblemBillSearchReqModel problemBillSearchReqModel = new ProblemBillSearchReqModel();
        problemBillSearchReqModel.queryInfo = activityBinding.etSearchGoods.getText().toString();
        problemBillSearchReqModel.page = pageIndex;
        problemBillSearchReqModel.size = 10;
        presenter.searchProblemBills(problemBillSearchReqModel);

        // Hides the keyboard whichever control started the search.
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
    }

    /**
     * 空数据视图
     */
    private static void bindEmptyView(ViewDataBinding vdBinding) {
        // Fills the sad-face view registered through setErrorView with a hint listing the accepted
        // search terms: bill number, shelf number, receiver name or the last 4 digits of the
        // phone.
        ErrorNoticeBinding binding = (ErrorNoticeBinding) vdBinding;
        binding.noticeText.setText("没找到符合条件的快递\n\n\n"
                + "输入运单编号/货架编号/收件人姓名或手机号后4位，点击搜索按钮后开始搜索");
    }


    /**
     * 显示出库确认框
     */
    private void showPickupConfirm(String billCode, String expressCode, String statusCode) {
        // Returned parcels ("60") get an extra red warning that cancelling the sign-off after
        // pickup is charged.
        CharSequence msg = "是否确认出库？";
        if ("60".equals(statusCode)) {
            msg = StringUtil2.fromHtml(String.format("是否确认出库？<br/><font color='#d13d38'>%s</font>", "注意：出库后再申请取消签收将被收费，请谨慎操作。"));
        }
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton("确认", (dialog, which) -> doPickup(billCode, expressCode, dialog, which))
                .setNegativeButton("取消", null).show();
    }

    /**
     * 出库
     */
    private void doPickup(String billCode, String expressCode, DialogInterface dialog, int which) {
        // The pickup request carries only the bill and express codes; onSelectPickupResult handles
        // the answer.
        WayBill wayBill = new WayBill();
        wayBill.billCode = billCode;
        wayBill.expressCode = expressCode;
        ScanSelectPickupReqModel req = new ScanSelectPickupReqModel(wayBill);
        presenter.pickup(req);
    }

    /**
     * 出库成功后，提示同一收件人剩余待出库的运单
     *
     * @param expressCode 快递公司
     * @param billCode    运单
     * @param relatedData 相同手机号的单子
     */
    private void showPickupSuccess(String expressCode, String billCode, List<WaybillListItemResModel> relatedData) {
        // Shows the express name, the bill code, the masked phone of the first related waybill and
        // the number of related waybills. Both callers pass a non-empty list, which this method
        // needs because it reads item 0.
        ViewWayBillRelatedHintBinding binding = (ViewWayBillRelatedHintBinding) DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.view_way_bill_related_hint, null, false);
        binding.tvTitle.setText(String.format("%s %s 出库成功", presenter.getExpress(expressCode).expressName, billCode));
        binding.tvContent.setText(StringUtil2.fromHtml(String.format("收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", StringUtil2.maskPhone(relatedData.get(0).receiverPhone), relatedData.size())));

        new AlertDialog.Builder(this).setView(binding.getRoot()).setCancelable(false)
                .setPositiveButton("去出库", (dialog, which) -> goBatchPickup(relatedData, dialog, which))
                .setNegativeButton("忽略", null).show();
    }

    /**
     * 去批量出库
     */
    private void goBatchPickup(List relatedData, DialogInterface dialog, int which) {
        // Sends the related waybills to batch pickup as JSON. Returning with RESULT_OK (request
        // 5002) reloads the list from page 1.
        BestRoute.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .withString("dataList", JsonUtils.toJson(relatedData))
                .navigationForResult(this, 5002);
    }

    @Override
    public void onSearchResult(ProblemBillSearchResModel data) {
        // The total shown here is data.total, while paging compares pageIndex with data.records.
        activityBinding.tvSearchCount.setVisibility(View.VISIBLE);
        activityBinding.tvSearchCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", data.total)));
        activityBinding.smartRefreshLayout.finishRefresh();
        // When pageIndex has reached data.records, this is the last page and load-more is closed.
        // Otherwise pageIndex moves on. For example, with records 3, page 1 replaces the list and
        // sets pageIndex to 2, page 2 appends and sets it to 3, and page 3 appends and stops
        // load-more.
        if (pageIndex >= data.records) {
            if (pageIndex == 1) {
                adapter.setItems(data.rows);
                activityBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.addItems(data.rows);
            }
            activityBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (pageIndex == 1) {
                adapter.setItems(data.rows);
                activityBinding.recyclerView.smoothScrollToPosition(0);
                // Load-more is turned on only from a first page that has more pages behind it.
                activityBinding.smartRefreshLayout.setEnableLoadMore(true);
            } else {
                adapter.addItems(data.rows);
            }
            activityBinding.smartRefreshLayout.finishLoadMore();
            pageIndex += 1;
        }
    }

    @Override
    public void onSearchError(int errId, String errMsg) {
        // Error 3008 means an account binding is needed. Staff who are not admins and lack the
        // "入库" function get a notice that leaves the screen. Everyone else gets a binding prompt.
        if (errId == 3008) {
            if (!SessionManager.getInstance().isAdmin()
                    && !SessionManager.getInstance().hasFunction("入库")) {
                new AlertDialog.Builder(this).setMessage("请先联系店主，在邻里驿站-远达快递辅助功能中绑定如来神掌小件员账号。")
                        .setCancelable(false)
                        .setPositiveButton("知道了", this::onDismissDialogClick)
                        .show();
            } else {
                confirmDialog = new AlertDialog.Builder(this).setTitle("请绑定远达快递员")
                        .setMessage("查看问题件列表，请先绑定远达快递员账号")
                        .setPositiveButton("去绑定", null)
                        .setNegativeButton("取消", this::onErrorDialogBack).setCancelable(false).show();
                // The positive button's listener is replaced after show(), so tapping it opens the
                // binding screen without closing the dialog. The dialog is closed only by the
                // DispatchInfoHolder event in initView.
                confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    BestRoute.build("/my/accountbind/AccountBindActivity")
                            .withBoolean("key_from_problem", true)
                            .navigation();
                });
            }
        } else {
            ToastUtil.showShortToast(errMsg);
        }
        // On any error the list is emptied and the error view is shown, the count is hidden, and
        // load-more is turned off.
        adapter.setItems((List) null);
        adapter.setError(true);
        activityBinding.tvSearchCount.setVisibility(View.GONE);
        activityBinding.smartRefreshLayout.finishRefresh();
        activityBinding.smartRefreshLayout.setEnableLoadMore(false);
    }

    private void onErrorDialogBack(DialogInterface dialog, int which) {
        // Leaves the screen when the binding prompt is cancelled.
        onBackPressed();
    }

    private void onDismissDialogClick(DialogInterface dialog, int which) {
        // Leaves the screen after the no-permission notice.
        onBackPressed();
    }

    @Override
    public void onRejectResult(BillStatusResModel data) {
        // A successful return sets the stored row to "60". For BESTEXP the row stays selected so
        // that a direct cancel sign-off can mark it; for other companies it is cleared.
        if (data.resultCode == 1) {
            ToastUtil.showShortToast("快递退回成功");
            updateStatus("60", null);
            if (data.expressCode.equals("BESTEXP")) {
                // 直接取消签收
                new AlertDialog.Builder(this).setMessage("是否直接取消签收？")
                        .setPositiveButton("取消签收", (dialog, which) -> requestCancelSign(data, dialog, which))
                        .setNegativeButton("关闭", null)
                        .show();
            } else {
                selectedPosition = -1;
            }
        } else {
            // On failure the server's reason is shown and the stored row is released.
            new AlertDialog.Builder(this).setTitle("快递退回结果").setMessage("单号【" + data.billCode + "】退回失败\n" + data.resultDesc)
                    .setPositiveButton("知道了", null).show();
            selectedPosition = -1;
        }
    }

    private void requestCancelSign(BillStatusResModel data, DialogInterface dialog, int which) {
        // Builds the cancel request from the return response rather than the row, and the answer
        // arrives in onCancelSignResult.
        presenter.cancelSign(new CancelSignReqModel(data.billCode, data.expressCode));
    }

    @Override
    public void onCancelSignResult(BillStatusResModel data) {
        // On success, the stored row is redrawn as "已申请取消" and disabled. The row is released in
        // every case.
        if (data.resultCode == 1) {
            ToastUtil.showShortToast("申请取消成功");
            if (selectedPosition != -1) {
                ((Details) adapter.getItem(selectedPosition)).cancelSign = true;
                adapter.notifyItemChanged(selectedPosition);
            }
        } else {
            new AlertDialog.Builder(this).setTitle("取消签收结果").setMessage("单号【" + data.billCode + "】申请取消失败\n" +data.resultDesc)
                    .setPositiveButton("知道了", null).show();
        }
        selectedPosition = -1;
    }

    @Override
    public void showRejectReasons(List<TemplateRejectResModel> data) {
        // Choosing a reason submits the return for the stored row. "自定义" opens the template editor
        // with the dialog's current items as JSON.
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);
        dialog.setTitle("请选择异常退回原因").setSelectMode(1)
                .setSecondButton("自定义", () -> {
                    BestRoute.build("/reject/TemplateActivity")
                            .withString("tempreject", JsonUtils.toJson(dialog.adapter.items)).navigation();
                })
                .setItems(data, (i, obj) -> submitReject(i, obj))
                .show();
    }

    /**
     * Reads the bill from selectedPosition, which the reject button stored before the templates
     * loaded.
     */
    private void submitReject(int itemPosition, Object obj) {
        RejectGoodsReqModel reqModel = new RejectGoodsReqModel();
        reqModel.billCode = ((Details) adapter.getItem(selectedPosition)).billCode;
        reqModel.expressCode = ((Details) adapter.getItem(selectedPosition)).expressCode;
        reqModel.rejectReason = ((TemplateRejectResModel) obj).content;
        presenter.reject(reqModel);
    }

    @Override
    public void onCallInfoUploaded(boolean success) {
        // After a successful upload, a CountHolder event tells other screens to refresh their
        // counts.
        if (success) {
            ToastUtil.showShortToast("电联信息上传成功");
            RxBus.getInstance().post(new ModelHolders.CountHolder());
        }
    }


    @Override
    public void onSelectPickupResult(SelectPickupResModel data) {
        // On success the stored row becomes "40". If the same receiver has other waybills waiting,
        // a dialog offers batch pickup; otherwise a toast confirms the pickup. The row is released
        // either way.
        if (data.resultCode == 1) {
            updateStatus("40", null);
            Analytics.logEvent("出库数量统计", "列表单号出库");
            if (CollectionUtils.isEmpty(data.waybillsRelated)) {
                ToastUtil.showShortToast(String.format("%s %s出库成功", presenter.getExpress(data.expressCode).expressName, data.billCode));
            } else {
                showPickupSuccess(data.expressCode, data.billCode, data.waybillsRelated);
            }
        } else {
            new AlertDialog.Builder(this).setTitle("出库结果").setMessage("单号【" + data.billCode + "】出库失败\n" + data.resultDesc)
                    .setPositiveButton("知道了", null).show();
        }
        selectedPosition = -1;
    }

    @Override
    public void onSmsSendResult(SmsSendResModel data) {
        // On success, messageResult is set to 1 on the stored row and an SmsSentHolder event is
        // posted. On failure, the server message is shown.
        if (data.success) {
            ToastUtil.showShortToast("信息已发送");
            ((Details) adapter.getItem(selectedPosition)).messageResult = 1;
            adapter.notifyItemChanged(selectedPosition);
            RxBus.getInstance().post(new ModelHolders.SmsSentHolder());
        } else {
            new AlertDialog.Builder(this).setTitle("信息发送结果").setMessage("单号【" + data.billCode + "】\n" + data.message)
                    .setPositiveButton("知道了", null).show();
        }
        selectedPosition = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the new status in "goodsType" and, as JSON in "request", the
        // stored data that updateStatus compares with the row.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            updateStatus(data.getStringExtra("goodsType"), JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class));
        }
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // An empty scan result is ignored. Otherwise the code is placed in the box, with the
            // cursor at its end, and searched.
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                activityBinding.etSearchGoods.setText(data.getStringExtra("result"));
                activityBinding.etSearchGoods.setSelection(data.getStringExtra("result").length());
                activityBinding.btnSearch.performClick();
            }
        }

        if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
            // The row becomes "40" even when no data comes back. Related waybills are offered only
            // when the returned list is not empty.
            updateStatus("40", null);
            if (data != null) {
                List<WaybillListItemResModel> relatedData = JsonUtils.fromJson(data.getStringExtra("waybillRelated"),
                        new TypeReference<List<WaybillListItemResModel>>() {
                        });
                if (!CollectionUtils.isEmpty(relatedData)) {
                    showPickupSuccess(data.getStringExtra("express"), data.getStringExtra("billCode"), relatedData);
                }
            }
        }
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            loadData();
        }
    }

    /**
     * 更新状态
     *
     * @param statusCode 新状态
     * @param request    入库的传参
     */
    private void updateStatus(String statusCode, StoreGoodsReqModel request) {
        // An index past the end of the list, for example after a reload shrank it, is ignored. An
        // index of -1 also does nothing.
        if (selectedPosition >= adapter.items.size()) {
            return;
        }
        if (selectedPosition != -1) {
            // A changed status is written to the row, the row is redrawn, and a CountHolder event
            // is posted. This branch keeps selectedPosition.
            if (!TextUtils.equals(statusCode, ((Details) adapter.getItem(selectedPosition)).statusCode)) {
                ((Details) adapter.getItem(selectedPosition)).statusCode = statusCode;
                adapter.notifyItemChanged(selectedPosition);
                RxBus.getInstance().post(new ModelHolders.CountHolder());
            } else if (request != null && TextUtils.equals(statusCode, "30")) {
                // For a status that stays "30", the row is refreshed only if a stored field
                // differs from the request. Empty and null count as equal where nullIfEmpty is
                // applied; for example, a row goodsNumber of "" matches a request value of null. A
                // null request messageResult counts as matching.
                if (!(TextUtils.equals(((Details) adapter.getItem(selectedPosition)).expressCode, StringUtil2.nullIfEmpty(request.expressCode))
                        && TextUtils.equals(((Details) adapter.getItem(selectedPosition)).receiverName, StringUtil2.nullIfEmpty(request.receiverName))
                        && TextUtils.equals(((Details) adapter.getItem(selectedPosition)).receiverPhone, StringUtil2.nullIfEmpty(request.receiverPhone))
                        && TextUtils.equals(StringUtil2.nullIfEmpty(((Details) adapter.getItem(selectedPosition)).goodsNumber), StringUtil2.nullIfEmpty(request.goodsNumber))
                        && (request.messageResult == null || ((Details) adapter.getItem(selectedPosition)).messageResult == request.messageResult))) {
                    ((Details) adapter.getItem(selectedPosition)).receiverName = request.receiverName;
                    ((Details) adapter.getItem(selectedPosition)).receiverPhone = request.receiverPhone;
                    ((Details) adapter.getItem(selectedPosition)).tags = presenter.getCustomerTags(request.receiverName, request.receiverPhone);
                    ((Details) adapter.getItem(selectedPosition)).goodsNumber = request.goodsNumber;
                    ((Details) adapter.getItem(selectedPosition)).messageResult = request.messageResult;
                    ((Details) adapter.getItem(selectedPosition)).messageType = request.messageType;
                    // The tags are fetched again for the possibly new receiver, the row is
                    // redrawn, the selection is released, and the counts are refreshed.
                    adapter.notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                    RxBus.getInstance().post(new ModelHolders.CountHolder());
                } else if (TextUtils.equals(statusCode, "60")) {
                    ((Details) adapter.getItem(selectedPosition)).cancelSign = true;
                    adapter.notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                    RxBus.getInstance().post(new ModelHolders.CountHolder());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1005 comes from a phone tap. A refusal only shows a warning, and the call dialog
        // opens either way.
        if (requestCode == 1005) {
            if (!PermissionHelper.allGranted(grantResults)) {
                ToastUtil.showShortToast("请确认授权，以保证电联标记的正常显示");
            }
            showCallDialog();
        }
    }

    private void showCallDialog() {
        // Uses selectedDetails, which the phone tap set, for the express name, bill code and
        // number.
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", presenter.getExpress(selectedDetails.expressCode).expressName + "　" + selectedDetails.billCode, "呼叫" + selectedDetails.receiverPhone);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in. The SpConfig flag then
                // lets the BeforeCallHolder subscription in initView upload the call record.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + selectedDetails.receiverPhone);
                intent.setData(data);
                startActivity(intent);
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public String getPageTitle() {
        // Page title used by the BaseView contract.
        return "问题件列表";
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen, the source of the SearchGoodsBaseBinding set through
        // setActivityBinding.
        return R.layout.activity_problem_history;
    }

    @Override
    public Context getViewContext() {
        // The activity itself is the context used to inflate tag views and build dialogs.
        return this;
    }
}
