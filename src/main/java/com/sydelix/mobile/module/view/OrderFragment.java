/*
 * Drives the order dashboard: it shows order counts per shipping status, the number of online
 * printers and a follower count, and sends taps to order lists, approval, scanning and billing
 * screens. Each resume or pull-down goes through refreshOrders, which waits for a gap since the
 * last refresh and checks the build and login. It then puts client and OS details into the API
 * session and starts asynchronous requests whose callbacks write into the row views. countStatus
 * folds the server's counts into a map that clear copies onto the rows. The isShoppingCodeEnabled
 * flag, read from preferences in getPermission, decides which draft status feeds the pending row
 * in both clear and onClick.
 */
package com.sydelix.mobile.module.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.StatusCount;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetWxFocusNumberRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetStatusCountRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetWxFocusNumberResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetStatusCountResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.LineLayout;
import com.sydelix.mobile.module.notice.NotificationsUtils;
import com.sydelix.mobile.module.swipeRefreshLayout.VerticalSwipeRefreshLayout;
import com.sydelix.mobile.module.ui.BaseFragment;
import com.sydelix.mobile.module.ui.BillChooseActivity;
import com.sydelix.mobile.module.ui.MinaCodeActivity;
import com.sydelix.mobile.module.ui.OrderApproveActivity;
import com.sydelix.mobile.module.ui.OrderListActivity;
import com.sydelix.mobile.module.ui.OrderToMeActivity;
import com.sydelix.mobile.module.ui.ZxingCaptureCheckActivity;
import com.sydelix.mobile.module.ui.ZxingCapturePrintActivity;
import com.sydelix.mobile.module.utils.IntentUtils;
import com.sydelix.mobile.module.utils.SpUtil;
import com.sydelix.mobile.module.utils.TimeUtils;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MainActivity.IActivity {
    /**
     * Set from the host activity in onCreate and used as the context for every toast, preference
     * read and intent in this fragment.
     */
    private Context mContext;
    private View view;
    private ImageView onlinePrint;
    private View wechat_attention_layout;
    private TextView wechat_attention_num;
    private TextView title_order;
    private TextView refreshTimeText;

    private LineLayout mSendBill;
    private LinearLayout mOrderToMeLayout;
    private LinearLayout mMinaCodeLayout;
    private LinearLayout mRlsousuo;
    private LinearLayout shoppingCodeCheckLayout;
    private LinearLayout shoppingcodePrintlayout;
    private LinearLayout mPrinterRelativelayout;

    private LineLayout mApproveLineLayout;
    private LineLayout mShoppingCodeLayout;
    private LineLayout mNoMsgLinelayout;
    private LineLayout mTransitLinelayout;
    private LineLayout mSignLinelayout;
    private LineLayout mExceptionLinelayout;
    private LineLayout mAllLinelayout;
    private VerticalSwipeRefreshLayout mSwipeLayout;

    private TextView mPrinterNum;
    private ModuleApplication app;

    private HPRTBlueToothService hprtBlueToothService;
    /**
     * Loaded only in getPermission and false until then, so counts and the pending-row tap use the
     * DRAFT status until the activity has called getPermission.
     */
    private boolean isShoppingCodeEnabled;
    /**
     * Holds the uncapped count from the server even when the label shows a capped value, so the
     * toast in onClick reports the real number.
     */
    private int wechtAttentionNum = 0;//当前微信关注量
    /**
     * Request codes for the two camera permission requests; onRequestPermissionsResult uses them
     * to choose the check scanner (0) or the print scanner (1).
     */
    private static final int PERMISSION_CAMERA1 = 0;
    private static final int PERMISSION_CAMERA2 = 1;
    /**
     * Timestamp of the last completed refresh, passed to TimeUtils.getInterval. It starts at a
     * fixed early date so the first comparison is made against a moment long past.
     */
    private String refreshTime = "1949-10-10 10:10:10";
    /**
     * Request code for the notification settings screen; onActivityResult matches it to recheck
     * the permission when the user comes back.
     */
    private static int SETTING_CODE = 3;

    /**
     * Passed to every doNetwork call in this fragment together with each request and its callback.
     */
    private Handler handler = new Handler(((MainActivity) getActivity()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onCreateView runs, which reads mContext for the application instance,
        // the Bluetooth service and the preference checks.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, null);
        // Views must be bound before anything else here, because the notification dialog and later
        // callbacks write into these fields.
        initView(view);
        ((MainActivity) getActivity()).setActivity0(this);
        app = ModuleApplication.getInstance(mContext);
        hprtBlueToothService = new HPRTBlueToothService(mContext);
        //将设置的默认模板保存至sp里
        if (TextUtils.isEmpty(SpUtil.getString(mContext, "bluetooth_template", "bluetooth_template_160_76"))){
            // Writes the default print template name only when the stored value reads as empty, so
            // a template the user chose earlier is kept.
            SpUtil.saveString(mContext,"bluetooth_template","bluetooth_template_160_76");
        }
        // The dialog cannot be dismissed by tapping outside or back, so the user must pick one of
        // the two buttons.
        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
            new AlertDialog.Builder(mContext)
                    .setTitle("开启通知权限！")
                    .setMessage("否则将影响使用！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system notification settings for a result;
                            // onActivityResult checks again under SETTING_CODE when the user
                            // returns.
                            IntentUtils.goNotificationSetting(getActivity(), SETTING_CODE);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //若取消，则提示开启通知权限
                            ToastUtils.showLongToast(mContext, "请在【设置】中手动开启【通知权限】");
                        }
                    }).setCancelable(false)
                    .show();
        }
        return view;
    }

    private void initView(View view) {
        // Each row is a LineLayout set to an icon, a label and a right-hand count text. The counts
        // start at "0" and are later overwritten by clear from server data.
        mApproveLineLayout = view.findViewById(R.id.approve_line_layout);
        mShoppingCodeLayout = view.findViewById(R.id.shopping_code_binded_layout);
        mNoMsgLinelayout = view.findViewById(R.id.no_msg_linelayout);
        mTransitLinelayout = view.findViewById(R.id.transit_linelayout);
        mSignLinelayout = view.findViewById(R.id.sign_linelayout);
        mExceptionLinelayout = view.findViewById(R.id.exception_linelayout);
        mAllLinelayout = view.findViewById(R.id.all_linelayout);
        mSendBill = view.findViewById(R.id.send_bill);
        mOrderToMeLayout = view.findViewById(R.id.order_to_me_layout);
        mMinaCodeLayout = view.findViewById(R.id.mina_code_layout);

        onlinePrint = view.findViewById(R.id.title_printer_iv);
        wechat_attention_layout = view.findViewById(R.id.title_wechat_ll);
        wechat_attention_num = view.findViewById(R.id.title_wechat_num_tv);
        title_order = view.findViewById(R.id.title_name_tv);
        refreshTimeText = view.findViewById(R.id.refresh_time);
        mRlsousuo = view.findViewById(R.id.rlsousuo);
        shoppingCodeCheckLayout = view.findViewById(R.id.shopping_code_check_layout);
        shoppingcodePrintlayout = view.findViewById(R.id.shopping_code_print_layout);
        mPrinterNum = view.findViewById(R.id.title_printer_num_tv);
        mPrinterRelativelayout = view.findViewById(R.id.title_print_ll);
        mSwipeLayout = view.findViewById(R.id.swipe_container);

        mSendBill.setLiLtRt(R.mipmap.icon_mailing, "我要寄件", "");
        mApproveLineLayout.setLiLtRt(R.mipmap.icon_check_pending, "待审核", "0");
        mShoppingCodeLayout.setLiLtRt(R.mipmap.icon_code_bind, "百世快单（已绑）", "0");
        mNoMsgLinelayout.setLiLtRt(R.mipmap.icon_roam_no, "无流转", "0");
        mTransitLinelayout.setLiLtRt(R.mipmap.icon_roam_yes, "流转中", "0");
        mSignLinelayout.setLiLtRt(R.mipmap.icon_signed, "已签收", "0");
        mExceptionLinelayout.setLiLtRt(R.mipmap.icon_exception, "异常", "0");
        mAllLinelayout.setLiLtRt(R.mipmap.icon_order_all, "全部", "0");

        // Every clickable row and the two title areas share this fragment as their listener;
        // onClick tells them apart by view id.
        mApproveLineLayout.setOnClickListener(this);
        mShoppingCodeLayout.setOnClickListener(this);
        mNoMsgLinelayout.setOnClickListener(this);
        mTransitLinelayout.setOnClickListener(this);
        mSignLinelayout.setOnClickListener(this);
        mExceptionLinelayout.setOnClickListener(this);
        mAllLinelayout.setOnClickListener(this);
        mSendBill.setOnClickListener(this);
        mOrderToMeLayout.setOnClickListener(this);
        mMinaCodeLayout.setOnClickListener(this);
        shoppingCodeCheckLayout.setOnClickListener(this);
        shoppingcodePrintlayout.setOnClickListener(this);
        mPrinterRelativelayout.setOnClickListener(this);
        wechat_attention_layout.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the notification settings return is handled here. If notifications are still off,
        // the user gets a reminder toast and nothing more.
        if (requestCode == SETTING_CODE) {
            if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                ToastUtils.showLongToast(mContext, "请在【设置】中手动开启【通知权限】");
            }
        }
    }

    /**
     * Fires on every return to the fragment, so counts, printer status and follower number are
     * reloaded each time the screen becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOrders(true);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新数据
        mSwipeLayout.setRefreshing(false);
        // The swipe spinner is stopped before the reload starts, so the network calls run without
        // it. The pass uses fromOnResume false, which asks the activity for permissions and does
        // not recount statuses here.
        refreshOrders(false);
    }

    /**
     * 开始进行刷新
     *
     * @param fromOnResume - 新开启一个activity和再次返回执行此方法的区别
     */
    @SuppressLint("SetTextI18n")
    private void refreshOrders(boolean fromOnResume) {
        //设置刷新时间至少大于2秒
        if (TimeUtils.getInterval(this.refreshTime, 2)) {
            // Runs only when TimeUtils.getInterval passes for the last refresh time. The LaiQu
            // build branch runs without a login check, while the Wlll build branch below first
            // requires a login and otherwise resets the counts and opens the login screen. If both
            // builds match, both branches run.
            if (BuildUtils.isLaiQuApp(mContext)) {
                mPrinterRelativelayout.setVisibility(View.VISIBLE);
                if (!fromOnResume) {
                    ((MainActivity) getActivity()).checkPermission();
                }
                // Session details are set before the printer and follower requests are sent, so
                // those requests go out with the current version and source fields.
                getClientAndSysVersion();
                //进入订单界面根据是否登录获取打印机在线状态
                checkPrinterOnLine();
                //从其他页面返回此界面根据是否登录，获取关注用户数
                setWechatAttentionNum();
                //重新显示订单状态
                if (fromOnResume) {
                    countStatus();
                }
            }

            if (BuildUtils.isWlllApp(mContext)) {
                //登陆后再显示
                if (Util.isLogin(mContext)) {
                    mPrinterRelativelayout.setVisibility(View.VISIBLE);
                    if (!fromOnResume) {
                        ((MainActivity) getActivity()).checkPermission();
                    }
                    getClientAndSysVersion();
                    //进入订单界面根据是否登录获取打印机在线状态
                    checkPrinterOnLine();
                    //从其他页面返回此界面根据是否登录，获取关注用户数
                    setWechatAttentionNum();
                    //重新显示订单状态
                    if (fromOnResume) {
                        countStatus();
                    }
                } else {
                    // Passing null resets the status counters to "0" and hides the exception row
                    // before the user is sent to log in.
                    clear(null);
                    mPrinterRelativelayout.setVisibility(View.GONE);
                    goLoginActivity();
                }
            }
            // The timestamp is updated only after a pass that cleared the time gate, so refreshes
            // that are skipped leave the shown time unchanged.
            refreshTime = TimeUtils.getCurrentTime();
            refreshTimeText.setText("上次刷新时间：" + refreshTime);
        }
    }

    /**
     * A true argument hides the exception row and false shows it; clear calls it with the
     * exception count, so the row appears only when that count is above zero.
     */
    private void hideException(boolean b) {
        if (b) {
            mExceptionLinelayout.setVisibility(View.GONE);
        } else {
            mExceptionLinelayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测打印机是否在线
     */
    private void checkPrinterOnLine() {
        // Fetches the printer list and counts the ones reporting online. For example, three
        // printers with two online show the online icon and "2", while an empty or missing list
        // shows the offline icon and "0".
        GetPrinterRequest request = new GetPrinterRequest();
        ApiCallBack<GetPrinterResponse> callBack = new ApiCallBack<GetPrinterResponse>() {
            @Override
            public void error(ApiException e) {
                // On a request error, the network toast appears only when neither login flag is
                // set; a logged-in user gets no message.
                if (Util.isLogin(mContext) || Util.isLaiquLogin(mContext)) {
                } else {
                    ToastUtils.showShortToast(mContext, "请检查网络！");
                }

            }

            @Override
            public void success(GetPrinterResponse response) {
                if (response != null && response.isSuccess()) {
                    // UtilActivity.toLoginActivity gets the response before the list is read; the
                    // printer count is still worked out and shown afterwards.
                    UtilActivity.toLoginActivity(getActivity(), response);

                    int i = 0;
                    List<Printer> printers = response.getList();
                    if (printers != null && printers.size() > 0) {
                        for (Printer printer : printers) {
                            if (printer.isOnLine()) {
                                i++;
                            }
                        }
                    }
                    //打印机离线
                    if (i == 0) {
                        onlinePrint.setImageResource(R.mipmap.icon_print_line_off);
                        mPrinterNum.setText("0");
                    }
                    //打印机在线
                    else {
                        onlinePrint.setImageResource(R.mipmap.icon_print_line_on);
                        mPrinterNum.setText(String.valueOf(i));
                    }
                }
            }
        };
        doNetwork(request, callBack, handler);

    }

    /**
     * Asks the server for per-status counts with setNewDraft(true) and shows a progress dialog
     * that both callbacks close. If the user is not logged in, it opens the login screen and no
     * request is sent.
     */
    private void countStatus() {
        if (!Util.isLogin(getActivity())) {
            goLoginActivity();
            return;
        }
        GetStatusCountRequest request = new GetStatusCountRequest();
        request.setNewDraft(true);
        ApiCallBack<GetStatusCountResponse> callBack = new ApiCallBack<GetStatusCountResponse>() {
            @Override
            public void error(ApiException e) {
                //关闭等待框
                UtilProgressDialog.stopProgressDialog();
                if (Util.isLogin(mContext) || Util.isLaiquLogin(mContext)) {
                } else {
                    ToastUtils.showShortToast(mContext, "请检查网络！");
                }
            }

            @Override
            public void success(GetStatusCountResponse response) {
                //关闭等待框
                UtilProgressDialog.stopProgressDialog();
                if (response != null && response.isSuccess()) {
                    UtilActivity.toLoginActivity(getActivity(), response);
                    List<StatusCount> statusCountList = response.getList();
                    Map<String, Long> result = new HashMap<String, Long>();
                    // 放入初始值
                    for (ShippingStatus status : ShippingStatus.values()) {
                        // Every ShippingStatus starts at 0, so statuses missing from the reply
                        // still show "0" in clear instead of keeping an old value.
                        result.put(status.getValue(), 0l);
                    }
                    long all = 0;// 全部
                    long signfail = 0;// 异常

                    if (statusCountList != null) {
                        for (StatusCount countInfo : statusCountList) {
                            // Entries with a null count are skipped entirely; they add nothing to
                            // the exception or all totals and keep their seeded 0.
                            if (countInfo.getCount() == null) {
                                continue;
                            }
                            // 计算异常
                            if (countInfo.getStatus().equals(ShippingStatus.ERROR.getValue()) || countInfo.getStatus().equals(ShippingStatus.SIGNFAIL.getValue())
                                    || countInfo.getStatus().equals(ShippingStatus.NOTSHIPPED.getValue())) {
                                // ERROR, SIGNFAIL and NOTSHIPPED counts are summed into one
                                // exception total. For example, ERROR 2 and SIGNFAIL 3 give
                                // signfail 5, which later replaces the raw SIGNFAIL entry.
                                signfail += countInfo.getCount();
                            }
                            // Stores the raw count under its status key. For SIGNFAIL and ALL,
                            // this value is overwritten after the loop by the computed totals.
                            result.put(countInfo.getStatus(), countInfo.getCount());
                            // 计算全部显示发货中的交易单里是否包含待审核单数量
                            if (Util.isLogin(mContext) && isShoppingCodeEnabled) {
                                if (!countInfo.getStatus().equals(ShippingStatus.DRAFT.getValue()) &&
                                        !countInfo.getStatus().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())) {
                                    // With the flag on, DRAFT and NEEDDELIVERYCODE are left out of
                                    // the total. For example, ERROR 2, SIGNFAIL 3, TRANSIT 5 and
                                    // DRAFT 4 give all 10 here, but 14 when the flag is off. If
                                    // the login state is false when the reply arrives, all stays
                                    // 0.
                                    all += countInfo.getCount();
                                }
                            } else if (Util.isLogin(mContext)) {
                                // 计算全部
                                all += countInfo.getCount();
                            }
                        }
                    }

                    // These writes must come after the loop so the summed exception and all totals
                    // replace any raw values the server sent for those keys.
                    result.put(ShippingStatus.SIGNFAIL.getValue(), signfail);
                    result.put(ShippingStatus.ALL.getValue(), all);

                    clear(result);
                }
            }
        };
        //启动等待框
        UtilProgressDialog.startProgressDialog(getActivity(), null);
        doNetwork(request, callBack, handler);

    }

    //按各状态数量刷新显示,传入为空时全部重置为0
    private void clear(Map<String, Long> result) {
        // A null map resets six counters to "0" and hides the exception row; the all-orders row
        // keeps its current text. A map writes each known status onto its row, and keys that
        // ShippingStatus.getEnum does not recognise are skipped.
        if (result == null) {
            mShoppingCodeLayout.setTextRightText("0");
            mApproveLineLayout.setTextRightText("0");
            mNoMsgLinelayout.setTextRightText("0");
            mTransitLinelayout.setTextRightText("0");
            mSignLinelayout.setTextRightText("0");
            mExceptionLinelayout.setTextRightText("0");
            //对异常状态进行处理,没有则隐藏
            hideException(true);

        } else {
            Set<Entry<String, Long>> ents = result.entrySet();

            for (Entry<String, Long> entry : ents) {
                ShippingStatus status = ShippingStatus.getEnum(entry.getKey());
                if (null == status) {
                    continue;
                }

                // A null count shows as the text "null", since String.valueOf turns a null Long
                // into that string.
                String text = String.valueOf(entry.getValue());

                // The two switches differ only in which draft status feeds the pending row:
                // NEWDRAFT when the flag is on, DRAFT when it is off. This matches the STATUS
                // extra that onClick sends for that row.
                if (isShoppingCodeEnabled) {
                    switch (status) {
                        case BOUND:
                            mShoppingCodeLayout.setTextRightText(text);
                            break;
                        case NEWDRAFT:
                            mApproveLineLayout.setTextRightText(text);
                            break;
                        case NOMESSAGE:
                            mNoMsgLinelayout.setTextRightText(text);
                            break;
                        case TRANSIT:
                            mTransitLinelayout.setTextRightText(text);
                            break;
                        case SIGNED:
                            mSignLinelayout.setTextRightText(text);
                            break;
                        case SIGNFAIL:
                            mExceptionLinelayout.setTextRightText(text);
                            //对异常状态进行处理,没有则隐藏
                            if (entry.getValue() != null && entry.getValue() > 0) {
                                hideException(false);
                            } else {
                                hideException(true);
                            }
                            break;
                        case ALL:
                            mAllLinelayout.setTextRightText(text);
                            break;
                        default:
                    }
                } else {
                    switch (status) {
                        case BOUND:
                            mShoppingCodeLayout.setTextRightText(text);
                            break;
                        case DRAFT:
                            mApproveLineLayout.setTextRightText(text);
                            break;
                        case NOMESSAGE:
                            mNoMsgLinelayout.setTextRightText(text);
                            break;
                        case TRANSIT:
                            mTransitLinelayout.setTextRightText(text);
                            break;
                        case SIGNED:
                            mSignLinelayout.setTextRightText(text);
                            break;
                        case SIGNFAIL:
                            mExceptionLinelayout.setTextRightText(text);
                            //对异常状态进行处理,没有则隐藏
                            if (entry.getValue() != null && entry.getValue() > 0) {
                                hideException(false);
                            } else {
                                hideException(true);
                            }
                            break;
                        case ALL:
                            mAllLinelayout.setTextRightText(text);
                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * 设置微信关注数
     */
    private void setWechatAttentionNum() {
        // Requests the follower count. A null count is treated as 0, and any value above 9999
        // shows a capped label; for example, 12000 shows "9999!" while wechtAttentionNum keeps
        // 12000.
        GetWxFocusNumberRequest request = new GetWxFocusNumberRequest();
        ApiCallBack<GetWxFocusNumberResponse> callBack = new ApiCallBack<GetWxFocusNumberResponse>() {
            @Override
            public void success(GetWxFocusNumberResponse response) {
                if (response != null && response.isSuccess()) {
                    UtilActivity.toLoginActivity(getActivity(), response);
                    int focusNumber;
                    if (response.getFocusNumber() == null) {
                        focusNumber = 0;
                    } else {
                        focusNumber = response.getFocusNumber();
                    }
                    wechtAttentionNum = focusNumber;
                    if (focusNumber > 9999) {
                        wechat_attention_num.setText("9999!");
                    } else {
                        wechat_attention_num.setText(Integer.toString(focusNumber));
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                // As with the other requests, the network toast appears only when the user has
                // neither login type.
                if (Util.isLogin(mContext) || Util.isLaiquLogin(mContext)) {
                } else {
                    ToastUtils.showShortToast(mContext, "请检查网络！");
                }
            }
        };
        doNetwork(request, callBack, handler);
    }

    /**
     * Called by MainActivity through IActivity. It requires a login, sets the title text (styled
     * when the Bluetooth service reports Bluetooth), and reloads the flag that controls the search
     * bar and the bound-order row.
     */
    @Override
    public void getPermission() {
        if (!Util.isLogin(mContext)) {
            goLoginActivity();
            return;
        }

        if (hprtBlueToothService.isBluetooth()) {
            // StringUtil.getShowText builds the spannable title from the text and the number
            // passed with it; setText is told the buffer is spannable so the styling is kept.
            SpannableString spanBlueTooth = StringUtil.getShowText(mContext, "物流来了 蓝牙", 4);
            title_order.setText(spanBlueTooth, TextView.BufferType.SPANNABLE);
        } else {
            title_order.setText("物流来了");
        }

        // This is the only place the flag is refreshed; countStatus, clear and onClick all read
        // the value stored here.
        isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", mContext);

        /*更改资源显示方式(搜索:mRlsousuo,百世快单已绑:mShoppingCodeLayout)*/
        if (Util.isLogin(mContext) && isShoppingCodeEnabled) {
            mRlsousuo.setVisibility(View.VISIBLE);
            mShoppingCodeLayout.setVisibility(View.VISIBLE);
        } else {
            mRlsousuo.setVisibility(View.GONE);
            mShoppingCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the udf map attached to the API client's session with the client version, the OS
     * release and an order source. The source is chosen from the login type, with Rlsz checked
     * before Laiqu and "android" as the fallback.
     */
    private void getClientAndSysVersion() {

        Map<String, String> udf = new HashMap<String, String>();
        String packageName = mContext.getPackageName();
        String versionName = null;
        try {
            // If the package lookup fails, versionName stays null and clientVersion is simply left
            // out of the map.
            versionName = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(versionName)) {
            udf.put("clientVersion", versionName);
        }

        String versionRelease = Build.VERSION.RELEASE;
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(versionRelease)) {
            udf.put("systemVersion", versionRelease);
        }

        if (Util.isRlszLogin(mContext)) {
            udf.put("orderSource", "androidRLSZ");
        } else if (Util.isLaiquLogin(mContext)) {
            udf.put("orderSource", "androidLAIQU");
        } else {
            udf.put("orderSource", "android");

        }

        // The map is attached only when the application, its client and the session all exist;
        // otherwise the session keeps whatever udf it had.
        if (app != null && app.getClient() != null && app.getClient().getSession() != null) {
            app.getClient().getSession().setUdf(udf);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty grantResults array, as when the request is cancelled, takes the denial path
        // just like an explicit refusal.
        switch (requestCode) {
            case PERMISSION_CAMERA1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // Same launch as the direct path in onClick: an empty bundle and
                    // FLAG_ACTIVITY_CLEAR_TOP, so an existing check scanner already on the stack
                    // is reused.
                    intent.setClass(mContext, ZxingCaptureCheckActivity.class);
                    int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    intent.setFlags(flag);
                    startActivity(intent);
                } else {
                    // Both request codes share this denial call with the camera permission, its
                    // message and a true flag.
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
                }
                break;
            case PERMISSION_CAMERA2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ZxingCapturePrintActivity.class);
                    startActivity(intent);
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Every tap first requires a login, so none of the branches below run for a user who is
        // logged out.
        if (!Util.isLogin(mContext)) {
            goLoginActivity();
            return;
        }
        int id = v.getId();
        if (id == R.id.title_print_ll) {
            BuildUtils.toastLoad(getActivity());

            Intent intent = new Intent(mContext, PrinterActivity.class);
            startActivity(intent);
        } else if (id == R.id.title_wechat_ll) {
            BuildUtils.toastLoad(getActivity());
            // Only a user that Util.isMain accepts opens the follower detail screen; others get a
            // toast with the stored count.
            if (Util.isMain(Util.getUser(mContext))) {
                Intent intent = new Intent(mContext, WeChatAttentionActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(mContext, "当前微信关注量:" + wechtAttentionNum);
            }
        } else if (id == R.id.shopping_code_check_layout) {
            if (Util.isLogin(mContext)) {
                // Without camera permission the request is made from the fragment with
                // PERMISSION_CAMERA1, and the scanner opens later from onRequestPermissionsResult
                // if the user grants it.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA1);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, ZxingCaptureCheckActivity.class);
                    intent.putExtras(bundle);
                    int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    intent.setFlags(flag);
                    startActivity(intent);
                }
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.shopping_code_print_layout) {
            if (Util.isLogin(mContext)) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA2);
                } else {
                    Intent intent = new Intent(mContext, ZxingCapturePrintActivity.class);
                    startActivity(intent);
                }
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.send_bill) {
            Intent intent = new Intent(mContext, BillChooseActivity.class);
            startActivity(intent);
        } else if (id == R.id.approve_line_layout) {
            Intent intent = new Intent(mContext, OrderApproveActivity.class);
            // 进入待审核界面判断依据
            intent.putExtra("isHavedExpresNumber", false);
            // The STATUS extra follows the same flag as clear, so the list opened matches the
            // count shown on the row. COUNT passes the row's displayed text, not a number.
            if (isShoppingCodeEnabled) {
                intent.putExtra("STATUS", ShippingStatus.NEWDRAFT.getValue());
            } else {
                intent.putExtra("STATUS", ShippingStatus.DRAFT.getValue());
            }
            intent.putExtra("COUNT", mApproveLineLayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.shopping_code_binded_layout) {
            Intent intent = new Intent(mContext, OrderApproveActivity.class);
            // The bound-order row opens the same approval screen as the pending row, but with
            // isHavedExpresNumber true and the BOUND status.
            intent.putExtra("isHavedExpresNumber", true);
            intent.putExtra("STATUS", ShippingStatus.BOUND.getValue());
            intent.putExtra("COUNT", mShoppingCodeLayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.no_msg_linelayout) {
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue());
            intent.putExtra("COUNT", mNoMsgLinelayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.transit_linelayout) {
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.TRANSIT.getValue());
            intent.putExtra("COUNT", mTransitLinelayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.sign_linelayout) {
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.SIGNED.getValue());
            intent.putExtra("COUNT", mSignLinelayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.exception_linelayout) {
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.SIGNFAIL.getValue());
            intent.putExtra("COUNT", mExceptionLinelayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.all_linelayout) {
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.ALL.getValue());
            intent.putExtra("COUNT", mAllLinelayout.getTextRightText());
            startActivity(intent);
        } else if (id == R.id.order_to_me_layout) {
            Intent intent = new Intent(mContext, OrderToMeActivity.class);
            startActivity(intent);
        } else if (id == R.id.mina_code_layout) {
            Intent intent = new Intent(mContext, MinaCodeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows a login prompt toast and starts LoginActivity; this fragment stays where it is, so
     * onResume triggers a refresh when the user returns.
     */
    private void goLoginActivity() {
        ToastUtils.showShortToast(mContext, "请登录！");
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

}
