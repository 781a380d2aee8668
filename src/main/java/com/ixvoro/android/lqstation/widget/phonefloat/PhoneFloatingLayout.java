/*
 * Shows one phone number's parcel bills in a floating overlay, one bill at a time, and lets the
 * user act on the bill on screen. A ViewPager holds five fixed pages: the bill page (0),
 * care-group chooser (1), reject-reason chooser (2), confirm page (3) and remark chooser (4).
 * Clicks build request models and call the PhoneFloatContract.Presenter, which answers through the
 * View callbacks here; those callbacks switch pages and redraw. The fields phoneBook and
 * currentIndex pick the bill that every handler reads, and showBill must run before any handler
 * does, which the constructor ensures.
 */
package com.ixvoro.android.lqstation.widget.phonefloat;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.floatlibrary.FloatManager;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.log.BsLogUploader;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CheckBoxBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.event.holder.RefreshHolder;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.RemarkAddReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.RemarkResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.widget.AutoFitViewPager;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneFloatingLayout extends FrameLayout implements PhoneFloatContract.View {

    /**
     * Kept for getViewContext, the clipboard lookup and the list layout managers built in
     * initViews.
     */
    private Context context;
    /**
     * Created in initPager with this view, so every presenter callback lands in the View methods
     * below.
     */
    private PhoneFloatContract.Presenter presenter;
    /**
     * The order these pages are added in initPager fixes their pager indexes 0 to 4, which
     * setCurrentIndex calls use directly.
     */
    private View mainView;
    /**
     * Care-group, reject-reason and remark pages inflate the same layout, so their rvContent,
     * tvBack and tvSure are looked up through each page's own view.
     */
    private View careGroupView;
    private View rejectReasonView;
    private View outboundView;
    private View remarkView;

    /**
     * Each adapter is built on first use and reused afterwards; only its items are replaced.
     */
    private BindingAdapter remarkAdapter;
    private BindingAdapter templateAdapter;
    private BindingAdapter tagAdapter;

    /**
     * Set only by showBill and null until the constructor reaches it; its list is indexed by
     * currentIndex.
     */
    private PhoneBookResModel phoneBook;

    /**
     * Remark of the bill on screen, with null turned into an empty string; onRemarkSure compares
     * against it to skip unchanged remarks, and showHistoryNames splits it on "/" to pre-check
     * items.
     */
    private String currentRemark;
    /**
     * Rebuilt by each showHistoryNames; the remark adapter flips isCheck on these items in place,
     * and onRemarkSure reads the flags back.
     */
    private List<RemarkResModel> remarkItems;

    /**
     * 拒收index
     */
    private int selectedRejectIndex = -1;

    /**
     * 拒收原因
     */
    private String rejectReason = "";

    /**
     * 选择的关怀组id
     */
    private String selectedTagId = "";

    /**
     * 0:出库;1:发送信息
     */
    private int actionType = 0;

    private AutoFitViewPager viewPager;
    /**
     * Index of the bill in phoneBook.list, not the pager page; setCurrentIndex changes the page
     * only.
     */
    private int currentIndex = 0;
    private RecyclerView careGroupList;
    private RecyclerView rejectList;
    private RecyclerView remarkList;
    private TextView contentText;
    private TextView addCareText;
    private TextView tagText;
    private View emptyView;
    /**
     * Previous and next arrows, hidden together with the index circles when there is only one
     * bill.
     */
    private ImageView lastButton;
    private ImageView nextButton;
    /**
     * Holds the numbered index circles rebuilt by updatePageIndicator.
     */
    private LinearLayout bottomLayout;
    /**
     * Slid sideways by the previous and next animations.
     */
    private LinearLayout parentLayout;
    /**
     * Start of the display period; onCloseClick logs the time elapsed since then, and
     * setMainDataRefresh resets it.
     */
    private long startTime;

    public PhoneFloatingLayout(Context context, PhoneBookResModel phoneBook, long startTime) {
        this(context, null, phoneBook, startTime);
    }

    /**
     * The context field is set before initPager because initViews builds its layout managers from
     * the field, not the parameter.
     */
    public PhoneFloatingLayout(Context context, AttributeSet attrs, PhoneBookResModel phoneBook, long startTime) {
        super(context, attrs);
        this.context = context;
        this.startTime = startTime;
        initPager(context, phoneBook);
    }

    /**
     * Serves a fixed list of prebuilt page views; the view itself is the page key, so pages keep
     * their state instead of being inflated again.
     */
    class PhoneFloatingPagerAdapter extends PagerAdapter {

        private List<View> views;

        private PhoneFloatingPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Root layout is inflated into this FrameLayout, while pages are inflated without a parent so
     * the pager can attach them.
     */
    private void initPager(Context context, PhoneBookResModel phoneBook) {
        presenter = new PhoneFloatPresenter(this);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_main_phone_float, this);
        viewPager = rootView.findViewById(R.id.viewPager);
        final List<View> viewList = new ArrayList<>();

        mainView = LayoutInflater.from(context).inflate(R.layout.view_phone_float, null);
        careGroupView = LayoutInflater.from(context).inflate(R.layout.view_choose_care_group, null);
        rejectReasonView = LayoutInflater.from(context).inflate(R.layout.view_choose_care_group, null);
        outboundView = LayoutInflater.from(context).inflate(R.layout.view_sure_outbound, null);
        remarkView = LayoutInflater.from(context).inflate(R.layout.view_choose_care_group, null);

        viewList.add(mainView);
        viewList.add(careGroupView);
        viewList.add(rejectReasonView);
        viewList.add(outboundView);
        viewList.add(remarkView);

        PhoneFloatingPagerAdapter adapter = new PhoneFloatingPagerAdapter(viewList);

        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all five pages attached, so list adapters and
        // listeners survive page switches.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Views must be bound before setPhoneStatics, since showBill writes into the bill page's
        // views and bottomLayout.
        initViews();

        setPhoneStatics(phoneBook);
    }

    private void initViews() {
        addCareText = mainView.findViewById(R.id.tvAddCare);
        tagText = mainView.findViewById(R.id.tvTag);
        emptyView = mainView.findViewById(R.id.vEmpty);
        bottomLayout = mainView.findViewById(R.id.linBottom);
        parentLayout = mainView.findViewById(R.id.linParent);

        mainView.findViewById(R.id.ivClose).setOnClickListener(v -> onCloseClick(v));
        mainView.findViewById(R.id.tvOutBound).setOnClickListener(v -> onOutboundClick(v));
        mainView.findViewById(R.id.tvReject).setOnClickListener(v -> onRejectClick(v));
        mainView.findViewById(R.id.tvAddCare).setOnClickListener(v -> onAddCareClick(v));
        mainView.findViewById(R.id.ivLaiquLogo).setOnClickListener(v -> onLogoClick(v));
        mainView.findViewById(R.id.tvSendSMS).setOnClickListener(v -> onSendSmsClick(v));
        mainView.findViewById(R.id.tvRemark).setOnClickListener(v -> onRemarkClick(v));
        TextView tvBillCode = mainView.findViewById(R.id.tvBillCode);
        // The text view is passed in so the copied code is whatever bill is currently shown.
        tvBillCode.setOnLongClickListener(v -> onBillCodeLongClick(tvBillCode, v));
        lastButton = mainView.findViewById(R.id.tvLast);
        nextButton = mainView.findViewById(R.id.tvNext);
        lastButton.setOnClickListener(v -> onLastClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));

        // 出库页面
        outboundView.findViewById(R.id.tvBack).setOnClickListener(v -> onOutboundBack(v));
        // 关怀分组选择页面
        careGroupView.findViewById(R.id.tvBack).setOnClickListener(v -> onCareBack(v));
        // 异常拒收原因页面
        rejectReasonView.findViewById(R.id.tvSure).setOnClickListener(v -> onRejectSure(v));
        // 关怀分组选择页面
        careGroupView.findViewById(R.id.tvSure).setOnClickListener(v -> onCareSure(v));
        // 选择关怀分组列表
        careGroupList = careGroupView.findViewById(R.id.rvContent);
        careGroupList.setLayoutManager(new LinearLayoutManager(context));
        // 异常拒收原因
        rejectReasonView.findViewById(R.id.tvBack).setOnClickListener(v -> onRejectBack(v));
        rejectList = rejectReasonView.findViewById(R.id.rvContent);
        rejectList.setLayoutManager(new LinearLayoutManager(context));
        contentText = outboundView.findViewById(R.id.tvContent);
        TextView titleText = rejectReasonView.findViewById(R.id.tvTitle);
        // Only the reject and remark pages get a title here; the care-group page keeps its
        // layout's title.
        titleText.setText("请选择异常退回原因");
        outboundView.findViewById(R.id.tvSure).setOnClickListener(v -> onOutboundSure(v));
        // 选择备注信息列表
        remarkList = remarkView.findViewById(R.id.rvContent);
        remarkList.setLayoutManager(new LinearLayoutManager(context));
        TextView remarkTitle = remarkView.findViewById(R.id.tvTitle);
        remarkTitle.setText("请选择备注信息");
        remarkView.findViewById(R.id.tvBack).setOnClickListener(v -> onRemarkBack(v));
        remarkView.findViewById(R.id.tvSure).setOnClickListener(v -> onRemarkSure(v));
    }

    private void onCloseClick(View view) {
        // Elapsed milliseconds are logged as text; for example, a start at 1000 and a close at
        // 6500 log "5500".
        long time = System.currentTimeMillis() - startTime;
        BsLogUploader.logFloatUserMsg(phoneBook.mobile,
                phoneBook.billCode, phoneBook.receiverName, phoneBook.receiverAddress, String.valueOf(time));
        // Logging runs first because it reads phoneBook, then the floating window is dismissed.
        FloatManager.getInstance().dismiss();
    }

    private void onOutboundClick(View view) {
        showConfirm(0, "是否确认出库？");
    }

    /**
     * The button text set by updateBottomButtons decides the action: "取消签收" sends the cancel
     * request at once without the confirm page, any other text loads reject templates, whose
     * callback setTemplateList opens page 2.
     */
    private void onRejectClick(View view) {
        TextView tvReject = mainView.findViewById(R.id.tvReject);
        if (tvReject.getText().toString().equals("取消签收")) {
            CancelSignReqModel cancelSignReqModel = new CancelSignReqModel();
            cancelSignReqModel.billCode = phoneBook.list.get(currentIndex).billCode;
            cancelSignReqModel.expressCode = phoneBook.list.get(currentIndex).expressCode;
            presenter.cancelSign(cancelSignReqModel);
        } else {
            presenter.loadTemplateList();
        }
    }

    private void onAddCareClick(View view) {
        showTagList();
    }

    private void onLogoClick(View view) {
        // Opens the waybill search screen by route path with the phone number as the search text.
        BestRoute.build("/search/WaybillSearchActivity")
                .withString("search_content", phoneBook.mobile)
                .navigation();
    }

    private void onSendSmsClick(View view) {
        showConfirm(1, "是否确认发送信息？");
    }

    private void onRemarkClick(View view) {
        // Only asks for history names; showHistoryNames builds the list and opens page 4.
        presenter.loadHistoryNames();
    }

    private boolean onBillCodeLongClick(TextView billCodeText, View v) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(billCodeText.getText().toString());
        ToastUtil.showShortToast("单号复制成功");
        // Returns false, so the long click is not reported as consumed.
        return false;
    }

    /**
     * Steps to the previous bill, stopping with a toast at index 0.
     */
    private void onLastClick(View view) {
        if (currentIndex == 0) {
            ToastUtil.showShortToast("已是第一单");
            return;
        }
        currentIndex--;

        // Slides the bill card left by its right edge and back over 300 ms while the new bill's
        // text is filled in.
        ObjectAnimator.ofFloat(parentLayout, "translationX", 0f, -parentLayout.getRight(), 0f).setDuration(300).start();
        showBill(phoneBook, currentIndex);
    }

    private void onNextClick(View view) {
        // The last valid index is size minus one; at that index it only shows a toast.
        if (currentIndex == phoneBook.list.size() - 1) {
            ToastUtil.showShortToast("已是最后一单");
            return;
        }
        ObjectAnimator.ofFloat(parentLayout, "translationX", 0f, parentLayout.getRight(), 0f).setDuration(300).start();

        currentIndex++;
        showBill(phoneBook, currentIndex);
    }

    private void onOutboundBack(View view) {
        setCurrentIndex(0);
    }

    private void onCareBack(View view) {
        setCurrentIndex(0);
    }

    private void onRejectSure(View view) {
        // -1 means no row was picked; otherwise rejectReason holds the text copied in bindTemplate
        // when the chosen row was rebound.
        if (selectedRejectIndex == -1) {
            ToastUtil.showShortToast("请选择异常退回原因");
        } else {
            RejectGoodsReqModel rejectGoodsReqModel = new RejectGoodsReqModel();
            rejectGoodsReqModel.billCode = phoneBook.list.get(currentIndex).billCode;
            rejectGoodsReqModel.expressCode = phoneBook.list.get(currentIndex).expressCode;
            rejectGoodsReqModel.rejectReason = rejectReason;
            presenter.rejectGoods(rejectGoodsReqModel);
        }
    }

    private void onCareSure(View view) {
        // Checks run in order: no group picked, the phone already under that group per the
        // presenter, then the customer is added.
        if (selectedTagId.isEmpty()) {
            ToastUtil.showShortToast("请选择客户分组");
        } else if (presenter.hasCustomerTag(phoneBook.mobile, selectedTagId)) {
            ToastUtil.showShortToast("此标签下已存在具有相同手机号的客户");
        } else {
            Customer customer = new Customer();
            customer.phone = phoneBook.mobile;
            // Name comes from the bill on screen, while the phone is the phone book's number.
            customer.name = phoneBook.list.get(currentIndex).receiverName;
            customer.remark = "";
            customer.maskPhone = StringUtil2.maskPhone(customer.phone);
            presenter.addCustomer(selectedTagId, customer);
            // Returns to the bill page without waiting; onCustomerAdded later redraws the tag and
            // moves to page 0 again.
            setCurrentIndex(0);
        }
    }

    private void onRejectBack(View view) {
        setCurrentIndex(0);
    }

    private void onOutboundSure(View view) {
        // actionType was set by showConfirm; 0 confirms outbound and 1 sends an SMS, and any other
        // value does nothing.
        switch (actionType) {
            case 0:
                WayBill wayBill = new WayBill();
                wayBill.billCode = phoneBook.list.get(currentIndex).billCode;
                wayBill.expressCode = phoneBook.list.get(currentIndex).expressCode;
                // The pickup request is built from a WayBill carrying only the bill code and
                // express code; the result comes back through setPickUpResult.
                ScanSelectPickupReqModel scanSelectPickupReqModel = new ScanSelectPickupReqModel(wayBill);
                presenter.pickUp(scanSelectPickupReqModel);
                break;
            case 1:
                SmsSendReqModel smsSendReqModel = new SmsSendReqModel();
                List<SmsSendReqModel.Waybills> waybillsList = new ArrayList<>();
                SmsSendReqModel.Waybills smsWaybill = new SmsSendReqModel.Waybills();
                smsWaybill.billCode = phoneBook.list.get(currentIndex).billCode;
                smsWaybill.expressCode = phoneBook.list.get(currentIndex).expressCode;
                waybillsList.add(smsWaybill);
                // A one-waybill SMS request with sort fixed at 1; the result comes back through
                // setSMSResult.
                smsSendReqModel.sort = 1;
                smsSendReqModel.waybills = waybillsList;
                presenter.sendSms(smsSendReqModel);
                break;
        }
    }

    private void onRemarkBack(View view) {
        setCurrentIndex(0);
    }

    private void onRemarkSure(View view) {
        String remark = "";
        StringBuilder remarkBuilder = new StringBuilder();
        // Checked remarks are joined in list order, each followed by "/".
        for (RemarkResModel item : remarkItems) {
            if (item.isCheck) {
                remarkBuilder.append(item.remark).append("/");
            }
        }

        // Drops the trailing slash; with "A" and "C" checked the builder holds "A/C/" and the
        // remark becomes "A/C", while no checks leave an empty remark.
        if (remarkBuilder.length() > 0) {
            remark = remarkBuilder.substring(0, remarkBuilder.length() - 1);
        }
        // An unchanged remark sends no request and just returns to the bill page; a changed one is
        // stored in setRemarkSuccess.
        if (!remark.equals(currentRemark)) {
            RemarkAddReqModel remarkAddReqModel = new RemarkAddReqModel();
            remarkAddReqModel.billCode = phoneBook.list.get(currentIndex).billCode;
            remarkAddReqModel.expressCode = phoneBook.list.get(currentIndex).expressCode;
            remarkAddReqModel.remark = remark;

            presenter.addRemark(remarkAddReqModel, remark);
        } else {
            setCurrentIndex(0);
        }
    }

    /**
     * Sets the express logo, the remark cache, the tag display and which action buttons show, all
     * from the bill at currentIndex.
     */
    private void updateBottomButtons() {
        TextView tvOutbound = mainView.findViewById(R.id.tvOutBound);
        TextView tvReject = mainView.findViewById(R.id.tvReject);
        View vLine1 = mainView.findViewById(R.id.vLine1);
        View vLine2 = mainView.findViewById(R.id.vLine2);
        TextView sms = mainView.findViewById(R.id.tvSendSMS);
        ImageView expLogo = mainView.findViewById(R.id.ivExpLogo);
        TextView remark = mainView.findViewById(R.id.tvRemark);
        // No express code clears the logo image instead of looking up an icon.
        if (phoneBook.list.get(currentIndex).expressCode == null) {
            expLogo.setImageBitmap(null);
        } else {
            expLogo.setImageResource(StatusMapper.expressCompanyIcon(phoneBook.list.get(currentIndex).expressCode));
        }

        // Refreshed here so the remark chooser and onRemarkSure compare against the bill now
        // shown.
        currentRemark = phoneBook.list.get(currentIndex).remark == null ? "" : phoneBook.list.get(currentIndex).remark;
        updateTagInfo();

        // Only the goods statuses "40", "60" and "30" change the buttons; any other status leaves
        // visibility and texts as the previous bill left them.
        if (phoneBook.list.get(currentIndex).goodsStatus.equals("40")) {
            tvOutbound.setVisibility(View.GONE);
            tvReject.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            vLine2.setVisibility(View.GONE);
            sms.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
        }
        // Under status "60" the outbound button reads "再次出库" and reject is hidden, unless the
        // express code is "BESTEXP" and cancelSign is false, which shows it as "取消签收".
        if (phoneBook.list.get(currentIndex).goodsStatus.equals("60")) {
            tvOutbound.setText("再次出库");
            tvOutbound.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            tvReject.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            sms.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);

            if (phoneBook.list.get(currentIndex).expressCode.equals("BESTEXP") &&
                    !phoneBook.list.get(currentIndex).cancelSign) {
                tvReject.setVisibility(View.VISIBLE);
                vLine1.setVisibility(View.VISIBLE);
                tvReject.setText("取消签收");
            }
        }

        // Status "30" shows every action and resets both button texts, undoing what a "60" bill
        // set.
        if (phoneBook.list.get(currentIndex).goodsStatus.equals("30")) {
            tvReject.setVisibility(View.VISIBLE);
            tvReject.setText("异常退回");
            tvOutbound.setVisibility(View.VISIBLE);
            tvOutbound.setText("出库");
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            sms.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * The type is stored before the switch so onOutboundSure knows what the shared confirm page
     * confirms; page 3 serves both outbound and SMS.
     */
    private void showConfirm(int type, String content) {
        actionType = type;
        setCurrentIndex(3);
        contentText.setText(content);
    }

    @Override
    public void setPhoneStatics(PhoneBookResModel phoneBook) {
        setBottomVisibility(phoneBook.list.size());
        showBill(phoneBook, currentIndex);
    }

    @Override
    public void setRemarkSuccess(String remark) {
        currentRemark = remark;
        // The bill model is updated too, so stepping away and back shows the new remark.
        this.phoneBook.list.get(currentIndex).remark = remark;
        ToastUtil.showShortToast("备注信息添加成功");
        setCurrentIndex(0);
    }

    @Override
    public void showHistoryNames(List<String> historyNames) {
        // Each history name starts checked when it appears among the "/"-separated parts of the
        // current remark; for example, remark "A/B" with history ["A", "C"] checks only "A".
        remarkItems = new ArrayList<>();
        List<String> remarks = Arrays.asList(currentRemark.split("/"));
        for (String name : historyNames) {
            RemarkResModel remarkResModel = new RemarkResModel(name, remarks.contains(name));
            remarkItems.add(remarkResModel);
        }

        if (remarkAdapter == null) {
            // The anonymous adapter reads the remarkItems field, so later calls that replace the
            // list are still toggled correctly.
            remarkAdapter = new BindingAdapter(R.layout.item_phone_checked) {
                @Override
                public void onItemBound(ViewDataBinding binding, int position) {

                    toggleRemark((CheckBoxBaseBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {

                    bindRemark((CheckBoxBaseBinding) binding, position);
                }

                public void bindRemark(CheckBoxBaseBinding binding, int position) {

                    RemarkResModel remarkResModel = (RemarkResModel) getItem(position);
                    binding.checkItem.setText(remarkResModel.remark);

                    binding.checkItem.setChecked(remarkResModel.isCheck);
                }

                public void toggleRemark(CheckBoxBaseBinding binding, int position) {
                    // Flips the item's flag and rebinds only that row, where bindRemark copies the
                    // flag to the check box.
                    remarkItems.get(position).isCheck = !remarkItems.get(position).isCheck;
                    notifyItemChanged(position);
                }
            };
        }
        remarkList.setAdapter(remarkAdapter);
        remarkAdapter.setItems(remarkItems);
        setCurrentIndex(4);
    }

    @Override
    public void setTemplateList(List<TemplateRejectResModel> templates) {
        // An empty template list is filled with StatusMapper.unsentReasons defaults, added to the
        // list passed in.
        if (templates.size() == 0) {
            List<String> defaultTemplate = Arrays.asList(StatusMapper.unsentReasons);
            for (String item : defaultTemplate) {
                TemplateRejectResModel model = new TemplateRejectResModel();
                model.content = item;
                templates.add(model);
            }
        }

        if (templateAdapter == null) {
            templateAdapter = new BindingAdapter(R.layout.item_phone_checked) {
                @Override
                public void onItemBound(ViewDataBinding binding, int position) {

                    selectTemplate((CheckBoxBaseBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {

                    bindTemplate((CheckBoxBaseBinding) binding, position);
                }

                public void bindTemplate(CheckBoxBaseBinding binding, int position) {
                    TemplateRejectResModel item = (TemplateRejectResModel) getItem(position);
                    binding.checkItem.setText(item.content);
                    // Single choice: only the row at selectedRejectIndex is checked, and binding
                    // it copies its content into rejectReason.
                    if (selectedRejectIndex == position) {
                        binding.checkItem.setChecked(true);
                        rejectReason = item.content;
                    } else {
                        binding.checkItem.setChecked(false);
                    }
                }

                public void selectTemplate(CheckBoxBaseBinding binding, int position) {
                    // Stores the position and rebinds every row, so the old row unchecks and the
                    // new one sets rejectReason.
                    selectedRejectIndex = position;
                    notifyDataSetChanged();
                }
            };
        }
        rejectList.setAdapter(templateAdapter);
        templateAdapter.setItems(templates);
        setCurrentIndex(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the given specs before the FrameLayout's own pass.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Switches the pager page; every page except the main one requests a new layout so the
     * container is measured again for it.
     */
    private void setCurrentIndex(int index) {
        if (index != 0) {
            requestLayout();
        }
        viewPager.setCurrentItem(index);
    }

    private void showTagList() {
        // Tags are fetched again each time the chooser opens.
        List<Tag> tags = presenter.getSystemTags();
        if (tagAdapter == null) {
            tagAdapter = new BindingAdapter(R.layout.item_phone_checked) {
                @Override
                public void onItemBound(ViewDataBinding binding, int position) {
                    selectTag((CheckBoxBaseBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    bindTag((CheckBoxBaseBinding) binding, position);
                }

                public void bindTag(CheckBoxBaseBinding binding, int position) {
                    Tag tag = (Tag) getItem(position);
                    binding.checkItem.setText(tag.tagName);
                    // Selection is kept by tagId, so the check stays on the same tag when the list
                    // is rebound.
                    if (selectedTagId.equals(tag.tagId)) {
                        binding.checkItem.setChecked(true);
                    } else {
                        binding.checkItem.setChecked(false);
                    }
                }

                public void selectTag(CheckBoxBaseBinding binding, int position) {
                    Tag tag = (Tag) getItem(position);
                    // Single choice by tag id; all rows are rebound to move the check mark.
                    selectedTagId = tag.tagId;
                    notifyDataSetChanged();
                }
            };
        }
        careGroupList.setAdapter(tagAdapter);
        tagAdapter.setItems(tags);
        setCurrentIndex(1);
    }

    private void updateTagInfo() {
        // Tags matched by the current bill's receiver name and mobile are cut to the top one by
        // the presenter.
        List<Tag> customerTags = presenter.searchTags(phoneBook.list.get(currentIndex).receiverName,
                phoneBook.list.get(currentIndex).mobile);

        List<Tag> tags = presenter.getTopTags(customerTags, 1);
        if (!CollectionUtils.isEmpty(tags)) {
            addCareText.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            tagText.setVisibility(View.VISIBLE);

            // Names over five characters are cut to five plus "..."; for example, "ABCDEFG" shows
            // "ABCDE...".
            if (tags.get(0).tagName.length() > 5) {
                int start = 5;
                String tag = tags.get(0).tagName;
                tag = tag.substring(0, start) + "...";
                tagText.setText(tag);
            } else {
                tagText.setText(tags.get(0).tagName);
            }

            // isSysTag equal to 1 picks the system-tag background and text color; any other value
            // picks the custom-tag style.
            if (tags.get(0).isSysTag == 1) {
                tagText.setBackgroundResource(R.drawable.bg_sys_tag_trans);
                tagText.setTextColor(getResources().getColor(R.color.c_f98a2f));
            } else {
                tagText.setBackgroundResource(R.drawable.bg_cus_tag_trans);
                tagText.setTextColor(getResources().getColor(R.color.c_36a4f5));
            }
        } else {
            // No tag shows the add-care button and the empty spacer instead of the tag label.
            addCareText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            tagText.setVisibility(View.GONE);
        }
    }


    @Override
    public void setRejectResult(BillStatusResModel resModel) {
        // resultCode 1 is success: the bill index moves back one unless already at 0, then
        // finishAction refreshes; any other code shows resultDesc and stays on the page.
        if (resModel.resultCode == 1) {
            if (currentIndex != 0) {
                currentIndex--;
            }
            finishAction("退回成功");
        } else {
            ToastUtil.showShortToast(resModel.resultDesc);
        }
    }

    @Override
    public void setSMSResult(SmsSendResModel smsRes) {
        // Failure text names the bill code and the server message; the bill page returns either
        // way.
        if (smsRes.success) {
            ToastUtil.showShortToast("信息已发送");
        } else {
            ToastUtil.showShortToast("单号【" + smsRes.billCode + "】\n" + smsRes.message);
        }
        setCurrentIndex(0);
    }

    @Override
    public void setCancelResult() {
        // Unlike outbound and reject, a cancelled sign keeps the bill index unchanged.
        finishAction("取消签收成功");
    }

    @Override
    public void onCustomerAdded(Customer customer) {
        ToastUtil.showShortToast("客户关怀信息添加成功");
        // Redraws the tag label on the bill page so the new group shows at once.
        updateTagInfo();
        setCurrentIndex(0);
    }

    @Override
    public void setPickUpResult(SelectPickupResModel resModel) {
        // Same handling as setRejectResult: step back one bill unless at 0, then refresh, or show
        // resultDesc.
        if (resModel.resultCode == 1) {
            if (currentIndex != 0) {
                currentIndex--;
            }
            finishAction("出库成功");
        } else {
            ToastUtil.showShortToast(resModel.resultDesc);
        }
    }

    private void finishAction(String toast) {
        // Queries the statistics again for the same phone number with "update"; the page change
        // and the two RxBus events follow at once without waiting for it.
        presenter.queryPhoneStatics(new PhoneBookReqModel(phoneBook.mobile, "update"));
        ToastUtil.showShortToast(toast);
        setCurrentIndex(0);

        // CountHolder and RefreshHolder are posted for other subscribers on the bus.
        RxBus.getDefault().post(new CountHolder());
        RxBus.getDefault().post(new RefreshHolder());
    }

    /**
     * Logs the previous phone book's fields with the given express info before showBill replaces
     * this.phoneBook, then shows the new data from bill 0.
     */
    public void setMainDataRefresh(PhoneBookResModel phoneBook, String logExpressInfo, long startTime) {
        BsLogUploader.logFloatUserMsg(this.phoneBook.mobile,
                this.phoneBook.billCode, this.phoneBook.receiverName, this.phoneBook.receiverAddress, logExpressInfo);
        this.startTime = startTime;
        setBottomVisibility(phoneBook.list.size());
        showBill(phoneBook, 0);
    }

    private void showBill(PhoneBookResModel phoneBook, int position) {
        // Fields are set first because updatePageIndicator and updateBottomButtons read them
        // instead of the parameters.
        currentIndex = position;
        this.phoneBook = phoneBook;
        updatePageIndicator();

        TextView tvBillCode = mainView.findViewById(R.id.tvBillCode);
        TextView tvState = mainView.findViewById(R.id.tvState);
        TextView tvName = mainView.findViewById(R.id.tvName);
        TextView tvPhoneNum = mainView.findViewById(R.id.tvPhoneNum);
        TextView tvAddress = mainView.findViewById(R.id.tvAddress);
        TextView tvOutBoundNum = mainView.findViewById(R.id.tvOutBoundNum);
        TextView tvWaitNum = mainView.findViewById(R.id.tvWaitNum);
        TextView tvRejectNum = mainView.findViewById(R.id.tvRejectNum);
        TextView tvGoodsNumber = mainView.findViewById(R.id.tvGoodsNumber);

        tvBillCode.setText(phoneBook.list.get(position).billCode);
        tvState.setText(StatusMapper.statusLabel(phoneBook.list.get(position).goodsStatus));
        tvName.setText(phoneBook.list.get(position).receiverName);
        // Empty goods number shows a blank after the label, while an empty address shows "无".
        tvGoodsNumber.setText("货号：" + (TextUtils.isEmpty(phoneBook.list.get(position).goodsNumber) ? "" : phoneBook.list.get(position).goodsNumber));
        tvPhoneNum.setText(phoneBook.mobile);
        tvAddress.setText("收件地址：" + (TextUtils.isEmpty(phoneBook.list.get(position).receiverAddress) ? "无" : phoneBook.list.get(position).receiverAddress));

        // Outbound, waiting and reject counts come from the phone book as a whole, not from the
        // bill.
        tvOutBoundNum.setText("已出库\n" + phoneBook.hasTake);
        tvWaitNum.setText("待出库\n" + phoneBook.waitTake);
        tvRejectNum.setText("异常退回\n" + phoneBook.customerReject);

        // The bill page is brought back before the buttons are redrawn.
        setCurrentIndex(0);
        updateBottomButtons();
    }

    private void updatePageIndicator() {
        // A single bill builds no circles; setBottomVisibility has already hidden the row.
        if (phoneBook.list.size() == 1) {
            return;
        }

        if (bottomLayout.getChildCount() > 0) {
            bottomLayout.removeAllViews();
        }
        // 每组显示5个序号
        int tempCount = currentIndex / 5;
        int modCount = phoneBook.list.size() % 5;
        if ((tempCount + 1) * 5 <= phoneBook.list.size()) {
            for (int i = 1; i <= 5; i++) {
                TextView textView = createIndexCircle(tempCount, i);

                bottomLayout.addView(textView);
            }
        } else {
            // In the last, partial group only the remainder is shown: with 12 bills and
            // currentIndex 11, 15 > 12, so modCount 2 gives circles 11 and 12.
            for (int i = 1; i <= modCount; i++) {
                TextView textView = createIndexCircle(tempCount, i);
                bottomLayout.addView(textView);
            }
        }
    }

    /**
     * Exactly one bill hides the indicator row and both arrows; any other size shows them.
     */
    private void setBottomVisibility(int size) {
        if (size == 1) {
            bottomLayout.setVisibility(GONE);
            lastButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            lastButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
        }
    }

    private TextView createIndexCircle(int tempCount, int i) {
        View view = LayoutInflater.from(getViewContext()).inflate(R.layout.view_phone_float_bottom, null);
        TextView textView = view.findViewById(R.id.tvCircle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 8 dp margins on the left and right, converted to pixels.
        params.setMargins(DensityUtils.dpToPx(BaseConfig.getContext2(), 8.0F), 0, DensityUtils.dpToPx(BaseConfig.getContext2(), 8.0F), 0);
        textView.setLayoutParams(params);
        // Labels are 1-based: group 1 with i 3 gives 8, which is highlighted when currentIndex is
        // 7.
        int position = tempCount * 5 + i;
        textView.setText(String.valueOf(position));
        if (currentIndex + 1 == position) {
            textView.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.colorPrimary));
        } else {
            textView.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_333333));
        }
        return textView;
    }
}
