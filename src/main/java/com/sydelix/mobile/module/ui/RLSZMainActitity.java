/*
 * Shows a home screen of shipment counts grouped by status. It logs in the user profile passed in
 * the launching intent and sends taps on the rows and buttons to list, scan and settings screens.
 * onCreate binds views and click handlers, and starts WuliulaileService once storage and
 * phone-state permissions are granted. It also logs out a stored user whose account differs from
 * the passed profile's code. onResume and pull-to-refresh either run rlszUserLoad, whose success
 * clears is_need_load and fires the permission, version, follower-count and printer requests, or
 * fire those requests directly once the flag is clear. checkPermission sets isShoppingCodeEnabled
 * before calling countStatus, whose map clear() writes into the rows, so the flag decides both the
 * totals and which status feeds each row.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.StatusCount;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.sydelix.logistics.mobile.protocol.request.account.GetWxFocusNumberRequest;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRlszRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetStatusCountRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.sydelix.logistics.mobile.protocol.response.account.GetWxFocusNumberResponse;
import com.sydelix.logistics.mobile.protocol.response.account.LoginRlszResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetStatusCountResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.Service.WuliulaileService;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.LaiquUserProfile;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.LineLayout;
import com.sydelix.mobile.module.notice.NotificationsUtils;
import com.sydelix.mobile.module.swipeRefreshLayout.VerticalSwipeRefreshLayout;
import com.sydelix.mobile.module.utils.SpUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RLSZMainActitity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Request codes for onRequestPermissionsResult: the two camera codes record which scan screen
     * to open once camera access is granted, and PERMISSION_READ_PHONE covers the storage plus
     * phone-state request made in onCreate.
     */
    private static final int PERMISSION_CAMERA1 = 0;
    private static final int PERMISSION_CAMERA2 = 1;
    private static final int PERMISSION_READ_PHONE = 2;
    private LineLayout mSendBill;
    /**
     * Status rows: clear() writes each row's right-hand count, and onClick passes that same
     * displayed text on as the COUNT extra.
     */
    private LineLayout mApproveLineLayout, mShoppingCodeLayout, mNoMsgLinelayout, mTransitLinelayout, mSignLinelayout, mExceptionLinelayout, mAllLinelayout;
    /**
     * Last per-status list received by countStatus; it is replaced on every successful count.
     */
    private List<StatusCount> listStatus;
    private LaiquUserProfile laiquUser;
    /**
     * Profile read from the launching intent under an empty-string key; when it is null,
     * rlszUserLoad returns without sending anything.
     */
    private RlszUserProfile rlszUser;
    /**
     * User stored before this screen opened, read once in onCreate to compare its account with the
     * passed profile.
     */
    private User user;
    /**
     * Set only in checkPermission from the saved preference; countStatus, clear and onClick all
     * branch on it.
     */
    private boolean isShoppingCodeEnabled;//是否开启百世快单
    private TextView mTitleOrder, mWechatAttentionNum;
    private View mRlsousuo;
    private View mGraySpace;
    private TextView refreshTimeText;
    private RadioButton wechat_two_dimension_code, modify_binding;
    private View shoppingCodeCheckLayout, shoppingcodePrintlayout;
    private RelativeLayout mOrderToMeLayout, mMinaCodeLayout;
    private VerticalSwipeRefreshLayout mSwipeLayout;
    private HPRTBlueToothService hprtBlueToothService;
    //记录刷新时间
    private String refreshTime = "";
    private RelativeLayout mSpacer3;
    private RelativeLayout spacer2;
    private ModuleApplication app;
    /**
     * Passed to every doNetwork call; onDestroy clears all its pending messages and callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Stays true until a login response carries a user; while true, onResume and onRefresh retry
     * the login instead of loading screen data.
     */
    private boolean is_need_load = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before anything calls clear() or hideException(), because those write
        // to the rows it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlsz_main);
        app = ModuleApplication.getInstance(this);
        initView();
        init();
        // Created before any request goes out, because the checkPermission callback reads its
        // Bluetooth state to pick the title.
        hprtBlueToothService = new HPRTBlueToothService(this);
        mWechatAttentionNum = (TextView) findViewById(R.id.wechat_attention_num);
        mTitleOrder = (TextView) findViewById(R.id.title_order);
        mRlsousuo = findViewById(R.id.rlsousuo);
        mGraySpace = findViewById(R.id.gray_space);
        refreshTimeText = (TextView) findViewById(R.id.refresh_time);
        mSpacer3 = (RelativeLayout) findViewById(R.id.spacer3);//隐藏拒收
        spacer2 = (RelativeLayout) findViewById(R.id.spacer2);//隐藏分隔线
        // zhuce looks up views, so it has to run after setContentView.
        zhuce();

        // Writes the 160_76 template key into the bluetooth_template preference whenever the read
        // returns an empty value.
        if(TextUtils.isEmpty(SpUtil.getString(this, "bluetooth_template", "bluetooth_template_160_76"))){
            SpUtil.saveString(this, "bluetooth_template", "bluetooth_template_160_76");
        }

        // The service starts here only when both permissions are already held. Otherwise both are
        // requested together, and onRequestPermissionsResult starts the service under
        // PERMISSION_READ_PHONE once they are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            //调用服务
            startService(new Intent(this, WuliulaileService.class));
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE);
        }
        // Read under the same empty-string key that the click handlers in zhuce use when they
        // forward this profile.
        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
        user = Util.getUser(this);
        //已登录用户与当前用户不一致时
        if (user != null && !user.getAccount().equals(rlszUser.getRlszUserCode())) {
            //先退出登录
            app.logout();
            // Keeps the login pending, so the next onResume logs in as the passed profile instead
            // of the stored account.
            is_need_load = true; //重新登录
            Util.setDockNoLogin(this);
        }
        // The notification check runs only on KitKat and later. When notifications are off,
        // confirm shows the dialog wired to doOK and doCancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!NotificationsUtils.isNotificationEnabled(this)) {
              confirm(doOK,doCancel);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The second check reads the flag again. Data loads here only when an earlier login has
        // already cleared it; otherwise the success path of rlszUserLoad runs the same four
        // requests.
        if (is_need_load) {
            rlszUserLoad();
        }
        if (!is_need_load && (Util.isRlszLogin(this) || Util.isLaiquLogin(this))) {
            checkPermission();
            getClientAndSysVersion();
            getWechatAttentionNum();
            checkPrinterOnLine();
        }
        // This stamp is what onRefresh compares against, so every resume restarts the two-second
        // refresh interval.
        refreshTime = getTime();
        refreshTimeText.setText("上次刷新时间：" + refreshTime);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops work still queued on the shared handler, so no late callback touches this
        // destroyed screen's views.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the two radio buttons, the check and print scan entries, the swipe container and two
     * further entry rows to their click or refresh handlers.
     */
    public void zhuce() {
        wechat_two_dimension_code = ((RadioButton) findViewById(R.id.wechat_two_dimension_code));
        wechat_two_dimension_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildUtils.toastBind(RLSZMainActitity.this);
                Intent intent = new Intent(RLSZMainActitity.this, RLSZWechatDetailActivity.class);
                // Forwards the profile under the empty-string key that onCreate reads it from.
                intent.putExtra("", rlszUser);
                startActivity(intent);
            }

        });

        modify_binding = ((RadioButton) findViewById(R.id.modify_binding));
        modify_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RLSZMainActitity.this, RLSZSettingActivity.class);
                Bundle bundle = new Bundle();
                // Same empty-string key as above, but passed through a Bundle instead of putExtra.
                bundle.putSerializable("", rlszUser);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        shoppingCodeCheckLayout = findViewById(R.id.shopping_code_check_layout);
        shoppingCodeCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildUtils.toastBind(RLSZMainActitity.this);

                // Without camera access this asks for it under PERMISSION_CAMERA1, and
                // onRequestPermissionsResult then opens the same ZxingCaptureCheckActivity with
                // the same flag. The two launch paths must be kept in step.
                if (ContextCompat.checkSelfPermission(RLSZMainActitity.this, Manifest.permission.CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(RLSZMainActitity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA1);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(RLSZMainActitity.this, ZxingCaptureCheckActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and finishes
                    // the activities stacked above it, so repeated scans do not pile up screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        shoppingcodePrintlayout = findViewById(R.id.shopping_code_print_layout);
        shoppingcodePrintlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildUtils.toastBind(RLSZMainActitity.this);
                // Mirrors the check entry, but uses PERMISSION_CAMERA2 so the permission result
                // opens ZxingCapturePrintActivity.
                if (ContextCompat.checkSelfPermission(RLSZMainActitity.this, Manifest.permission.CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(RLSZMainActitity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA2);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(RLSZMainActitity.this, ZxingCapturePrintActivity.class);
                    startActivity(intent);
                }
            }
        });
        //下拉刷新
        mSwipeLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The activity itself is the listener, so a pull gesture arrives in onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        mOrderToMeLayout = (RelativeLayout) findViewById(R.id.order_to_me_layout);
        mMinaCodeLayout = (RelativeLayout) findViewById(R.id.mina_code_layout);
        // These two rows go through the shared onClick as well, which maps their ids to
        // OrderToMeActivity and MinaCodeActivity.
        mOrderToMeLayout.setOnClickListener(this);
        mMinaCodeLayout.setOnClickListener(this);
    }
    /**
     * Requests per-status counts with new-draft counting on and builds a map keyed by status
     * value. It then passes the map to clear(). A progress dialog covers the request and is
     * stopped in both callbacks.
     */
    private void countStatus() {
        BuildUtils.toastBind(this);
        GetStatusCountRequest request = new GetStatusCountRequest();
        request.setNewDraft(true);
        ApiCallBack callBack = new ApiCallBack<GetStatusCountResponse>() {
            @Override
            public void success(GetStatusCountResponse response) {
                // The dialog is stopped first, so it closes on every outcome, including null and
                // unsuccessful responses.
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.isSuccess()) {
                    Toast.makeText(RLSZMainActitity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(RLSZMainActitity.this, response);

                listStatus = response.getList();
                // Every ShippingStatus starts at 0, so a status missing from the response shows 0
                // instead of keeping its previous count.
                Map<String, Long> map = new HashMap<String, Long>();
                for (ShippingStatus status : ShippingStatus.values()) {
                    map.put(status.getValue(), 0L);
                }
                long rejectedCount = 0;
                long totalCount = 0;
                if (listStatus != null) {
                    for (StatusCount statusCount : listStatus) {
                        // An entry with a null count is skipped entirely: it is neither summed nor
                        // put, so its status keeps the preset 0.
                        if (statusCount.getCount() != null) {
                            // ERROR, SIGNFAIL and NOTSHIPPED are summed into one rejected count.
                            // For example ERROR 2, SIGNFAIL 1 and NOTSHIPPED 3 give 6, and the
                            // SIGNFAIL value of 1 put just below is later overwritten with that 6.
                            if (statusCount.getStatus().equals(ShippingStatus.ERROR.getValue())
                                    || statusCount.getStatus().equals(ShippingStatus.SIGNFAIL.getValue())
                                    || statusCount.getStatus().equals(ShippingStatus.NOTSHIPPED.getValue())) {
                                rejectedCount += statusCount.getCount();
                            }
                            map.put(statusCount.getStatus(), statusCount.getCount());
                            // With delivery-code mode on, DRAFT and NEEDDELIVERYCODE are left out
                            // of the total; when Util.isLogin is false, the total stays 0. For
                            // example DRAFT 5, NEWDRAFT 2 and TRANSIT 3 total 5 with the mode on
                            // and 10 with it off.
                            if (Util.isLogin(RLSZMainActitity.this) && isShoppingCodeEnabled) {
                                if(!statusCount.getStatus().equals(ShippingStatus.DRAFT.getValue()) && !statusCount.getStatus().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())){
                                    totalCount += statusCount.getCount();
                                }
                            } else if (Util.isLogin(RLSZMainActitity.this)) {
                                totalCount += statusCount.getCount();
                            }
                        }
                    }
                }
                // Puts the combined rejected count, so the exception row shows all three failure
                // statuses together.
                map.put(ShippingStatus.SIGNFAIL.getValue(), rejectedCount);
                // The computed total replaces any ALL value the server sent.
                map.put(ShippingStatus.ALL.getValue(), totalCount);
                clear(map);

            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (!Util.isRlszLogin(RLSZMainActitity.this)) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_LONG).show();
                }

            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }
    /**
     * A null map resets six rows to "0" and hides the exception row, leaving the ALL row as it
     * was. Otherwise each key is turned into a ShippingStatus and unknown keys are skipped. With
     * delivery-code mode on, the approval row shows NEWDRAFT and the bound row shows BOUND, while
     * DRAFT and NEEDDELIVERYCODE are ignored. With it off, the approval row shows DRAFT and the
     * bound row shows NEEDDELIVERYCODE.
     */
    private void clear(Map<String, Long> map) {
        if (map == null) {
            mShoppingCodeLayout.setTextRightText("0");
            mApproveLineLayout.setTextRightText("0");
            mNoMsgLinelayout.setTextRightText("0");
            mTransitLinelayout.setTextRightText("0");
            mSignLinelayout.setTextRightText("0");
            mExceptionLinelayout.setTextRightText("0");
            hideException(true);
        } else {
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                ShippingStatus status = ShippingStatus.getEnum(entry.getKey());
                if (status == null) {
                    continue;
                }
                // countStatus only puts preset zeros, non-null counts or its computed sums, so a
                // map from there never renders as the text "null".
                String count = String.valueOf(entry.getValue());
                if (isShoppingCodeEnabled) {
                    switch (status) {
                        case DRAFT:
                            //开启百世快单只显示待审
                            break;
                        case NEEDDELIVERYCODE:
                            break;
                        case NEWDRAFT:
                            mApproveLineLayout.setTextRightText(count);
                            break;
                        case BOUND:
                            mShoppingCodeLayout.setTextRightText(count);
                            break;
                        case NOMESSAGE:
                            mNoMsgLinelayout.setTextRightText(count);
                            break;
                        case TRANSIT:
                            mTransitLinelayout.setTextRightText(count);
                            break;
                        case SIGNED:
                            mSignLinelayout.setTextRightText(count);
                            break;
                        case SIGNFAIL:
                            mExceptionLinelayout.setTextRightText(count);
                            // The SIGNFAIL value sets the exception row's visibility: 6 shows it,
                            // while 0 hides it together with its spacer.
                            if (entry.getValue() != null && entry.getValue() > 0) {
                                hideException(false);
                            } else {
                                hideException(true);
                            }
                            break;
                        case ALL:
                            mAllLinelayout.setTextRightText(count);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (status) {
                        case DRAFT:
                            mApproveLineLayout.setTextRightText(count);
                            break;
                        case NEEDDELIVERYCODE:
                            mShoppingCodeLayout.setTextRightText(count);
                            break;
                        case NOMESSAGE:
                            mNoMsgLinelayout.setTextRightText(count);
                            break;
                        case TRANSIT:
                            mTransitLinelayout.setTextRightText(count);
                            break;
                        case SIGNED:
                            mSignLinelayout.setTextRightText(count);
                            break;
                        case SIGNFAIL:
                            mExceptionLinelayout.setTextRightText(count);
                            if (entry.getValue() != null && entry.getValue() > 0) {
                                hideException(false);
                            } else {
                                hideException(true);
                            }
                            break;
                        case ALL:
                            mAllLinelayout.setTextRightText(count);
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * Requests the printer list. A null or unsuccessful response raises a toast, and a network
     * error raises one only when Util.isRlszLogin is false.
     */
    private void checkPrinterOnLine() {
        GetPrinterRequest getPrinterRequest = new GetPrinterRequest();
        doNetwork(getPrinterRequest, new ApiCallBack<GetPrinterResponse>() {
            @Override
            public void success(GetPrinterResponse response) {
                if (response == null) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.isSuccess()) {
                    Toast.makeText(RLSZMainActitity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(RLSZMainActitity.this, response);
                List<Printer> printerList = response.getList();
                if (printerList != null && printerList.size() != 0) {
                    boolean tag = true;
                    // Only online printers that have a version name, in a response with a
                    // non-empty client version name, change the flag, and the last such printer
                    // decides its value.
                    for (Printer printer : printerList) {
                        if (printer.isOnLine()
                                && !StringUtil.isEmpty(response.getClientVersionName()) && printer.getVersionName() != null) {
                            if (printer.getVersionName().equals(response.getClientVersionName())) {
                                tag = false;
                            } else {
                                tag = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                if (!Util.isRlszLogin(RLSZMainActitity.this)) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_LONG).show();
                }
            }
        }, handler);
    }

    /**
     * The exception row and spacer3 always switch together, so no lone divider is left when the
     * row is hidden.
     */
    private void hideException(boolean isHide) {
        if (isHide) {
            mExceptionLinelayout.setVisibility(View.GONE);
            mSpacer3.setVisibility(View.GONE);
        } else {
            mExceptionLinelayout.setVisibility(View.VISIBLE);
            mSpacer3.setVisibility(View.VISIBLE);
        }
    }

    //给弹框的" 确定"按钮添加监听器
    final View.OnClickListener doOK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the dialog field at click time; confirm has set it before the buttons can be
            // tapped.
            goToNotificationSetting(RLSZMainActitity.this);
            dialog.dismiss();
        }
    };
    //给弹框的" 取消"按钮添加监听器
    final View.OnClickListener doCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before the toast, so the reminder shows over the main screen.
            dialog.dismiss();
            Toast.makeText(RLSZMainActitity.this, "请在【设置】中手动开启【通知权限】", Toast.LENGTH_LONG).show();
        }
    };
    //跳到系统通知权限设置页面
    private static int SETTING_CODE = 3;
    /**
     * Builds a settings intent by API level. Oreo and later get the notification page with the
     * package extra, 5.0 to 7.1 get the same action with app_package and app_uid extras, and older
     * versions get the app details page through a package URI. Any exception from building or
     * launching the intent is caught and printed, so the user simply stays on this screen.
     */
    private void goToNotificationSetting(Context PermissionMainActivity) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0+
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", PermissionMainActivity.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0-7.1
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", PermissionMainActivity.getPackageName());
                intent.putExtra("app_uid", PermissionMainActivity.getApplicationInfo().uid);
            } else {
                // android 5.0以下
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", PermissionMainActivity.getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // SETTING_CODE tags the launch so that onActivityResult can re-check the notification
            // state on return.
            startActivityForResult(intent,SETTING_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On return from the settings page it checks notifications again and repeats the reminder when
     * they are still off. Other request codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SETTING_CODE){
            if (!NotificationsUtils.isNotificationEnabled(this)){
                Toast.makeText(this, "请在【设置】中手动开启【通知权限】", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shared by confirm and the two listeners. It holds the most recently shown dialog so that
     * confirm can dismiss it before showing a new one.
     */
    private AlertDialog dialog = null;

    /**
     * Shows at most one dialog at a time. Because it cannot be cancelled, it closes only through
     * the ok or cancel listener passed in.
     */
    public void confirm(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(this).create();
        //引入自定义的布局
        View myView = getLayoutInflater().inflate(R.layout.dialog_confirm_notification, null);
        dialog.setCancelable(false); //设置不能取消
        //处理按钮事件
        myView.findViewById(R.id.ok).setOnClickListener(okListener);
        myView.findViewById(R.id.cancel).setOnClickListener(cancelListener);
        // Zero padding lets the custom layout fill the dialog.
        dialog.setView(myView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Repeats the onResume load only when at least 2 seconds have passed since refreshTime. For
     * example, a stamp of 10:00:00 and a pull at 10:00:01 give 1000 ms, which is under 2000, so
     * nothing loads and the stamp stays. The spinner is stopped in every case.
     */
    @Override
    public void onRefresh() {
        //间隔刷新
        if (getInterval(refreshTime, 2)) {
            if (is_need_load) {
                rlszUserLoad();
            }
            if (!is_need_load && (Util.isRlszLogin(this) || Util.isLaiquLogin(this))) {
                checkPermission();
                getClientAndSysVersion();
                getWechatAttentionNum();
                checkPrinterOnLine();
            }
            refreshTime = getTime();
            refreshTimeText.setText("上次刷新时间：" + refreshTime);
        }
        //加载完成
        mSwipeLayout.setRefreshing(false);
    }
    //远程快递登录
    private void rlszUserLoad() {
        // Without a profile nothing is sent and is_need_load stays true, so every resume and
        // refresh comes back here.
        if (rlszUser == null) {
            return;
        }
        // Copies the profile's id, code, site code, name and phone into the request and marks it
        // as not a bind request.
        LoginRlszRequest req = new LoginRlszRequest();
        req.setRlszUserId(rlszUser.getRlszUserId());
        req.setRlszUserCode(rlszUser.getRlszUserCode());
        req.setRlszUserSiteCode(rlszUser.getRlszUserSiteCode());
        req.setRlszUserName(rlszUser.getRlszUserName());
        req.setRlszUserMobile(rlszUser.getRlszUserPhone());
        req.setIsBindRequest(Boolean.FALSE);
        ApiCallBack callBack = new ApiCallBack<LoginRlszResponse>() {
            @Override
            public void success(LoginRlszResponse response) {
                // A null or unsuccessful response marks the dock as not logged in, and
                // is_need_load stays true so the login is retried later.
                if (response == null) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_SHORT).show();
                    Util.setDockNoLogin(RLSZMainActitity.this);
                    return;
                }
                if (!response.isSuccess()) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_SHORT).show();
                    Util.setDockNoLogin(RLSZMainActitity.this);
                    return;
                }
                UtilActivity.toLoginActivity(RLSZMainActitity.this, response);
                User user = response.getUser();
                if (user != null) {
                    // Stores the user, sets it as the client's token and raises the app's version
                    // counter by one before the data requests start.
                    Util.setUser(RLSZMainActitity.this, user);
                    Log.i("RLSZMainActivity", String.valueOf(user.getAccount()));
                    app.getClient().setToken(user);
                    app.setVersion(app.getVersion() + 1);
                    // Clearing the flag sends later resumes and refreshes straight to the data
                    // requests instead of logging in again.
                    is_need_load = false;
                    // The machine codes and the success flag are saved only when the response
                    // carries a machine code.
                    if (response.getMachineCode() != null) {
                        //记录已登录
                        Util.savePreferences("rlsz_machineCode", response.getMachineCode(), RLSZMainActitity.this);
                        Util.savePreferences("rlsz_relMachineCode", response.getRefMachineCode(), RLSZMainActitity.this);
                        Util.saveBooleanPreferences("rlsz_load_success", true, RLSZMainActitity.this);
                    }
                    // Same four requests that onResume and onRefresh run once the flag is clear.
                    checkPermission();
                    getClientAndSysVersion();
                    getWechatAttentionNum();
                    checkPrinterOnLine();
                } else {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_SHORT).show();
                    Util.setDockNoLogin(RLSZMainActitity.this);
                }
            }

            @Override
            public void error(ApiException e) {
                // Errors raise a toast only when Util.isRlszLogin reports no login.
                if (!Util.isRlszLogin(RLSZMainActitity.this)) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_LONG).show();
                }
            }
        };
        doNetwork(req, callBack, handler);
    }

    //获取关注数量
    private void getWechatAttentionNum() {
        // Fetches the follower count. A null or unsuccessful response is ignored and leaves the
        // label unchanged.
        GetWxFocusNumberRequest wxRequest = new GetWxFocusNumberRequest();
        ApiCallBack wxCallback = new ApiCallBack<GetWxFocusNumberResponse>() {
            @Override
            public void success(GetWxFocusNumberResponse response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                UtilActivity.toLoginActivity(RLSZMainActitity.this, response);
                // A null count counts as 0.
                int focusNumber = response.getFocusNumber() == null ? 0 : response.getFocusNumber();
                // The label is capped at four digits: 12345 shows as "9999".
                if (focusNumber > 9999) {
                    mWechatAttentionNum.setText("9999");
                } else {
                    mWechatAttentionNum.setText(Integer.toString(focusNumber));
                }
                // Stores the uncapped value, so 12345 is saved while 9999 is shown.
                Util.savePreferences("rlsz_wechat_attention_num", focusNumber, RLSZMainActitity.this);
            }

            @Override
            public void error(ApiException e) {
                if (!Util.isRlszLogin(RLSZMainActitity.this)) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_LONG).show();
                }
            }
        };
        doNetwork(wxRequest, wxCallback, handler);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getTime() {
        // The pattern must match the one getInterval parses, because refreshTime goes from here
        // into that method.
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * 处理时间间隔 周期性的刷新进度
     *
     * @param time 刷新的时间
     * @return
     */
    public boolean getInterval(String time, float i) {
        // Parsing back to whole seconds drops the milliseconds. For example, a stamp written at
        // 10:00:00.900 and a pull at 10:00:02.100 give 2100 ms, which is at least 2000, so the
        // result is true. The parameter i is in seconds and is multiplied by 1000.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date begin = sf.parse(time, new ParsePosition(0));
        java.util.Date end = new java.util.Date();
        long between = end.getTime() - begin.getTime();
        if (between >= (i * 1000)) {
            return true;
        }
        return false;
    }
    /**
     * 检查用户权限
     */
    private void checkPermission() {
        // Fetches the account's feature flags, saves them to preferences, sets the title from the
        // Bluetooth state, starts a status count and shows or hides the delivery-code rows.
        BuildUtils.toastBind(this);
        GetPermissionRequest getPermissionRequest = new GetPermissionRequest();
        doNetwork(getPermissionRequest, new ApiCallBack<GetPermissionResponse>() {
            @Override
            public void success(GetPermissionResponse response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                UtilActivity.toLoginActivity(RLSZMainActitity.this, response);
                //是否拥有百世权限
                Util.saveBooleanPreferences("isShoppingCodeEnabled", response.isDeliveryCodeEnabled(), RLSZMainActitity.this);//百世
                // Read back from preferences instead of the response, so the field always matches
                // the stored value.
                isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", RLSZMainActitity.this);
                //是否有蓝牙权限
                boolean isBluetoothEnabled = response.isBluetoothEnabledNew();
                Util.saveBooleanPreferences("isBluetoothEnabled", isBluetoothEnabled, RLSZMainActitity.this);
                // Bluetooth identity is switched off unless the account has Bluetooth enabled and
                // Util.isRlszLogin reports a login.
                if (!isBluetoothEnabled || !Util.isRlszLogin(RLSZMainActitity.this)) {
                    //关闭蓝牙身份认证
                    Util.savePreferences("bluetooth", 0, RLSZMainActitity.this);
                }
                //根据蓝牙状态设置标题
                if (hprtBlueToothService.isBluetooth()) {
                    SpannableString spannableString = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(RLSZMainActitity.this, "物流来了 蓝牙", 4);
                    mTitleOrder.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    mTitleOrder.setText("");
                }
                // Runs after isShoppingCodeEnabled is set, so the count's totals and row mapping
                // follow the current mode. Each successful permission check therefore also
                // refreshes the counts.
                countStatus();
                // The search bar, gray space, bound row and spacer2 show only when the user is
                // logged in by either route and delivery-code mode is enabled.
                if ((!Util.isRlszLogin(RLSZMainActitity.this) && !Util.isLaiquLogin(RLSZMainActitity.this)) || !isShoppingCodeEnabled) {
                    mRlsousuo.setVisibility(View.GONE);
                    mGraySpace.setVisibility(View.GONE);
                    mShoppingCodeLayout.setVisibility(View.GONE);
                    spacer2.setVisibility(View.GONE);

                } else {
                    mRlsousuo.setVisibility(View.VISIBLE);
                    mGraySpace.setVisibility(View.VISIBLE);
                    mShoppingCodeLayout.setVisibility(View.VISIBLE);
                    spacer2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(ApiException e) {
                if (!Util.isRlszLogin(RLSZMainActitity.this)) {
                    Toast.makeText(RLSZMainActitity.this, "", Toast.LENGTH_LONG).show();
                }
            }
        }, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Finishes the action whose permission request was pending, matched by the request code
        // the caller used.
        switch (requestCode) {
            case PERMISSION_CAMERA1:
                // grantResults is empty when the permission prompt is interrupted, so the length
                // is checked before the first element is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(this, ZxingCaptureCheckActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
                }
                break;
            case PERMISSION_CAMERA2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(this, ZxingCapturePrintActivity.class);
                    startActivity(intent);
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
                }
                break;
            case PERMISSION_READ_PHONE:
                // Accepts either one grant or two granted results. The request in onCreate asks
                // for two permissions, so the usual success case is length 2 with both granted.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用服务
                    startService(new Intent(this, WuliulaileService.class));
                } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //调用服务
                    startService(new Intent(this, WuliulaileService.class));
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取权限！", false);
                }
                break;
        }
    }
    private void initView() {
        // Looks up the status rows and the send-bill row, sends all their taps to onClick, and
        // sets each row's icon, label and starting count of "0".
        mApproveLineLayout = (LineLayout) findViewById(R.id.approve_line_layout);
        mShoppingCodeLayout = (LineLayout) findViewById(R.id.shopping_code_binded_layout);
        mNoMsgLinelayout = (LineLayout) findViewById(R.id.no_msg_linelayout);
        mTransitLinelayout = (LineLayout) findViewById(R.id.transit_linelayout);
        mSignLinelayout = (LineLayout) findViewById(R.id.sign_linelayout);
        mExceptionLinelayout = (LineLayout) findViewById(R.id.exception_linelayout);
        mAllLinelayout = (LineLayout) findViewById(R.id.all_linelayout);
        mSendBill = (LineLayout) findViewById(R.id.send_bill);
        mApproveLineLayout.setOnClickListener(this);
        mShoppingCodeLayout.setOnClickListener(this);
        mNoMsgLinelayout.setOnClickListener(this);
        mTransitLinelayout.setOnClickListener(this);
        mSignLinelayout.setOnClickListener(this);
        mExceptionLinelayout.setOnClickListener(this);
        mAllLinelayout.setOnClickListener(this);
        mSendBill.setOnClickListener(this);
        mSendBill.setLiLtRt(R.drawable.tag_submit_bill_180, "", "");
        mApproveLineLayout.setLiLtRt(R.drawable.tag_order_status_approve_180, "", "0");
        mShoppingCodeLayout.setLiLtRt(R.drawable.shopping_code_binded, "百世快单（已绑）", "0");
        mNoMsgLinelayout.setLiLtRt(R.drawable.tag_order_status_no_message_180, "", "0");
        mTransitLinelayout.setLiLtRt(R.drawable.tag_order_status_transit_180, "", "0");
        mSignLinelayout.setLiLtRt(R.drawable.tag_order_status_sign_180, "", "0");
        mExceptionLinelayout.setLiLtRt(R.drawable.tag_order_status_abnormal, "", "0");
        mAllLinelayout.setLiLtRt(R.drawable.tag_order_status_all_180, "", "0");
    }
    @Override
    public void onClick(View v) {
        // All branches set only the target and extras, and one startActivity call at the end
        // launches whichever was chosen.
        int i = v.getId();
        Intent intent = new Intent();
        BuildUtils.toastBind(this);
        if (i == R.id.send_bill) {
            intent.setClass(this, BillChooseActivity.class);
        } else if (i == R.id.approve_line_layout) {
            intent.setClass(RLSZMainActitity.this, OrderApproveActivity.class);
            intent.putExtra("isHavedExpresNumber", false);
            // The status passed on matches the one clear() shows in this row: NEWDRAFT in
            // delivery-code mode, DRAFT otherwise.
            if (isShoppingCodeEnabled) {
                intent.putExtra("STATUS", ShippingStatus.NEWDRAFT.getValue());
            } else {
                intent.putExtra("STATUS", ShippingStatus.DRAFT.getValue());
            }
            // Passes the row's displayed count as text, so it is whatever the last clear() wrote,
            // or the "0" set by initView.
            intent.putExtra("COUNT", mApproveLineLayout.getTextRightText());
        } else if (i == R.id.shopping_code_binded_layout) {
            intent.setClass(RLSZMainActitity.this, OrderApproveActivity.class);
            intent.putExtra("isHavedExpresNumber", true);
            intent.putExtra("STATUS", ShippingStatus.BOUND.getValue());
            intent.putExtra("COUNT", mShoppingCodeLayout.getTextRightText());
        } else if (i == R.id.no_msg_linelayout) {
            intent.setClass(this, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue());
            intent.putExtra("COUNT", mNoMsgLinelayout.getTextRightText());
        } else if (i == R.id.transit_linelayout) {
            intent.setClass(this, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.TRANSIT.getValue());
            intent.putExtra("COUNT", mTransitLinelayout.getTextRightText());
        } else if (i == R.id.sign_linelayout) {
            intent.setClass(this, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.SIGNED.getValue());
            intent.putExtra("COUNT", mSignLinelayout.getTextRightText());
        } else if (i == R.id.exception_linelayout) {
            intent.setClass(this, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.SIGNFAIL.getValue());
            intent.putExtra("COUNT", mExceptionLinelayout.getTextRightText());
        } else if (i == R.id.all_linelayout) {
            intent.setClass(this, OrderListActivity.class);
            intent.putExtra("STATUS", ShippingStatus.ALL.getValue());
            intent.putExtra("COUNT", mAllLinelayout.getTextRightText());
        } else if (i == R.id.order_to_me_layout) {
            intent.setClass(RLSZMainActitity.this, OrderToMeActivity.class);
        } else if (i == R.id.mina_code_layout) {
            intent.setClass(RLSZMainActitity.this, MinaCodeActivity.class);
        }
        startActivity(intent);
    }
}
