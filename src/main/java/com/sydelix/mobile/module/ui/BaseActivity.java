/*
 * Serves as a shared base for the app's screens, and every screen built on it runs the same
 * lifecycle steps. onCreate registers the screen with AttManager and creates the Bluetooth helper.
 * onResume starts a listener service once its permissions are granted, rebuilds the area database,
 * and, while the app is in the foreground, offers a screenshot or a copied receiver address that
 * is under 120 seconds old. Both of those prompts go through a single shared `dialog` field, which
 * each confirm-style helper replaces. The class also sends print jobs to paired Bluetooth devices,
 * runs network calls through the application client with timing analytics, and runs a
 * login-then-bind chain: rlszIsBinded leads to PrinterList, then to bindRlsz or
 * rlszBindPrinterList, and finally to checkPermission and getClientAndSysVersion.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.ApiFabricCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.PrinterPermission;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.sydelix.logistics.mobile.protocol.request.account.GetPrintersBySiteRequest;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRlszRequest;
import com.sydelix.logistics.mobile.protocol.request.account.RlszBindPrinterRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.sydelix.logistics.mobile.protocol.response.account.GetPrintersBySiteResponse;
import com.sydelix.logistics.mobile.protocol.response.account.LoginRlszResponse;
import com.sydelix.logistics.mobile.protocol.response.account.RlszBindPrinterResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.socket.protocal.ActionType;
import com.sydelix.logistics.socket.protocal.MessageHead;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.logistics.socket.protocal.util.JacksonUtil;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.Service.WuliulaileService;
import com.sydelix.mobile.module.adapter.BindPrinterListAdapter;
import com.sydelix.mobile.module.app.AttManager;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.DensityUtil;
import com.sydelix.mobile.module.common.IniAreaDataBase;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.interfaces.BindSPClickListner;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.notice.NotificationsUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The dialog helpers below keep at most one tracked dialog at a time, because each one first
 * dismisses whatever `dialog` holds. permissionDialog and rlszBindPrinterList build their own
 * local dialogs, so those are never replaced or dismissed by the other helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG =BaseActivity.class.getSimpleName();

    // 批量确认时选择的件数
    protected static int myItemCount = 1;

    /**
     * Created in onCreate; this class reads only isBluetooth() from it, in confirm and
     * confirmBatch.
     */
    private HPRTBlueToothService hprtBlueToothService;
    /**
     * Set in onCreate, and it must be set before onResume or onBackPressed run. It holds state
     * shared across methods: the screenshot path, the copied receiver address, remark and uuid,
     * the notification-service flag, the network client and the permission version counter.
     */
    private ModuleApplication app;

    /**
     * Listeners set this back to null after dismissing, so the next helper finds null and skips
     * its own dismiss step.
     */
    private AlertDialog dialog = null;
    /**
     * Handed to doNetwork by the login, bind and permission requests as the handler the client
     * receives with each request. It is created when the activity object is constructed.
     */
    private android.os.Handler handler = new android.os.Handler();
    /**
     * Only setContext assigns this field. init and onBackPressed compare the class simple name of
     * this context, so if a screen never calls setContext, their special case is skipped.
     */
    private Context context = null;

    /**
     * Request codes that onRequestPermissionsResult uses to tell onResume's two requests apart. 0
     * defers starting the listener service; 1 defers the screenshot prompt.
     */
    private static final int PERMISSION_READ_PHONE0 = 0;
    private static final int PERMISSION_READ_PHONE1 = 1;
    private ImageView mScreenShotImageview;
    private List<Class> classes;
    private String refreshTime = "";
    /**
     * Replaced with a new instance on every onResume and after each successful login in
     * rlszIsBinded.
     */
    private IniAreaDataBase iniAreaDataBase;

    /**
     * Set by rlszIsBinded and used as the context for the progress dialogs. Each later callback
     * checks that it is non-null and not finishing before continuing the bind chain, and sets it
     * to null otherwise.
     */
    private Activity mActivity;
    /**
     * Kept so that PrinterList and bindRlsz can build their requests; both return at once while it
     * is null.
     */
    private RlszUserProfile rlszUserProfile;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isLogin() {
        return false;
    }

    public void checkResume() {
    }

    public String doPost() {
        return "";
    }

    public void afterPost(String result) {
    }

    /**
     * Call this after setContentView, otherwise findViewById finds no back button and nothing is
     * wired. The button sets RESULT_OK and finishes the screen, with the same special case as
     * onBackPressed.
     */
    public void init() {
        View backView = findViewById(R.id.button_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.setResult(RESULT_OK);
                    // The match is on the exact simple-name string. For that screen,
                    // ActivityUtil.finishActivity and clearActivity run before this screen
                    // finishes.
                    if (context != null && context.getClass() != null && context.getClass().getSimpleName() != null) {
                        if (context.getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                            ActivityUtil.finishActivity();
                            ActivityUtil.clearActivity();
                        }
                    }
                    BaseActivity.this.finish();
                }
            });
        }
    }

    /**
     * super runs first. `app` is fetched before anything else that reads it, and addActivity here
     * is paired with finishActivity(this) in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        refreshTime = DateUtil.getTime();
        AttManager.getAttManager().addActivity(this);
    }

    /**
     * Replaces the default back handling and does not call super. Clearing the path first means a
     * finished screen never re-offers the same screenshot.
     */
    @Override
    public void onBackPressed() {
        //清除截图的缓存
        app.setScreenShotImagePath(null);
        setResult(RESULT_OK);
        if (context != null && context.getClass() != null && context.getClass().getSimpleName() != null) {
            if (context.getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                ActivityUtil.finishActivity();
                ActivityUtil.clearActivity();
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service branch runs only when system notifications are enabled for the app and the
        // application flag asks for the service to be started.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            if (app.getNotificationService()) {
                // If either permission is missing, both are requested with code 0, and the service
                // start moves to onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                            PERMISSION_READ_PHONE0);
                } else {
                    //启动监听服务
                    Intent intent = new Intent(BaseActivity.this, WuliulaileService.class);
                    startService(intent);
                    // Clearing the flag after startService means later resumes skip this branch
                    // until the flag is set to true again.
                    app.setNotificationService(false);
                }
            }
        }

        //初始化数据库
        iniAreaDataBase = new IniAreaDataBase(this, app);
        // Runs on every resume, not only the first one.
        iniAreaDataBase.initArea();

        //app处于前台展示的页面
        if (isAppOnForeground()) {
            //超过2分钟则清除截屏缓存
            if (getInterval(app.getScreenShotTime(), 120f)) {
                //清除截图
                app.setScreenShotImagePath(null);
            }
            //有截图时询问是否使用
            if (!StringUtil.isEmpty(app.getScreenShotImagePath())) {
                //判断权限
                if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE1);
                } else {
                    //截图询问前清除地址信息，避免重复询问
                    if (app.getReceiverAddress() != null) {
                        // With the address cleared here, the check below takes the else branch, so
                        // only the screenshot prompt appears on this resume.
                        app.setReceiverAddress(null);
                    }
                    screenShotConfirm(screenDo);
                }
            }

            //超过2分钟则清除地址信息数据
            if (getInterval(app.getCopyTime(), 120f)) {
                //超过2分钟，清除地址信息
                app.setReceiverAddress(null);
            }
            //app后台插入地址信息，弹出询问是否立即插入
            if (app.getReceiverAddress() != null && !(
                    StringUtil.isEmpty(app.getReceiverAddress().getProvince()) &&
                            StringUtil.isEmpty(app.getReceiverAddress().getCity()) &&
                            StringUtil.isEmpty(app.getReceiverAddress().getDistrict()))) {
                copyConfirm();
            } else {
                //清除地址信息，防止进入程序后弹出询问框
                app.setReceiverAddress(null);
                app.setRemark(null);
                app.setUuid(null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        AttManager.getAttManager().finishActivity(this);
    }

    /**
     * Does nothing while the screen is finishing. Any exception thrown by dismiss is printed and
     * not rethrown.
     */
    public void confirmDismiss() {
        try {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled. Only the cancel view dismisses it, so the caller's OK
     * listener must dismiss it itself, for example with confirmDismiss.
     */
    public void confirm1Message1Click(String message, final NoDoubleClickListener clickListener) {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(this).create();
        //禁止触摸屏幕、禁止物理按键关闭
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        View okView = view.findViewById(R.id.ok);
        okView.setOnClickListener(clickListener);
        View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Works like confirm1Message1Click. In the Bluetooth branch the concatenation turns a null
     * message into the text "null", while setText(null) in the other branch shows empty text.
     */
    public void confirm(String message, final NoDoubleClickListener clickListener) {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(this).create();
        //禁止触摸屏幕、禁止物理按键关闭
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        if (hprtBlueToothService.isBluetooth()) {
            textView.setText("" + message);
        } else {
            textView.setText(message);
        }
        View okView = view.findViewById(R.id.ok);
        okView.setOnClickListener(clickListener);
        View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Uses setCancelable's default, so back and outside touches can close this dialog. Both
     * buttons get the caller's listeners, so neither button dismisses it on its own.
     */
    public void confirmDoubleClick(String message, View.OnClickListener whiteOnClickListener
            , View.OnClickListener blueNoDoubleClickListener) {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_ocr_confirm, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        View okView = view.findViewById(R.id.ok);
        okView.setOnClickListener(blueNoDoubleClickListener);
        View cancelView1 = view.findViewById(R.id.cancel);
        cancelView1.setOnClickListener(whiteOnClickListener);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Expects app.getScreenShotImagePath() to be set. BitmapFactory.decodeFile returns null for an
     * unreadable file, which leaves the image view empty. The maximum height is always twice the
     * 270dp maximum width.
     */
    public void screenShotConfirm(View.OnClickListener onClickListener) {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.screen_shot_dialog_confirm, null);
        mScreenShotImageview = (ImageView) view.findViewById(R.id.screen_shot_imageview);
        //最大显示尺寸
        int maxWidth = DensityUtil.dip2px(BaseActivity.this, 270);
        int maxHeight = 2 * maxWidth;
        mScreenShotImageview.setMaxWidth(maxWidth);
        mScreenShotImageview.setMaxHeight(maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(app.getScreenShotImagePath());
        mScreenShotImageview.setImageBitmap(bitmap);

        View okView = view.findViewById(R.id.ok);
        // The OK listener comes from the caller; onResume and onRequestPermissionsResult pass
        // screenDo.
        okView.setOnClickListener(onClickListener);
        View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent(TAG)
                        .putCustomAttribute("", ""));
                //取消则清除缓存
                app.setScreenShotImagePath(null);
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Requires app.getReceiverAddress() to be non-null. A null address throws inside the try, the
     * exception is only printed, and no dialog appears.
     */
    public void copyConfirm() {
        try {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertDialog.Builder(this).create();
            View view = getLayoutInflater().inflate(R.layout.copy_dialog_confirm, null);
            //禁止点击屏幕，禁止点击返回按键取消弹框
            dialog.setCancelable(false);
            final EditText mEtShouxingming = (EditText) view.findViewById(R.id.et_shouxingming);
            final EditText mEtShouhaoma = (EditText) view.findViewById(R.id.et_shouhaoma);
            final TextView mEtJijianshoudiqu = (TextView) view.findViewById(R.id.et_jijianshoudiqu);
            final EditText mEtJijianshoudizhi = (EditText) view.findViewById(R.id.et_jijianshoudizhi);
            final EditText mCommentText = (EditText) view.findViewById(R.id.comment_text);
            //初始化数据
            if (StringUtil.isEmpty(app.getReceiverAddress().getName())) {
                mEtShouxingming.setText("");
            } else {
                mEtShouxingming.setText(app.getReceiverAddress().getName());
            }

            // Phone is preferred over mobile. For example, an empty phone with mobile set shows
            // the mobile number, and both empty gives an empty field.
            if (StringUtil.isEmpty(app.getReceiverAddress().getPhone()) &&
                    StringUtil.isEmpty(app.getReceiverAddress().getMobile())) {
                mEtShouhaoma.setText("");
            } else {
                if (!StringUtil.isEmpty(app.getReceiverAddress().getPhone())) {
                    mEtShouhaoma.setText(app.getReceiverAddress().getPhone());
                } else {
                    mEtShouhaoma.setText(app.getReceiverAddress().getMobile());
                }
            }
            // Builds the region text from non-empty parts, each followed by a space except the
            // district. For example, province "P", city "C" and no district give "P C ".
            String province = "", city = "", district = "";
            String address = "";

            if (!Util.isEmpty(app.getReceiverAddress().getProvince())) {
                province = app.getReceiverAddress().getProvince();
                address += province + " ";
            }
            if (!Util.isEmpty(app.getReceiverAddress().getCity())) {
                city = app.getReceiverAddress().getCity();
                address += city + " ";
            }
            if (!Util.isEmpty(app.getReceiverAddress().getDistrict())) {
                district = app.getReceiverAddress().getDistrict();
                address += district;
            }
            if (!Util.isEmpty(address)) {
                mEtJijianshoudiqu.setText(address);
            } else {
                mEtJijianshoudiqu.setText("");
            }
            if (!Util.isEmpty(app.getReceiverAddress().getAddress())) {
                mEtJijianshoudizhi.setText(app.getReceiverAddress().getAddress());
            } else {
                mEtJijianshoudizhi.setText("");
            }
            if (StringUtil.isEmpty(app.getRemark())) {
                mCommentText.setText("");
            } else {
                mCommentText.setText(app.getRemark());
            }
            // The listener captures the original region parts, not the region text view, so the
            // intent carries the cached province, city and district even if the shown text
            // changed.
            final String receiverProvName = province;
            final String receiverCityName = city;
            final String receiverAreaName = district;
            View okView = view.findViewById(R.id.ok);
            // Only non-empty values become extras, so the target screen sees missing keys instead
            // of empty strings.
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制地址进入填单页面
                    Intent bundle = new Intent(BaseActivity.this, BillSimpleReceiverCopyActivity.class);

                    String mEtShouxingmingStr = mEtShouxingming.getText().toString();
                    if (!StringUtil.isEmpty(mEtShouxingmingStr)) {
                        bundle.putExtra("mEtShouxingming", mEtShouxingmingStr);
                    }
                    String mEtShouhaomaStr = mEtShouhaoma.getText().toString();
                    if (!StringUtil.isEmpty(mEtShouhaomaStr)) {
                        bundle.putExtra("mEtShouhaoma", mEtShouhaomaStr);
                    }

                    if (!StringUtil.isEmpty(receiverProvName)) {
                        bundle.putExtra("receiverProvName", receiverProvName);
                    }
                    if (!StringUtil.isEmpty(receiverCityName)) {
                        bundle.putExtra("receiverCityName", receiverCityName);
                    }
                    if (!StringUtil.isEmpty(receiverAreaName)) {
                        bundle.putExtra("receiverAreaName", receiverAreaName);
                    }

                    String mEtJijianshoudizhiStr = mEtJijianshoudizhi.getText().toString();
                    if (!StringUtil.isEmpty(mEtJijianshoudizhiStr)) {
                        bundle.putExtra("mEtJijianshoudizhi", mEtJijianshoudizhiStr);
                    }
                    String mCommentTextStr = mCommentText.getText().toString();
                    if (!StringUtil.isEmpty(mCommentTextStr)) {
                        bundle.putExtra("mCommentText", mCommentTextStr);
                    }
                    if (!StringUtil.isEmpty(app.getUuid())) {
                        bundle.putExtra("uuid", app.getUuid());
                    }

                    //跳转后清除缓存数据
                    app.setReceiverAddress(null);
                    app.setRemark(null);
                    app.setUuid(null);
                    dialog.dismiss();
                    dialog = null;
                    startActivity(bundle);
                }
            });
            View cancelView = view.findViewById(R.id.cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消则清除缓存数据
                    app.setReceiverAddress(null);
                    app.setRemark(null);
                    app.setUuid(null);
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call shows a count of 1 and resets myItemCount to match. The caller's OK listener reads
     * myItemCount.
     */
    public void confirmBatch(String message, NoDoubleClickListener clickListener) {
        try {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertDialog.Builder(this).create();
            //禁止触摸屏幕、禁止物理按键关闭
            dialog.setCancelable(false);
            View view = getLayoutInflater().inflate(R.layout.dialog_confirm_batch, null);
            final EditText itemCountText = (EditText) view.findViewById(R.id.item_count_text);
            itemCountText.setText(String.valueOf(1));
            myItemCount = getItemCount(itemCountText);
            // addView is bound to the item_count_decrease view and lowers the count; minusView is
            // bound to item_count_increase and raises it.
            View addView = view.findViewById(R.id.item_count_decrease);
            View minusView = view.findViewById(R.id.item_count_increase);
            View okView = view.findViewById(R.id.ok);
            TextView textView = (TextView) view.findViewById(R.id.message);

            // Same text handling as in confirm: "" + message shows null as "null".
            if (hprtBlueToothService.isBluetooth()) {
                textView.setText("" + message);
            } else {
                textView.setText(message);
            }

            okView.setOnClickListener(clickListener);
            View cancelView = view.findViewById(R.id.cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemCount = getItemCount(itemCountText);
                    // Stops at 1. For example, 5 becomes 4 and 1 stays 1. myItemCount is re-read
                    // from the field afterwards so it matches the displayed text.
                    if (itemCount > 1) {
                        itemCount -= 1;
                        setItemCount(String.valueOf(itemCount), itemCountText);
                    }
                    // myItemCount is refreshed only here, in the other step button and when the
                    // dialog opens, so a number typed into the field is picked up at the next
                    // button press.
                    myItemCount = getItemCount(itemCountText);
                }
            });
            minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemCount = getItemCount(itemCountText);
                    // Stops at 10. For example, 9 becomes 10 and 10 stays 10.
                    if (itemCount < 10) {
                        itemCount += 1;
                        setItemCount(String.valueOf(itemCount), itemCountText);
                    }
                    myItemCount = getItemCount(itemCountText);
                }
            });
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a count limited to 1..10. An empty string, a null field or non-numeric text leaves
     * the field unchanged. For example, "15" writes "10", "0" writes "1" and "abc" writes nothing.
     */
    private void setItemCount(String itemCount, EditText itemCountText) {
        try {
            if (StringUtil.isEmpty(itemCount)) {
                return;
            }
            if (itemCountText == null) {
                return;
            }
            int itemCountInt;
            try {
                itemCountInt = Integer.parseInt(itemCount);
            } catch (Exception e) {
                return;
            }
            if (itemCountInt > 10) {
                itemCount = String.valueOf(10);
            } else if (itemCountInt < 1) {
                itemCount = String.valueOf(1);
            }
            System.out.println("set input: " + itemCount);
            itemCountText.setText(itemCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the field with the same limits and falls back to 1 on any problem. For example, ""
     * gives 1, "-3" gives 1, "42" gives 10 and "7" gives 7.
     */
    private int getItemCount(EditText itemCountText) {
        try {
            if (itemCountText == null) {
                return 1;
            }
            String itemCount = itemCountText.getText().toString();
            if (StringUtil.isEmpty(itemCount)) {
                return 1;
            }
            int itemCountInt;
            try {
                itemCountInt = Integer.parseInt(itemCount);
            } catch (Exception e) {
                return 1;
            }
            if (itemCountInt < 1) {
                return 1;
            }
            if (itemCountInt > 10) {
                return 10;
            }
            return itemCountInt;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void info(String title, String message, View.OnClickListener clickListener) {
        try {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertDialog.Builder(this).create();
            View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ((TextView) view.findViewById(R.id.message)).setText(message);
            View cancelView = view.findViewById(R.id.cancel);
            // A null listener makes cancel simply dismiss. A caller's listener replaces that, and
            // then the caller must dismiss the dialog itself.
            if (clickListener == null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            } else {
                cancelView.setOnClickListener(clickListener);
            }
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null bitmap. The cancel button follows the same rule as info.
     */
    public void imageViewZoomOut(Bitmap photo, View.OnClickListener clickListener) {
        if (photo == null) {
            return;
        }
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_image, null);
        ((ImageView) view.findViewById(R.id.imageView)).setImageBitmap(photo);
        View cancelView = view.findViewById(R.id.cancel);
        if (clickListener == null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
        } else {
            cancelView.setOnClickListener(clickListener);
        }
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 是否使用蓝牙
     */
    public boolean useBluetooth() {
        // Any non-zero value stored under "bluetooth" selects Bluetooth mode.
        return 0 != Util.getIntPreferences("bluetooth", this);
    }

    /**
     * 转为蓝牙发送的格式。不能加换行
     */
    public MessageHead build(List<ShippingRequest> list) {
        // Returns null for a null or empty list, so callers must check the result before passing
        // it to sendMessageToBluetooth.
        if (list == null || list.isEmpty()) {
            return null;
        }

        ServerPrintRequest serverPrintRequest = new ServerPrintRequest();
        for (int i = 0; i < list.size(); i++) {
            // Each ShippingRequest becomes one order carrying its batch id, its id as the order
            // id, and its order string converted by Util.stringToMap. The order can be added to
            // the list before it is filled because the list holds the same object.
            ServerPrintOrder serverPrintOrder = new ServerPrintOrder();
            serverPrintRequest.getOrderList().add(serverPrintOrder);
            serverPrintOrder.setBatchId(list.get(i).getBatchId());
            serverPrintOrder.setOrderId(list.get(i).getId());
            serverPrintOrder.setPrintOrder(Util.stringToMap(list.get(i).geteShippingOrderString()));
        }
        MessageHead messageHead = new MessageHead();
        messageHead.setActionType(ActionType.PRINT);
        // The whole batch is sent as one PRINT message with machine code "bluetooth".
        messageHead.setMachineCode("bluetooth");
        messageHead.putRequestObj(serverPrintRequest);
        return messageHead;
    }

    /**
     * 获取配对的蓝牙设备列表
     */
    public List<BluetoothDevice> getBluetoothList() {
        // Get the local Bluetooth adapter
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return null;
        }

        // Returns null when there is no adapter, when the screen is finishing, when Bluetooth is
        // off or when nothing is paired. When Bluetooth is off, the enable request is launched and
        // null is returned anyway, so the caller has to try again later.
        if (isFinishing()) {
            return null;
        }

        //蓝牙未开启 请求开启蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return null;
        }

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // Keeps only paired devices whose name equals one of the two literals compared below. The
        // result can therefore be an empty list rather than null.
        if (pairedDevices.size() > 0) {
            List<BluetoothDevice> deviceList = new ArrayList<>();
            // 通过循环，依此取出配对设备相关信息
            for (BluetoothDevice device : pairedDevices) {
                String name = device.getName();
                if ("".equals(name)) {
                    deviceList.add(device);
                } else if ("raspberrypi".equals(name)) {
                    deviceList.add(device);
                }
            }
            return deviceList;
        }
        return null;
    }

    /**
     * 尝试发送数据到蓝牙。成功返回空字符串，否则返回错误信息
     */
    public String sendMessageToBluetooth(MessageHead messageHead) {
        // Both null and empty are reported with the same "no matching device" message.
        List<BluetoothDevice> list = getBluetoothList();
        if (list == null || list.isEmpty()) {
            return "蓝牙模式：没有匹配的蓝牙盒子";
        }
        //尝试发送
        boolean isError = true;
        // Tries devices in their set order and stops at the first one that reports success.
        for (BluetoothDevice device : list) {
            if (sendMessage(messageHead, device)) {
                isError = false;
                break;
            }
        }

        if (isError) {
            return "蓝牙模式：匹配的蓝牙盒子不存在或未开启";
        }

        // An empty string means success; any other return value is a message to show the user.
        return "";
    }

    /**
     * 建立蓝牙连接并发送数据 返回是否发送成功
     */
    private boolean sendMessage(MessageHead messageHead, BluetoothDevice device) {
        BluetoothSocket btSocket = null;
        OutputStream out = null;
        try {
            // Removes CR and LF from the JSON so the message stays on one line, as the method
            // comment requires. It is then URL-encoded as UTF-8 on API 19 and later, where
            // StandardCharsets exists.
            String message = JacksonUtil.toJson(messageHead).replaceAll("\n", "").replaceAll("\r", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                message = URLEncoder.encode(message, StandardCharsets.UTF_8.name());
            }
            byte[] toSend = new byte[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                toSend = message.getBytes(StandardCharsets.UTF_8);
            }
            Log.i("bluetooth", "message=" + message);
            Log.i("bluetooth", "message.size=" + message.length() + ",toSend=" + toSend.length);

            btSocket = device.createInsecureRfcommSocketToServiceRecord(
                    UUID.fromString(""));

            // connect() blocks until connected or failed. Any exception returns false, so
            // sendMessageToBluetooth moves on to the next device.
            btSocket.connect();

            out = btSocket.getOutputStream();
            out.write(toSend);
        } catch (IOException e) {
            Log.e("", "Exception during write", e);
            return false;
        } catch (Exception e) {
            Log.e("", "Exception during write", e);
            return false;
        } finally {
            // Close failures are only logged. Reaching the final return means the write itself
            // raised no exception.
            try {
                if (btSocket != null && btSocket.isConnected()) {
                    btSocket.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("", "Exception during write", e);
            }
        }
        return true;
    }

    public void initIat(SpeechRecognizer mIat) {
        // A null recognizer is ignored, and any exception while setting parameters is printed.
        if (mIat == null) {
            return;
        }
        try {
            //采样率
            mIat.setParameter("sample_rate", "16000");
            mIat.setParameter("domain", "");
            //语种
            mIat.setParameter("language", "");
            //方言
            mIat.setParameter("accent", "mandarin");
            //识别超时时间
            mIat.setParameter("speech_timeout", "30000");
            mIat.setParameter("", "3000");
            mIat.setParameter("", "3000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system details page for this package, where the user can grant permissions that
     * were denied.
     */
    public void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns true only if some running process named exactly like the package has foreground
     * importance. A null process list or any exception gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApplicationContext().getPackageName();

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null)
                return false;

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * `time` is in epoch milliseconds and `limit` is in seconds. For example, time 1000 and limit
     * 120 return true from 121000 ms onward. A null time throws when unboxed, which is caught, so
     * the method returns false.
     */
    public boolean getInterval(Long time, float limit) {
        try {
            //距离time是否已超过limit秒
            if (System.currentTimeMillis() - time >= limit * 1000) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * OK handler for the screenshot prompt. The path is put into the intent before the cache is
     * cleared, so this order must be kept.
     */
    View.OnClickListener screenDo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Answers.getInstance().logCustom(new CustomEvent(TAG)
                    .putCustomAttribute("", ""));

            dialog.dismiss();
            dialog = null;

            Intent bundle = new Intent(BaseActivity.this, BillSimpleScreenShotActivity.class);
            bundle.putExtra("imagePath", app.getScreenShotImagePath());
            startActivity(bundle);

            //清除截屏的缓存
            app.setScreenShotImagePath(null);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 starts the service when one result is granted or when both are granted. Any
            // other outcome, including an empty array from a cancelled request, shows a message
            // without exiting.
            case PERMISSION_READ_PHONE0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    //启动监听服务
                    Intent intent = new Intent(BaseActivity.this, WuliulaileService.class);
                    startService(intent);
                    app.setNotificationService(false);
                } else if (grantResults.length == 2 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED && grantResults[1]
                        == PackageManager.PERMISSION_GRANTED) {
                    //启动监听服务
                    Intent intent = new Intent(BaseActivity.this, WuliulaileService.class);
                    startService(intent);
                    app.setNotificationService(false);
                } else {
                    deniedPermissionWithoutPermission("无法获取权限！", false);
                }
                break;
            }
            // Code 1 checks only the first result, which is READ_EXTERNAL_STORAGE, the first
            // permission requested in onResume.
            case PERMISSION_READ_PHONE1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //截图询问前清除地址信息，避免重复询问
                    if (app.getReceiverAddress() != null) {
                        app.setReceiverAddress(null);
                    }
                    screenShotConfirm(screenDo);
                } else {
                    deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
                }
                break;
            }

            default:
                break;
        }

    }

    public Long getTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the elapsed milliseconds since `time`.
     */
    public Long getInterval(Long time) {
        return System.currentTimeMillis() - time;
    }

    /**
     * Every request goes through the application client with fabricCallBack attached for timing.
     * An exception thrown by execute is printed and not passed on to the caller.
     */
    public void doNetwork(final BestRequest request, final ApiCallBack callback, Handler handler) {
        try {
            app.getClient().execute(request, callback, handler, fabricCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the cost in milliseconds into a range label. For example, 450 gives "0.3-0.6", 2500
     * gives "2.5-3.5", 10000 gives "10.0-", and a negative cost gives null. Success and failure
     * are logged under different attribute names.
     */
    ApiFabricCallBack fabricCallBack = new ApiFabricCallBack() {
        @Override
        public void costTime(String category, Long cost, boolean isSuccess) {
            try {
                String costStr = null;
                if (cost >= 0 && cost < 100) {
                    costStr = "0-0.1";
                } else if (cost >= 100 && cost < 300) {
                    costStr = "0.1-0.3";
                } else if (cost >= 300 && cost < 600) {
                    costStr = "0.3-0.6";
                } else if (cost >= 600 && cost < 1000) {
                    costStr = "0.6-1.0";
                } else if (cost >= 1000 && cost < 1500) {
                    costStr = "1.0-1.5";
                } else if (cost >= 1500 && cost < 2500) {
                    costStr = "1.5-2.5";
                } else if (cost >= 2500 && cost < 3500) {
                    costStr = "2.5-3.5";
                } else if (cost >= 3500 && cost < 5000) {
                    costStr = "3.5-5.0";
                } else if (cost >= 5000 && cost < 10000) {
                    costStr = "5.0-10.0";
                } else if (cost >= 10000) {
                    costStr = "10.0-";
                } else {
                    costStr = null;
                }

                if (isSuccess) {
                    Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                            .putCustomAttribute("CATEGORY", category)
                            .putCustomAttribute("SUCCESS_COST_STR", costStr)
                            .putCustomAttribute("SUCCESS_COST_LONG", cost)
                            .putCustomAttribute("STATUS", "SUCCESS")
                    );
                    return;
                }
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category)
                        .putCustomAttribute("ERROR_COST_STR", costStr)
                        .putCustomAttribute("ERROR_COST_LONG", cost)
                        .putCustomAttribute("STATUS", "ERROR")
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //无取消按钮
    protected void deniedPermissionWithoutPermission(String message, boolean exit) {
        // Shows the non-cancellable dialog whether or not any permission is currently granted.
        permissionDialog(message, exit);
    }

    //未授予权限时弹框提示
    protected void deniedPermission(String permission, String message, boolean exit) {
        // Shows the message only while the given permission is still not granted.
        if (PermissionChecker.checkSelfPermission(BaseActivity.this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionDialog(message, exit);
        }
    }

    /**
     * Uses a local dialog that is not kept in `dialog`, so the other helpers never dismiss it.
     * With toExit set to true, its OK button also finishes the screen.
     */
    public void permissionDialog(String message, final boolean toExit) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        //禁止触摸屏幕、禁止物理按键关闭
        alertDialog.setCancelable(false);
        View contentView = getLayoutInflater().inflate(R.layout.permission_dialog_confirm, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        View okView = contentView.findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (toExit) {
                    finish();
                }
            }
        });
        alertDialog.setView(contentView, 0, 0, 0, 0);
        alertDialog.show();
    }

    /**
     * 校验灵石用户是否已绑定，未绑定则查询打单机列表进行绑定
     */
    protected void rlszIsBinded(Activity activity, RlszUserProfile rlszUserProfile) {
        // mActivity is set before the null check, so even a call with a null profile replaces it.
        mActivity = activity;
        if (rlszUserProfile == null) {
            return;
        }
        this.rlszUserProfile = rlszUserProfile;
        LoginRlszRequest loginRlszRequest = new LoginRlszRequest();
        loginRlszRequest.setRlszUserId(rlszUserProfile.getRlszUserId());
        loginRlszRequest.setRlszUserCode(rlszUserProfile.getRlszUserCode());
        loginRlszRequest.setRlszUserSiteCode(rlszUserProfile.getRlszUserSiteCode());
        loginRlszRequest.setRlszUserName(rlszUserProfile.getRlszUserName());
        loginRlszRequest.setRlszUserMobile(rlszUserProfile.getRlszUserPhone());
        loginRlszRequest.setIsBindRequest(false);
        // The progress dialog is started after the request is handed off, and both callbacks stop
        // it.
        doNetwork(loginRlszRequest,//登录请求
                new ApiCallBack<LoginRlszResponse>() {//接口返回
                    @Override
                    public void success(LoginRlszResponse response) {
                        UtilProgressDialog.stopProgressDialog();
                        if (response == null) {
                            Toast.makeText(BaseActivity.this, "用户校验失败:返回结果为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.isSuccess()) {
                            //用户未绑定，查询打单机列表进行绑定
                            if (response.getErrorCode() != null && !StringUtil.isEmpty(response.getErrorCode().toString())) {
                                // Only the RLSZ_NOT_BIND error code, compared without regard to
                                // case, leads to printer selection. Any other error, or a missing
                                // error code, shows the error message.
                                if ("RLSZ_NOT_BIND".equalsIgnoreCase(response.getErrorCode().toString())) {
                                    // If the calling screen has finished, the chain stops and the
                                    // reference is dropped.
                                    if (BaseActivity.this.mActivity != null && !BaseActivity.this.mActivity.isFinishing()) {
                                        PrinterList();
                                    } else {
                                        if (BaseActivity.this.mActivity != null) {
                                            BaseActivity.this.mActivity = null;
                                        }
                                        return;
                                    }

                                    return;
                                }
                            }

                            Toast.makeText(BaseActivity.this, "用户校验失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success: toLoginActivity runs first, the user JSON is saved, the
                        // client token is set, rlsz_load_success is stored, version info is sent,
                        // permissions are fetched and the area database is rebuilt.
                        UtilActivity.toLoginActivity(BaseActivity.this, response);
                        User user = response.getUser();
                        // Called with the user's JSON before the null check below.
                        Crashlytics.setUserIdentifier(JsonUtil.toJson(user));
                        if (user != null) {
                            Util.savePreferences("userJson", JsonUtil.toJson(user), BaseActivity.this);
                            app.getClient().setToken(user);
                            Util.saveBooleanPreferences("rlsz_load_success", true, BaseActivity.this);
                            getClientAndSysVersion();
                            checkPermission();
                            iniAreaDataBase = new IniAreaDataBase(BaseActivity.this, app);
                            iniAreaDataBase.initArea();
                        } else {
                            Toast.makeText(BaseActivity.this, "该用户事实上未绑定！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(ApiException e) {
                        UtilProgressDialog.stopProgressDialog();
                    }
                },
                handler
        );
        UtilProgressDialog.startProgressDialog(activity, null);
    }


    /**
     * 查询机器列表
     */
    private void PrinterList() {
        // Uses the profile stored by rlszIsBinded.
        if (rlszUserProfile == null) {
            return;
        }

        //查询机器列表,用rlszUserProfile 在灵石获取数据 返回机器信息
        GetPrintersBySiteRequest getPrintersBySiteRequest = new GetPrintersBySiteRequest();
        getPrintersBySiteRequest.setRlszUserId(rlszUserProfile.getRlszUserId());
        getPrintersBySiteRequest.setRlszUserCode(rlszUserProfile.getRlszUserCode());
        getPrintersBySiteRequest.setRlszUserSiteCode(rlszUserProfile.getRlszUserSiteCode());
        getPrintersBySiteRequest.setRlszUserName(rlszUserProfile.getRlszUserName());
        doNetwork(getPrintersBySiteRequest,
                new ApiCallBack<GetPrintersBySiteResponse>() {
                    @Override
                    public void success(GetPrintersBySiteResponse response) {
                        UtilProgressDialog.stopProgressDialog();
                        if (response == null) {
                            Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.isSuccess()) {
                            Toast.makeText(BaseActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UtilActivity.toLoginActivity(BaseActivity.this, response);
                        List<Printer> printerList = response.getList();
                        // Exactly one printer binds directly without a toast. A null, empty or
                        // longer list opens the selection dialog, which shows the reminder layout
                        // when there is nothing to list.
                        if (printerList != null && printerList.size() == 1) {
                            //只有一台机器时直接绑定
                            if (BaseActivity.this.mActivity != null && !BaseActivity.this.mActivity.isFinishing()) {
                                bindRlsz(printerList.get(0).getMachineCode(), false);
                            } else {
                                if (BaseActivity.this.mActivity != null) {
                                    BaseActivity.this.mActivity = null;
                                }
                            }
                        } else {
                            if (BaseActivity.this.mActivity != null && !BaseActivity.this.mActivity.isFinishing()) {
                                rlszBindPrinterList(printerList);
                            } else {
                                if (BaseActivity.this.mActivity != null) {
                                    BaseActivity.this.mActivity = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void error(ApiException e) {
                        UtilProgressDialog.stopProgressDialog();

                    }
                },
                handler);
        // mActivity was checked as alive by the caller, so the progress dialog attaches to a live
        // screen.
        UtilProgressDialog.startProgressDialog(mActivity, null);
    }

    /**
     * 绑定灵石
     */
    private void bindRlsz(String machineCode, final Boolean isToast) {
        // An empty machine code or a missing profile sends no request and shows no progress
        // dialog.
        if (rlszUserProfile == null || com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(machineCode)) {
            return;
        }
        RlszBindPrinterRequest rlszBindPrinterRequest = new RlszBindPrinterRequest();
        rlszBindPrinterRequest.setRlszUserId(rlszUserProfile.getRlszUserId());
        rlszBindPrinterRequest.setRlszUserCode(rlszUserProfile.getRlszUserCode());
        rlszBindPrinterRequest.setRlszUserSiteCode(rlszUserProfile.getRlszUserSiteCode());
        rlszBindPrinterRequest.setRlszUserName(rlszUserProfile.getRlszUserName());
        rlszBindPrinterRequest.setRlszUserMobile(rlszUserProfile.getRlszUserPhone());
        rlszBindPrinterRequest.setMachineCode(machineCode);

        doNetwork(rlszBindPrinterRequest,//服务器端绑定机器码
                new ApiCallBack<RlszBindPrinterResponse>() {
                    @Override
                    public void success(RlszBindPrinterResponse response) {
                        UtilProgressDialog.stopProgressDialog();
                        if (response == null) {
                            Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.isSuccess()) {
                            Toast.makeText(BaseActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Repeats the success steps of rlszIsBinded except rebuilding the area
                        // database. isToast is true only when the user picked a printer from the
                        // list.
                        UtilActivity.toLoginActivity(BaseActivity.this, response);
                        User user = response.getUser();
                        Crashlytics.setUserIdentifier(JsonUtil.toJson(user));
                        if (user != null) {
                            Util.savePreferences("userJson", JsonUtil.toJson(user), BaseActivity.this);
                            app.getClient().setToken(user);
                            Util.saveBooleanPreferences("rlsz_load_success", true, BaseActivity.this);
                            getClientAndSysVersion();
                            checkPermission();
                            if (isToast) {
                                Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BaseActivity.this, "绑定失败:获取的用户信息为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void error(ApiException e) {
                        UtilProgressDialog.stopProgressDialog();

                    }
                },
                handler
        );
        UtilProgressDialog.startProgressDialog(mActivity, null);
    }

    /**
     * 弹出选择打单机的界面
     */
    private void rlszBindPrinterList(List<Printer> printerList) {
        // The dialog cannot be cancelled. It closes when the delete view is tapped, and the
        // adapter also receives it.
        final AlertDialog printListDialog;
        printListDialog = new AlertDialog.Builder(this).create();
        //禁止触摸屏幕、禁止物理按键关闭
        printListDialog.setCancelable(false);
        View contentView = getLayoutInflater().inflate(R.layout.rlsz_bind_printers, null);
        ListView printerListView = (ListView) contentView.findViewById(R.id.printerListView);
        RelativeLayout reminder_relativeLayout = (RelativeLayout) contentView.findViewById(R.id.reminder_relativeLayout);
        if (printerList != null && printerList.size() != 0) {
            printerListView.setVisibility(View.VISIBLE);
            reminder_relativeLayout.setVisibility(View.GONE);
        } else {
            printerListView.setVisibility(View.GONE);
            reminder_relativeLayout.setVisibility(View.VISIBLE);
        }
        BindPrinterListAdapter printerListAdapter = new BindPrinterListAdapter(this.getApplication(),
                printerList, R.layout.bind_printer_list_item, printListDialog);
        printerListAdapter.setBindSPClickListner(new BindSPClickListner() {
            @Override
            public void OnListItemClick(Object printer) {
                Printer printer2 = (Printer) printer;
                // A list click binds the chosen printer with a toast on success.
                bindRlsz(printer2.getMachineCode(), true);
            }
        });

        printerListView.setAdapter(printerListAdapter);
        View deleteView = contentView.findViewById(R.id.delete_imageview);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the printer list ends the whole screen with RESULT_OK, not just the
                // dialog.
                BaseActivity.this.setResult(RESULT_OK);
                printListDialog.dismiss();
                BaseActivity.this.finish();
            }
        });
        printListDialog.setView(contentView, 0, 0, 0, 0);
        printListDialog.show();
    }

    private void checkPermission() {
        // Skipped when Util.isLogin reports no login, so it needs the token that the login or bind
        // flow sets first.
        if (!Util.isLogin(this)) {
            return;
        }
        doNetwork(new GetPermissionRequest(),
                new ApiCallBack<GetPermissionResponse>() {
                    @Override
                    public void success(GetPermissionResponse response) {
                        if (response != null && response.isSuccess()) {
                            UtilActivity.toLoginActivity(BaseActivity.this, response);
                            boolean isBluetoothEnabled = response.isBluetoothEnabledNew();
                            boolean isShoppingCodeEnabled = response.isDeliveryCodeEnabled();
                            Util.saveBooleanPreferences("isBluetoothEnabled", isBluetoothEnabled, BaseActivity.this);
                            Util.saveBooleanPreferences("isShoppingCodeEnabled", isShoppingCodeEnabled, BaseActivity.this);
                            if (response.getList() != null) {
                                Map<String, String> map = new android.support.v4.util.ArrayMap<>();
                                // The map is keyed by machine code with each permission saved as
                                // JSON. A duplicate machine code keeps the last entry.
                                for (PrinterPermission p : response.getList()) {
                                    map.put(p.getMachineCode(), JsonUtil.toJson(p));
                                }
                                Util.savePreferences("printerPermission2", JsonUtil.toJson(map), BaseActivity.this);
                            }
                        }
                        //更新权限版本号
                        app.setVersion(app.getVersion() + 1);
                    }

                    @Override
                    public void error(ApiException e) {

                    }
                },
                handler
        );
    }

    /**
     * The map replaces the session's user-defined fields. clientVersion is left out if the package
     * lookup fails, systemVersion is left out if empty, and orderSource prefers the first login
     * check over the second, falling back to "android".
     */
    public void getClientAndSysVersion() {
        Map<String, String> map = new HashMap<>();
        String pkName = this.getPackageName();
        String versionName = null;
        try {
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(versionName)) {
            map.put("clientVersion", versionName);
        }

        String Release = android.os.Build.VERSION.RELEASE;
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(Release)) {
            map.put("systemVersion", Release);
        }
        if (Util.isRlszLogin(this)) {
            String orderSource = "androidRLSZ";
            map.put("orderSource", orderSource);
        } else if (Util.isLaiquLogin(this)) {
            String orderSource = "androidLAIQU";
            map.put("orderSource", orderSource);
        } else {
            String orderSource = "android";
            map.put("orderSource", orderSource);
        }
        app.getClient().getSession().setUdf(map);
    }
}
