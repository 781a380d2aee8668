/*
 * Runs a parcel search screen: the search box text and the selected tab become a paged search
 * request sent through WaybillSearchPresenter, and the onXxx result methods below fill the list or
 * patch single rows. Each row action (pickup, photo pickup, SMS, reject, cancel sign, detail)
 * first stores the row index in selectedPosition and then sends a request or opens another screen
 * for a result. The matching result method or onActivityResult reads selectedPosition to update
 * that one row, and most of them reset it to -1. Calls are tracked apart through
 * pendingCallPosition and selectedItem until an RxBus BeforeCallHolder event arrives. Tab
 * selections and RxBus subscriptions all go into one CompositeDisposable, which initViews creates
 * before initTabs and the subscriptions add to it.
 */
package com.ixvoro.android.lqstation.ui.manage.search;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.ViewWayBillRelatedHintBinding;
import com.ixvoro.android.lqstation.binding.WaybillListItemBinding;
import com.ixvoro.android.lqstation.binding.SearchGoodsBinding2;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.BeforeCallHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.common.event.SmsSentHolder;
import com.ixvoro.android.lqstation.common.event.TagsChangedHolder;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.BillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.manage.search.contract.WaybillSearchView;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.ConfirmDialog;
import com.ixvoro.android.lqstation.widget.MessageTypeDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.TextChangeWatcher;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serves both as the screen (binding, layout, title) and as the view passed to
 * WaybillSearchPresenter in initPresenter; the onXxxResult, onWaybillListLoaded and onSearchError
 * overrides are where request outcomes land.
 */
public class WaybillSearchActivity extends AppCompatActivity implements BaseView<SearchGoodsBinding2>, WaybillSearchView {
    /**
     * Given through setBinding; initViews and every handler reach the views through it, so
     * setBinding has to come before initViews.
     */
    private SearchGoodsBinding2 binding;
    /**
     * Built in initPresenter with this activity as its view; the adapter callbacks read it only
     * when rows are bound or clicked.
     */
    private WaybillSearchPresenter<WaybillSearchView> presenter;
    /**
     * Created at the start of initViews; the tab selection, tag change and call event
     * subscriptions are all added to it.
     */
    private CompositeDisposable disposables;
    /**
     * Read from the "search_content" extra; when present, initViews puts it in the box and clicks
     * search, so the screen opens with results.
     */
    private String searchContent;
    /**
     * 当前选中的运单记录索引
     */
    private int selectedPosition = -1;
    /**
     * 当前选中的运单记录
     */
    private WaybillListItemResModel selectedItem;
    /**
     * 搜索类型
     */
    private String queryType = "all";
    /**
     * 是手机搜索时，将切换为全部
     */
    private boolean searchingByPhone = false;
    /**
     * 待拨打电话的请求索引
     */
    private int pendingCallPosition = -1;
    /**
     * 下一个加载的页码
     */
    private int pageIndex;

    /**
     * Maps tab position 0–4 to the queryType string; onTabSelected compares the new tab's key with
     * queryType so that reselecting the current type does not search again.
     */
    private SparseArray<String> tabKeys;

    /**
     * Row adapter; its methods read the outer fields (presenter, selectedPosition, selectedItem)
     * only on bind or click, so creating it in a field initializer works as long as initPresenter
     * runs before the first row is bound. The error view uses empty_view_sad, filled in by
     * setEmptyHint.
     */
    private BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {
        @Override
        public void onItemBound(WaybillListItemBinding itemBinding, int position) {
            // Hands each call to openDetail, which records the row and opens the detail screen for
            // a result.
            openDetail(itemBinding, position);
        }

        public void openDetail(WaybillListItemBinding itemBinding, int position) {
            // Stored so that the 4001 result in onActivityResult, passed to onStatusUpdated,
            // patches this row.
            selectedPosition = position;
            WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            // Request code 4001 pairs with the first branch of onActivityResult, which reads
            // "goodsType" and a JSON "request" from the returned intent.
            BestRoute.build("/manage/WaybillDetailActivity")
                    .withString("billCode", item.billCode)
                    .withString("expressCode", item.expressCode)
                    .navigateForResult(WaybillSearchActivity.this, 4001);
        }

        @Override
        public void bindItem(WaybillListItemBinding itemBinding, final int position) {
            // Rows are recycled, so each bind first sets the action buttons and optional fields to
            // a default state and then the status switch turns on only what that status needs.
            // Views that neither step touches keep whatever an earlier row left on them.
            final WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            final String billCode = item.billCode;
            final String expressCode = item.expressCode;

            itemBinding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
            // The express name and bill code are joined with a full-width space, as in the call
            // dialog.
            itemBinding.tvBillCode.setText(item.expressName + "　" + billCode);
            itemBinding.tvStatus.setText(StatusMapper.statusLabel(item.statusCode));
            itemBinding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
            // phone stays "" when the receiver has no number. The view's icon and click handler
            // are then cleared.
            String phone = "";
            // When there is no number, phone stays "", and the icon and click handler are cleared
            // so a recycled row cannot dial an earlier row's number.
            if (!TextUtils.isEmpty(item.receiverPhone)) {
                // A number that already contains "*" is shown as is, in the reject color, with no
                // icon or listener. Any other number is masked for display with
                // StringUtil2.maskPhone, while onPhoneClick and callReceiver still use the full
                // item.receiverPhone.
                if (item.receiverPhone.contains("*")) {
                    phone = item.receiverPhone;
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.status_reject));
                    itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    itemBinding.tvReceiverPhone.setOnClickListener(null);
                } else {
                    phone = StringUtil2.maskPhone(item.receiverPhone);
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.c_333333));
                    itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_phone), null);
                    itemBinding.tvReceiverPhone.setOnClickListener(v -> onPhoneClick(position, v));
                }
            } else {
                itemBinding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                itemBinding.tvReceiverPhone.setOnClickListener(null);
            }

            //呼叫时间和电联标签
            if (item.beforeCallInfo == null || TextUtils.isEmpty(item.beforeCallInfo.beforeCallTime)) {
                itemBinding.tvLastCallTime.setVisibility(View.GONE);
                itemBinding.tvCallStatus.setVisibility(View.GONE);
            } else {
                itemBinding.tvLastCallTime.setVisibility(View.VISIBLE);
                itemBinding.tvCallStatus.setVisibility(View.VISIBLE);
                // beforeCallStatus 1 gives the grey "已电联" (called) label; any other value gives
                // the orange "未接听" (no answer) label.
                if (item.beforeCallInfo.beforeCallStatus == 1) {
                    itemBinding.tvCallStatus.setText("已电联");
                    itemBinding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_999999));
                } else {
                    itemBinding.tvCallStatus.setText("未接听");
                    itemBinding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                }
                itemBinding.tvLastCallTime.setText(String.format("上次电联时间：%s", item.beforeCallInfo.beforeCallTime));
            }

            itemBinding.tvReceiverPhone.setText(phone);
            itemBinding.tvGoodsNumber.setText(item.goodsNumber);

            //短信状态提醒
            if (!CollectionUtils.isEmpty(item.messageList)) {
                // The icon comes from the whole message list, but the text looks only at the first
                // entry: result -1 gives "--", a send-fail icon with a first result other than 2
                // gives "失败" (failed), and anything else gives no text.
                int iconResId = StatusMapper.messageStatusIcon(item.messageList);
                if (item.messageList.get(0).result == -1) {
                    itemBinding.tvMessageStatus.setText("--");
                } else if (StatusMapper.isSendFailIcon(iconResId) && item.messageList.get(0).result != 2) {
                    itemBinding.tvMessageStatus.setText("失败");
                } else {
                    itemBinding.tvMessageStatus.setText("");
                }
                //根据短信状态选择合适的图标
                if (iconResId != -1) {
                    itemBinding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(iconResId), null);
                    itemBinding.tvMessageStatus.setCompoundDrawablePadding(12);
                }
            } else {
                itemBinding.tvMessageStatus.setText("");
                itemBinding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The timestamp goes through a Joda DateTime and is printed as, for example,
            // "入库时间：2020-01-05 14:30".
            itemBinding.tvInstorageTime.setText("入库时间：" + new DateTime(item.instorageTime).toString("YYYY-MM-dd HH:mm"));
            // Defaults for every row: the pickup, photo pickup and SMS actions visible, and
            // reject, pickup type, storage days, update time, cancel sign and tags hidden. The
            // switch below changes these per status.
            itemBinding.tvPickup.setText("出库");
            itemBinding.tvPickup.setVisibility(View.VISIBLE);
            itemBinding.tvPhotoPickup.setVisibility(View.VISIBLE);
            itemBinding.tvSendSms.setVisibility(View.VISIBLE);
            itemBinding.tvReject.setVisibility(View.GONE);
            itemBinding.tvPickupType.setVisibility(View.GONE);
            itemBinding.tvInstorageDays.setVisibility(View.GONE);
            itemBinding.tvUpdateTime.setVisibility(View.GONE);
            itemBinding.tvCancelSign.setVisibility(View.GONE);
            itemBinding.llTags.setVisibility(View.GONE);

            //根据运单状态设置样式
            if (!TextUtils.isEmpty(item.statusCode)) {
                // Status codes other than the four cases below keep the defaults, and so does an
                // empty statusCode.
                switch (item.statusCode) {
                    // Status "20": the status text is plain with the primary color, and the
                    // pickup, photo pickup and SMS actions are hidden.
                    case "20":
                        itemBinding.tvStatus.setBackground(null);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        itemBinding.tvPickup.setVisibility(View.GONE);
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);
                        break;
                    // Awaiting pickup: white status text on the wait badge, storage days shown,
                    // and customer tags drawn.
                    case "30":      //待取件
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_status_wait_pick);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.white));
                        itemBinding.tvInstorageDays.setVisibility(View.VISIBLE);
                        itemBinding.tvInstorageDays.setText(String.format("入库天数：%s天", item.instorageDays));
                        //处理标签
                        if (item.tags == null) {
                            item.tags = presenter.getCustomerTags(item.receiverName, item.receiverPhone);
                        }
                        // Tags are fetched from the presenter once, by receiver name and phone,
                        // and cached on the item; a null result becomes an empty list so that the
                        // sort and filter below always get a list.
                        if (item.tags == null) {
                            item.tags = new ArrayList<>();
                        }
                        // The tags are sorted by Tag.TagComparator before filtering, so the tags
                        // kept and shown follow that order.
                        Collections.sort(item.tags, new Tag.TagComparator());
                        List<Tag> normalTags = presenter.filterTags(item.tags, 4);
                        if (CollectionUtils.isEmpty(normalTags)) {
                            itemBinding.llTags.setVisibility(View.GONE);
                        } else {
                            itemBinding.llTags.setVisibility(View.VISIBLE);
                            // The first child of llTags stays; the tag views added by an earlier
                            // bind of this recycled row are removed so that tags do not pile up.
                            if (itemBinding.llTags.getChildCount() > 1) {
                                itemBinding.llTags.removeViews(1, itemBinding.llTags.getChildCount() - 1);
                            }
                            //处理多余的标签
                            boolean hasMore = false;
                            // More than three tags are cut to three plus an ellipsis view: for 4
                            // tags, the fourth is removed, three tag views are added and hasMore
                            // adds the ellipsis.
                            if (normalTags.size() > 3) {
                                normalTags.remove(normalTags.size() - 1);
                                hasMore = true;
                            }
                            for (Tag tag : normalTags) {
                                // Each tag view is inflated with no parent and then added to
                                // llTags; ImageUtils.bindTagView fills it from the tag.
                                LayoutInflater inflater = LayoutInflater.from(getViewContext());
                                final View waybillTagView = inflater.inflate(R.layout.view_tag_item_normal, null);
                                ImageUtils.bindTagView(waybillTagView, tag, true);
                                itemBinding.llTags.addView(waybillTagView);
                            }
                            if (hasMore) {
                                TextView moreTagView = new TextView(getViewContext());
                                // The ellipsis style takes isSysTag from the last tag still in the
                                // list after the cut.
                                ImageUtils.setEllipsisStyle(moreTagView, normalTags.get(normalTags.size() - 1).isSysTag);
                                itemBinding.llTags.addView(moreTagView);
                            }
                        }
                        break;
                    // Picked up: the pickup time is shown from lastUpdateTime and all three
                    // actions are hidden.
                    case "40":      //已取件
                        itemBinding.tvStatus.setBackground(null);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
                        itemBinding.tvUpdateTime.setVisibility(View.VISIBLE);
                        itemBinding.tvUpdateTime.setText(String.format("出库时间：%s", new DateTime(item.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

                        itemBinding.tvPickup.setVisibility(View.GONE);
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);

                        // Only a "photo" pickup gets the picture icon and a click that opens
                        // item.pickupPhoto; any other type clears the icon and listener.
                        if ("photo".equals(item.pickupType)) {
                            itemBinding.tvPickupType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_show_pic), null);
                            itemBinding.tvPickupType.setCompoundDrawablePadding(DensityUtils.dpToPx(getViewContext(), 6.0F));
                            itemBinding.tvPickupType.setOnClickListener(v -> openPickupPhoto(item, v));
                        } else {
                            itemBinding.tvPickupType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            itemBinding.tvPickupType.setOnClickListener(null);
                        }

                        itemBinding.tvPickupType.setVisibility(View.VISIBLE);
                        break;
                    // Returned: the pickup button reads "再次出库" (pick up again) and SMS and photo
                    // pickup are hidden. For cancel sign, null leaves the button hidden, true
                    // shows a disabled grey "已申请取消" (already requested), and false shows an
                    // enabled green "取消签收" (cancel sign).
                    case "60":      //已退回
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        itemBinding.tvStatus.setTextColor(getResources().getColor(R.color.white));
                        itemBinding.tvUpdateTime.setVisibility(View.VISIBLE);
                        itemBinding.tvUpdateTime.setText(String.format("退回时间：%s", new DateTime(item.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

                        itemBinding.tvPickup.setText("再次出库");
                        itemBinding.tvPhotoPickup.setVisibility(View.GONE);
                        itemBinding.tvSendSms.setVisibility(View.GONE);
                        //判断是否能取消签收
                        if (item.cancelSign != null) {
                            itemBinding.tvCancelSign.setVisibility(View.VISIBLE);
                            if (item.cancelSign) {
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

            // Every row gets all six listeners whatever their visibility; this one replaces any
            // listener set on tvPickupType above, so its click goes to showPickupPhoto.
            itemBinding.tvPickupType.setOnClickListener(v -> showPickupPhoto(item, v));
            itemBinding.tvPickup.setOnClickListener(v -> onOutboundClick(position, billCode, expressCode, item, v));
            itemBinding.tvPhotoPickup.setOnClickListener(v -> openOutboundPhoto(position, item, v));
            itemBinding.tvSendSms.setOnClickListener(v -> showMessageTypeDialog(position, billCode, expressCode, v));
            itemBinding.tvReject.setOnClickListener(v -> onManualPickup(position, v));
            // When the cancel sign button is disabled because a request is already pending, this
            // listener gets no clicks.
            itemBinding.tvCancelSign.setOnClickListener(v -> onCancelSignClick(position, billCode, expressCode, v));
        }

        // Nothing is sent until the user confirms; the positive button goes to confirmCancelSign.
        private void onCancelSignClick(int position, String billCode, String expressCode, View view) {
            new AlertDialog.Builder(getViewContext())
                    .setMessage("是否确认取消签收？")
                    .setPositiveButton("确定", (DialogInterface dialog, int which) -> confirmCancelSign(position, billCode, expressCode, dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        }

        private void confirmCancelSign(int position, String billCode, String expressCode, DialogInterface dialog, int which) {
            // Stored so that onCancelSignResult marks this row's cancelSign as true and redraws
            // it.
            selectedPosition = position;
            CancelSignReqModel model = new CancelSignReqModel();
            model.billCode = billCode;
            model.expressCode = expressCode;
            presenter.cancelSign(model);
        }

        private void onPhoneClick(int position, View view) {
            // The item and its index go into selectedItem and pendingCallPosition, which stay
            // apart from selectedPosition. The result methods reset selectedPosition to -1, while
            // the call outcome arrives later through RxBus in onBeforeCallEvent.
            selectedItem = (WaybillListItemResModel) getItem(position);
            pendingCallPosition = position;
            // Without both call permissions, a request is made with code 1005 and this method
            // returns. onRequestPermissionsResult then calls callReceiver whether or not they were
            // granted.
            if (!PermissionHelper.hasPermissions(WaybillSearchActivity.this,
                    new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG})) {
                PermissionHelper.requestPermissions(WaybillSearchActivity.this,
                        1005,
                        false,
                        new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG});
                return;
            }
            callReceiver();
        }

        // Opens the full-width photo screen with the item's pickupPhoto path; this route needs no
        // result back.
        private void openPickupPhoto(WaybillListItemResModel item, View v) {
            BestRoute.build("/photo/FullWidthPhotoActivity")
                    .withString("path", item.pickupPhoto)
                    .navigate();
        }

        // Same route and path as openPickupPhoto; the listener set at the end of bindItem calls
        // this one.
        private void showPickupPhoto(WaybillListItemResModel item, View v) {
            BestRoute.build("/photo/FullWidthPhotoActivity").withString("path", item.pickupPhoto).navigate();
        }

        private void onOutboundClick(int position, String billCode, String expressCode, WaybillListItemResModel item, View v) {
            // Recorded so that onSelectPickupResult, through onStatusUpdated("40"), updates this
            // row.
            selectedPosition = position;
            showOutboundConfirm(billCode, expressCode, item.statusCode);
        }

        // Request code 2004 pairs with the photo pickup branch of onActivityResult, which marks
        // the row picked up and may show related waybills.
        private void openOutboundPhoto(int position, WaybillListItemResModel item, View v) {
            selectedPosition = position;
            BestRoute.build("/outbound/OutBoundPhotoSingleActivity")
                    .withString("billCode", item.billCode)
                    .withString("expressCode", item.expressCode)
                    .navigateForResult(WaybillSearchActivity.this, 2004);
        }

        private void showMessageTypeDialog(int position, String billCode, String expressCode, View v) {
            new MessageTypeDialog(WaybillSearchActivity.this, new MessageTypeDialog.MessageTypeListener() {
                @Override
                public void onSure(String messageType) {
                    // The row is recorded only when the user confirms a message type, so
                    // cancelling the dialog leaves selectedPosition unchanged.
                    selectedPosition = position;
                    SmsSendReqModel model = new SmsSendReqModel();
                    model.messageType = messageType;
                    List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
                    SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
                    waybill.billCode = billCode;
                    waybill.expressCode = expressCode;
                    waybills.add(waybill);
                    // A single-waybill request; onSmsSendResult sets messageResult to 1 on the
                    // recorded row when sending succeeds.
                    model.sort = 1;
                    model.waybills = waybills;
                    presenter.sendSms(model);
                }
            }).show();
        }

        // Records the row and loads the reject reasons. showRejectReasons then opens the choice
        // dialog, and submitReject reads the bill from this selectedPosition.
        private void onManualPickup(int position, View v) {
            selectedPosition = position;
            presenter.loadRejectTemplates();
        }

        @Override
        public void onBindEmpty(EmptyViewBinding emptyBinding) {
            // Shown while the list is empty and no error is set, as the hint on how to search.
            emptyBinding.emptyView.setText("输入运单编号/货架编号/收件人姓名或手机号后4位，点击搜索按钮后开始搜索");
        }
    }.setErrorView(R.layout.empty_view_sad, binding -> setEmptyHint(binding));

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SearchGoodsBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new WaybillSearchPresenter<>(this);
    }

    @Override
    public void initViews() {
        // Created first because initTabs and the two RxBus subscriptions below add to it.
        disposables = new CompositeDisposable();
        initTabs();
        initRecyclerView();
        binding.etSearchGoods.setRawInputType(2);

        binding.btnSearch.setOnClickListener(v -> onSearchClick(v));
        binding.ivClear.setOnClickListener(v -> onClearClick(v));
        binding.etSearchGoods.addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onContentChanged(CharSequence s) {
                // The clear icon shows only while the box has text.
                if (s.length() == 0) {
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etSearchGoods.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.tvScan.setOnClickListener(v -> onScanClick(v));

        //监听标签更新
        Disposable tagDisposable = RxBus.getInstance().toObservable(TagsChangedHolder.class)
                .subscribe(holder -> onTagsUpdated(holder));
        disposables.add(tagDisposable);
        // performClick goes through onSearchClick, so a search started from the intent takes the
        // same path as a tap on the button.
        searchContent = getIntent().getStringExtra("search_content");
        if (searchContent != null) {
            binding.etSearchGoods.setText(searchContent);
            binding.btnSearch.performClick();
        }

        //监听电联状态后上传电联结果
        Disposable beforeCallDisposable = RxBus.getInstance().toObservable(BeforeCallHolder.class)
                .subscribe(holder -> onBeforeCallEvent(holder));
        // Receives call outcomes; onBeforeCallEvent drops them unless a call started from this
        // screen is still pending.
        disposables.add(beforeCallDisposable);
    }

    private void onSearchClick(View v) {
        Analytics.logButtonClick("快递搜索", "搜索");
        // Each new search restarts at page 1 with an empty list and a count of 0 until results
        // arrive.
        pageIndex = 1;
        adapter.setItems(false, null);
        //重置搜索计数
        binding.tvSearchCount.setText(StringUtil2.fromHtml(String.format(
                "共 <b><font color='#d13d38'>%d</font></b> 条记录", 0)));
        binding.smartRefreshLayout.h(false);
        // Four digits or a valid mobile number is treated as a phone search on tab 3; anything
        // else goes to the "all" tab 0. Changing tabs leads to the search through onTabSelected;
        // if the wanted tab is already selected, no selection event follows, so doSearch is called
        // here. For example, "1234" typed on tab 0 selects tab 3, which sets queryType to "phone"
        // and searches.
        if (BillCodeValidator.isDigitsOfLength(binding.etSearchGoods.getText().toString(), 4)
                || BillCodeValidator.isValidMobile(binding.etSearchGoods.getText().toString())) {
            searchingByPhone = true;
            // searchingByPhone lets onSearchError fall back to the "all" tab once when a phone
            // search fails with code 1109.
            if (binding.tabs.getSelectedTabPosition() != 3) {
                binding.tabs.getTabAt(3).select();
            } else {
                doSearch();
            }
        } else {
            if (binding.tabs.getSelectedTabPosition() != 0) {
                binding.tabs.getTabAt(0).select();
            } else {
                doSearch();
            }
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Titles and keys share indices 0–4, and the switch in onTabSelected as well as the tab
     * numbers in onSearchClick and onSearchError (0 for all, 3 for phone) depend on this order.
     */
    private void initTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("运单编号");
        tabTitles.add("收件人");
        tabTitles.add("手机号");
        tabTitles.add("货架编号");
        tabKeys = new SparseArray<>();
        tabKeys.put(0, "all");
        tabKeys.put(1, "billCode");
        tabKeys.put(2, "receiver");
        tabKeys.put(3, "phone");
        tabKeys.put(4, "shelf");
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(0)));
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(1)));
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(2)));
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(3)));
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(4)));

        //监听tab切换
        Disposable tabDisposable = RxTabLayout.selections(binding.tabs)
                .subscribe(tab -> onTabSelected(tab));
        disposables.add(tabDisposable);
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        // queryType starts as "all", which matches tab 0, so a selection of the tab that is
        // already in effect does not search.
        if (!TextUtils.equals(queryType, tabKeys.get(tab.getPosition()))) {
            switch (tab.getPosition()) {
                case 0:
                    Analytics.logButtonClick("快递搜索", "全部");
                    queryType = "all";
                    break;
                case 1:
                    Analytics.logButtonClick("快递搜索", "运单编号");
                    queryType = "billCode";
                    break;
                case 2:
                    Analytics.logButtonClick("快递搜索", "收件人");
                    queryType = "receiver";
                    break;
                case 3:
                    Analytics.logButtonClick("快递搜索", "手机号");
                    queryType = "phone";
                    break;
                case 4:
                    Analytics.logButtonClick("快递搜索", "货架编号");
                    queryType = "shelf";
                    break;

            }
            // A new query type starts again from page 1.
            pageIndex = 1;
            doSearch();
            binding.smartRefreshLayout.h(false);
        }
    }


    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAnimationEnabled(true).setAdapter(adapter);

        // Load more stays off until onWaybillListLoaded finds that the first page is not the last.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Analytics.logCustomInt("快递搜索", "下拉刷新", 1);
                // Pull to refresh clears the error state and reloads page 1 with the current text
                // and tab.
                adapter.setError(false);
                pageIndex = 1;
                doSearch();
                refreshlayout.i(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses pageIndex as onWaybillListLoaded left it, which is already the next page to
                // fetch.
                doSearch();
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action or a hardware search key acts as a tap on the search
        // button; returning true marks the event as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            binding.btnSearch.performClick();
            return true;
        }

        return false;
    }

    private void onClearClick(View v) {
        binding.etSearchGoods.setText("");
    }

    private void onScanClick(View v) {
        // Double taps are ignored so the scanner opens only once; request code 1000 brings the
        // scanned text back to onActivityResult.
        if (CollectionUtils.isFastDoubleClick()) {
            return;
        }
        Analytics.logButtonClick("快递搜索", "扫描搜索");
        CollectionUtils.hideKeyboard((View) binding.etSearchGoods);
        BestRoute.build("/scan/BScanActivity")
                .navigateForResult(this, 1000);
    }

    private void onTagsUpdated(TagsChangedHolder holder) throws Exception {
        // After another screen changes tags, only the row in selectedPosition is fetched again; an
        // exception while doing so is printed and the row is left unchanged.
        if (selectedPosition != -1) {
            try {
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).tags = presenter.getCustomerTags(
                        ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName,
                        ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone);
                adapter.notifyItemChanged(selectedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onBeforeCallEvent(BeforeCallHolder holder) throws Exception {
        // Events are dropped unless onPhoneClick left a pending row.
        if (holder == null || pendingCallPosition == -1) {
            return;
        }
        BeforeCallInfoModel beforeCallInfo = holder.getBeforeCallInfo();
        // The event is applied only if the index is still in the list, the dial flag set by
        // callReceiver is on, the number in the event equals the row's full receiverPhone, and a
        // call time is present. Otherwise pendingCallPosition stays set for a later event.
        WaybillListItemResModel item = (WaybillListItemResModel) adapter.getTypedItem(pendingCallPosition);
        //确认电联的号码属于待拨打的记录
        if (pendingCallPosition < adapter.items.size()
                && SpConfig.getInstance().isDianLianCall()
                && holder.getBeforeCallInfo().phoneNum.equals(item.receiverPhone)
                && !TextUtils.isEmpty(beforeCallInfo.beforeCallTime)) {
            item.beforeCallInfo = beforeCallInfo;
            // Clearing the dial flag keeps a later event from matching the same call again.
            SpConfig.getInstance().setDianLianCall(false);
            BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
            beforeCallReqModel.expressCode = item.expressCode;
            beforeCallReqModel.billCode = item.billCode;
            beforeCallReqModel.beforeCallInfo = item.beforeCallInfo;
            presenter.uploadBeforeCall(beforeCallReqModel);
            adapter.notifyItemChanged(pendingCallPosition);
            pendingCallPosition = -1;
        }
    }

    private void doSearch() {
        // Text that is blank after trimming sends no request; the refresh spinner is stopped so
        // that pull to refresh does not hang.
        if (TextUtils.isEmpty(binding.etSearchGoods.getText().toString().trim())) {
            ToastUtil.showShortToast("搜索内容不能为空");
            binding.smartRefreshLayout.finishRefresh();
            return;
        }

        adapter.setError(false);
        BillSearchReqModel model = new BillSearchReqModel();
        // The untrimmed text is sent; only the empty check above trims it.
        model.queryInfo = binding.etSearchGoods.getText().toString();
        // "all" goes out as a null queryType; every other tab sends its key.
        if (TextUtils.equals(queryType, "all")) {
            model.queryType = null;
        } else {
            model.queryType = queryType;
        }
        model.page = pageIndex;
        // Pages hold 10 records; onWaybillListLoaded decides whether there is another one.
        model.size = 10;
        presenter.search(model);
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
    }

    private static void setEmptyHint(ViewDataBinding binding) {
        // The error layout's binding is cast to ErrorNoticeBinding, so this hint only fits the
        // empty_view_sad layout set on the adapter.
        ErrorNoticeBinding errorBinding = (ErrorNoticeBinding) binding;
        errorBinding.noticeText.setText("没找到符合条件的快递\n\n\n输入运单编号/货架编号/收件人姓名或手机号后4位，点击搜索按钮后开始搜索");
    }

    private void showOutboundConfirm(String billCode, String expressCode, String statusCode) {
        CharSequence message;
        // Picking up a returned parcel ("60") adds a red warning that cancelling sign after pickup
        // will be charged; other statuses get the plain question.
        if (statusCode.equals("60")) {
            message = StringUtil2.fromHtml(String.format(
                    "是否确认出库？<br/><font color='#d13d38'>%s</font>",
                    "注意：出库后再申请取消签收将被收费，请谨慎操作。"));
        } else {
            message = "是否确认出库？";
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确认", (dialog, which) -> submitPickup(billCode, expressCode, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void submitPickup(String billCode, String expressCode, DialogInterface dialog, int which) {
        // Only the bill and express codes are filled; the outcome comes back through
        // onSelectPickupResult.
        WayBill wayBill = new WayBill();
        wayBill.billCode = billCode;
        wayBill.expressCode = expressCode;
        ScanSelectPickupReqModel model = new ScanSelectPickupReqModel(wayBill);
        presenter.pickup(model);
    }

    private void showRelatedWaybills(String expressCode, String billCode, List<WaybillListItemResModel> waybillRelated) {
        // Inflated with no parent because the dialog's setView attaches it.
        ViewWayBillRelatedHintBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_way_bill_related_hint, null, false);
        viewBinding.tvTitle.setText(String.format("%s %s 出库成功", presenter.getExpress(expressCode).expressName, billCode));
        // The receiver comes from the first related waybill and the count is the list size: with 3
        // related waybills the text ends "剩余待出库 3 件". Both callers pass only a non-empty list.
        viewBinding.tvContent.setText(StringUtil2.fromHtml(String.format(
                "收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                StringUtil2.maskPhone(waybillRelated.get(0).receiverPhone), waybillRelated.size())));

        // Not cancelable, so the user has to choose between batch pickup and ignoring it.
        new AlertDialog.Builder(this)
                .setView(viewBinding.getRoot())
                .setCancelable(false)
                .setPositiveButton("去出库", (dialog, which) -> openBatchPickup(waybillRelated, dialog, which))
                .setNegativeButton("忽略", null)
                .show();
    }

    private void openBatchPickup(List<WaybillListItemResModel> waybillRelated, DialogInterface dialog, int which) {
        // The related waybills go to the batch pickup screen as JSON; result code 5002 makes
        // onActivityResult search again from page 1.
        BestRoute.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .withString("dataList", JsonUtils.toJson(waybillRelated))
                .navigateForResult(this, 5002);
    }

    @Override
    public void onWaybillListLoaded(WaybillListResModel model) {
        // model.total is the count shown, and model.records is compared with pageIndex as the
        // number of pages.
        binding.tvSearchCount.setVisibility(View.VISIBLE);
        binding.tvSearchCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", model.total)));
        binding.smartRefreshLayout.finishRefresh();
        // Example with records = 3: page 1 replaces the list, turns load more on and moves to page
        // 2; page 2 appends and moves to 3; page 3 appends and reports no more data, leaving
        // pageIndex at 3. With records at 0 or 1, page 1 replaces the list and ends loading
        // straight away.
        if (pageIndex >= model.records) {
            if (pageIndex == 1) {
                adapter.setItems(model.rows);
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.addItems(model.rows);
            }
            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Only the first page scrolls to the top and turns load more on; later pages are
            // appended.
            if (pageIndex == 1) {
                adapter.setItems(model.rows);
                binding.recyclerView.smoothScrollToPosition(0);
                binding.smartRefreshLayout.setEnableLoadMore(true);
            } else {
                adapter.addItems(model.rows);
            }
            binding.smartRefreshLayout.finishLoadMore();
            // Moved forward only when more pages remain, so onLoadMore asks for the right page.
            pageIndex++;
        }
    }

    @Override
    public void onSearchError(int code, String message) {
        //如果是手机搜索时，转全部搜索
        if (searchingByPhone && code == 1109) {
            // Selecting tab 0 changes queryType from "phone" to "all", so onTabSelected searches
            // again. Clearing the flag means a failure of that search is shown instead of falling
            // back again.
            binding.tabs.getTabAt(0).select();
            searchingByPhone = false;
        } else {
            ToastUtil.showShortToast(message);
            adapter.setItems((List) null);
            adapter.setError(true);
            binding.tvSearchCount.setVisibility(View.GONE);
            binding.smartRefreshLayout.finishRefresh();
            binding.smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRejectResult(BillStatusResModel model) {
        // On success the row becomes "60" (returned). For "BESTEXP" the user is offered to cancel
        // sign at once, and selectedPosition is kept so onCancelSignResult can mark the same row;
        // for any other express it is reset here.
        if (model.resultCode == 1) {
            ToastUtil.showShortToast("快递退回成功");
            onStatusUpdated("60", null);
            if (model.expressCode.equals("BESTEXP")) {
                new AlertDialog.Builder(this)
                        .setMessage("是否直接取消签收？")
                        .setPositiveButton("取消签收", (dialog, which) -> onRejectConfirmed(model, dialog, which))
                        .setNegativeButton("关闭", null)
                        .show();
            } else {
                selectedPosition = -1;
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("快递退回结果")
                    .setMessage("单号【" + model.billCode + "】退回失败\n" + model.resultDesc)
                    .setPositiveButton("知道了", null)
                    .show();
            selectedPosition = -1;
        }
    }

    private void onRejectConfirmed(BillStatusResModel model, DialogInterface dialog, int which) {
        // The cancel sign request uses the codes from the reject result, not the row.
        presenter.cancelSign(new CancelSignReqModel(model.billCode, model.expressCode));
    }


    @Override
    public void onCancelSignResult(BillStatusResModel model) {
        // Success sets cancelSign to true on the recorded row, so bindItem shows the disabled
        // "已申请取消" button.
        if (model.resultCode == 1) {
            ToastUtil.showShortToast("申请取消成功");
            if (selectedPosition != -1) {
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign = true;
                adapter.notifyItemChanged(selectedPosition);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("取消签收结果")
                    .setMessage("单号【" + model.billCode + "】申请取消失败\n"
                            + model.resultDesc)
                    .setPositiveButton("知道了", null)
                    .show();
        }
        // Reset in both outcomes, which ends the reject and cancel sign chain that onRejectResult
        // left open for "BESTEXP".
        selectedPosition = -1;
    }

    @Override
    public void showRejectReasons(List<TemplateRejectResModel> resModels) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);
        // Picking a reason calls submitReject at once; "自定义" (custom) opens the template screen
        // instead and sends no reject.
        dialog.setTitle("请选择异常退回原因")
                .setSelectMode(1)
                .setSecondButton("自定义", () -> openTemplateReject(dialog))
                .setItems(resModels, (index, item) -> submitReject(index, item))
                .show();
    }

    private static void openTemplateReject(SingleChoiceDialog dialog) {
        // Passes the dialog's current items as JSON to the template screen, which is opened
        // without a result code.
        BestRoute.build("/reject/TemplateActivity")
                .withString("tempreject", JsonUtils.toJson(dialog.getItems()))
                .navigate();
    }

    private void submitReject(int index, Object item) {
        RejectGoodsReqModel model = new RejectGoodsReqModel();
        // The bill comes from the row that onManualPickup stored in selectedPosition; the reason
        // text is the chosen template's content, and onRejectResult handles the reply.
        model.billCode = ((WaybillListItemResModel) adapter.getItem(selectedPosition)).billCode;
        model.expressCode = ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode;
        model.rejectReason = ((TemplateRejectResModel) item).content;
        presenter.reject(model);
    }

    @Override
    public void onCallInfoUploaded(boolean success) {
        if (success) {
            ToastUtil.showShortToast("电联信息上传成功");
            // CountHolder is posted on RxBus after a call record upload succeeds, as after other
            // status changes here.
            RxBus.getInstance().post(new CountHolder());
        }
    }

    @Override
    public void onSelectPickupResult(SelectPickupResModel model) {
        if (model.resultCode == 1) {
            // onStatusUpdated reads selectedPosition, so it must run before the reset at the end
            // of this method.
            onStatusUpdated("40", null);
            Analytics.logEvent("出库数量统计", "列表单号出库");
            if (CollectionUtils.isEmpty(model.waybillsRelated)) {
                ToastUtil.showShortToast(String.format("%s %s出库成功", presenter.getExpress(model.expressCode).expressName, model.billCode));
            } else {
                showRelatedWaybills(model.expressCode, model.billCode, model.waybillsRelated);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("出库结果")
                    .setMessage("单号【" + model.billCode + "】出库失败\n" + model.resultDesc)
                    .setPositiveButton("知道了", null)
                    .show();
        }
        // Reset after success or failure so that a later callback does not patch this row by
        // mistake.
        selectedPosition = -1;
    }

    @Override
    public void onSmsSendResult(SmsSendResModel model) {
        // Success sets messageResult to 1 on the recorded row, redraws it and posts SmsSentHolder
        // on RxBus.
        if (model.success) {
            ToastUtil.showShortToast("信息已发送");
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult = 1;
            adapter.notifyItemChanged(selectedPosition);
            RxBus.getInstance().post(new SmsSentHolder());
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("信息发送结果")
                    .setMessage("单号【" + model.billCode + "】\n" + model.message)
                    .setPositiveButton("知道了", null)
                    .show();
        }
        selectedPosition = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 (detail): the new status and the JSON request come back and onStatusUpdated applies
        // them to the row in selectedPosition.
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            onStatusUpdated(data.getStringExtra("goodsType"), JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class));
        }
        // 1000 (scan): a non-empty result goes into the box with the cursor at its end, and a
        // search runs as if typed.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                binding.etSearchGoods.setText(data.getStringExtra("result"));
                binding.etSearchGoods.setSelection(data.getStringExtra("result").length());
                binding.btnSearch.performClick();
            }
        }
        // 2004 (photo pickup): the row becomes "40" (picked up), then any related waybills sent
        // back as JSON are offered for batch pickup.
        if (requestCode == 2004 && resultCode == RESULT_OK) {
            onStatusUpdated("40", null);
            if (data != null) {
                List<WaybillListItemResModel> waybillRelated = JsonUtils.fromJson(data.getStringExtra("waybillRelated"), new TypeReference<List<WaybillListItemResModel>>() {
                });
                if (!CollectionUtils.isEmpty(waybillRelated)) {
                    showRelatedWaybills(data.getStringExtra("express"), data.getStringExtra("billCode"), waybillRelated);
                }
            }
        }
        // 5002 (batch pickup): several waybills may have changed, so page 1 is loaded again
        // instead of patching rows. Results other than RESULT_OK are ignored and leave
        // selectedPosition as it was.
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            pageIndex = 1;
            doSearch();
        }
    }

    private void onStatusUpdated(String goodsType, StoreGoodsReqModel storeGoodsReqModel) {
        // An index past the list end, for example after a new search replaced the rows, is dropped
        // and reset; -1 means no row is selected.
        if (selectedPosition >= adapter.items.size()) {
            selectedPosition = -1;
            return;
        }
        if (selectedPosition == -1) {
            return;
        }
        // A changed status is written to the row, the row is redrawn and CountHolder is posted.
        // selectedPosition is not reset here, so the caller decides that.
        if (!TextUtils.equals(goodsType, ((WaybillListItemResModel) adapter.getItem(selectedPosition)).statusCode)) {
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).statusCode = goodsType;
            adapter.notifyItemChanged(selectedPosition);
            RxBus.getInstance().post(new CountHolder());
        } else if (storeGoodsReqModel != null) {
            // Same status with a request from the detail screen: a changed call time is copied
            // onto the row first, and dirty records that it needs a redraw.
            boolean dirty = false;
            boolean callInfoChanged = hasBeforeCallChanged((WaybillListItemResModel) adapter.getItem(selectedPosition), storeGoodsReqModel);
            if (callInfoChanged) {
                dirty = true;
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).beforeCallInfo = storeGoodsReqModel.beforeCallInfo;
            }
            // Only "30" (awaiting pickup) goes on to compare the edited fields; for other statuses
            // the copied call info stays on the item and shows on the row's next bind.
            if (!TextUtils.equals(goodsType, "30")) {
                return;
            }
            // nullIfEmpty lets an empty field in the request match a null on the row, and a null
            // messageResult in the request counts as a match. If every field matches, only a call
            // time change redraws the row; if any differs, the name, phone, tags, goods number and
            // message fields are copied, the row is redrawn and CountHolder is posted.
            if (TextUtils.equals(((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode, StringUtil2.nullIfEmpty(storeGoodsReqModel.expressCode))
                    && TextUtils.equals(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName, StringUtil2.nullIfEmpty(storeGoodsReqModel.receiverName))
                    && TextUtils.equals(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone, StringUtil2.nullIfEmpty(storeGoodsReqModel.receiverPhone))
                    && TextUtils.equals(StringUtil2.nullIfEmpty(((WaybillListItemResModel) adapter.getItem(selectedPosition)).goodsNumber), StringUtil2.nullIfEmpty(storeGoodsReqModel.goodsNumber))
                    && (storeGoodsReqModel.messageResult == null || ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult == storeGoodsReqModel.messageResult.intValue())) {
                if (TextUtils.equals(goodsType, "60")) {
                    ((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign = true;
                    adapter.notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                    RxBus.getInstance().post(new CountHolder());
                } else if (dirty) {
                    adapter.notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                }
            } else {
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName = storeGoodsReqModel.receiverName;
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone = storeGoodsReqModel.receiverPhone;
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).tags = presenter.getCustomerTags(storeGoodsReqModel.receiverName, storeGoodsReqModel.receiverPhone);
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).goodsNumber = storeGoodsReqModel.goodsNumber;
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult = storeGoodsReqModel.messageResult;
                ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageType = storeGoodsReqModel.messageType;
                adapter.notifyItemChanged(selectedPosition);
                selectedPosition = -1;
                RxBus.getInstance().post(new CountHolder());
            }
        }
    }

    private boolean hasBeforeCallChanged(WaybillListItemResModel req, StoreGoodsReqModel res) {
        // Besides comparing, this replaces a null beforeCallInfo on either side with an empty
        // model, so the caller can copy it without a null check.
        if (req == null || res == null) {
            return false;
        }
        if (req.beforeCallInfo == null) {
            req.beforeCallInfo = new BeforeCallInfoModel();
        }
        if (res.beforeCallInfo == null) {
            res.beforeCallInfo = new BeforeCallInfoModel();
        }
        // Only the call time is compared: a row time of null against a request time of "2020-01-05
        // 14:30" counts as changed, while null against null does not.
        return !TextUtils.equals(req.beforeCallInfo.beforeCallTime, res.beforeCallInfo.beforeCallTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1005) {
            // A denial only shows a toast; the dial dialog still opens because ACTION_DIAL needs
            // no permission, though the call tracking may not work without them.
            if (!PermissionHelper.allGranted(grantResults)) {
                ToastUtil.showShortToast("请确认授权，以保证电联标记的正常显示");
            }
            callReceiver();
        }
    }

    private void callReceiver() {
        // Reads selectedItem, which onPhoneClick set, and shows the express name, bill code and
        // full number in the dialog.
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话",
                presenter.getExpress(selectedItem.expressCode).expressName + "　" + selectedItem.billCode,
                "呼叫" + selectedItem.receiverPhone);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call
                // itself to the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + selectedItem.receiverPhone));
                startActivity(callIntent);
                // The dial flag is what onBeforeCallEvent checks before it accepts a call event
                // for pendingCallPosition.
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public String getPageTitle() {
        return "快递搜索";
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_search;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
