/*
 * Records the order for one waybill code. The sender's phone and name and the receiver's phone,
 * name, region and street address can be typed, picked from server-side history lists, spoken and
 * then parsed by the server, or copied from an order passed in as JSON. onCreate runs init,
 * initVariables, initView and loadData in that order. Intent extras are therefore read before the
 * views are wired, and any passed order is copied into the views last. The sender and receiver
 * Address fields hold region parts that the form only shows as joined text.
 * createShippingRequestEvent merges those parts with the edit texts into the request that
 * recordOrderEvent posts. A successful post hands the server's order back to the caller as JSON
 * and closes the screen; choosing or taking a waybill photo hands off to TakePhoteActivity, whose
 * broadcast also closes this screen.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.GetAddressPage2Request;
import com.sydelix.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.sydelix.logistics.mobile.protocol.request.order.RecordOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.address.GetAddressPageResponse;
import com.sydelix.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.sydelix.logistics.mobile.protocol.response.order.RecordOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.AddressMessageAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.interfaces.OnAddressMessageClickListener;
import com.ixvoro.android.discovery.util.GlideImageEngine;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录单Activity
 */
public class RecordOrderActivity extends BaseActivity {
    //相册选图请求码
    private static int REQUEST_CODE_CHOOSE = 1;

    //传入的订单数据，用于填充页面
    private ShippingRequest shippingRequest = null;
    //发件人电话
    private EditText mEtSenderHaoma;
    //发件人姓名
    private EditText mEtSenderXingming;
    //收件人姓名
    private EditText mEtShouxingming;

    //收件人电话
    private EditText mEtShouhaoma;
    //收件人所在地区
    private TextView mEtJijianshoudiqu;
    //收件人所在地区布局
    private RelativeLayout mReceiverAreaLayout;
    //收件人所在详细地址
    private EditText mEtJijianshoudizhi;
    //提交
    private Button mTxTijiao;

    /**
     * Shared application object used as a mailbox: other screens leave a picked sender or receiver
     * and a version number there, and onResume reads them back.
     */
    private ModuleApplication app;
    /**
     * Reused for every submit; createShippingRequestEvent overwrites each field it handles, so a
     * retry after an error sends the current form rather than the previous one.
     */
    private ShippingRequest createShippingRequest = new ShippingRequest();
    /**
     * Handed to each doNetwork call made from this screen.
     */
    private Handler handler = new Handler();
    /**
     * Holds the sender's province, city and district, which have no field on the form; it is
     * filled only from the app mailbox, a history pick or a voice parse, and is read when the
     * request is built.
     */
    private Address sender = new Address();
    /**
     * Receiver region parts; the same values are shown joined by spaces in mEtJijianshoudiqu and
     * copied into the request on submit.
     */
    private Address receiver = new Address();
    /**
     * Row containers; their click listeners in initView only close whichever history list is open.
     */
    private RelativeLayout mSenderPhoneLayout;
    private RelativeLayout mSenderNameLayout;
    private RelativeLayout mReceiverPhoneLayout;
    private RelativeLayout mReceiverNameLayout;
    private RelativeLayout mReceiverAddressLayout;
    private RelativeLayout mAddressMessageRelativelayout;
    /**
     * Shows the waybill code, rendered as a spannable string when the Bluetooth service reports a
     * connection.
     */
    private TextView mTitle;
    private RelativeLayout mTop;
    //已同步的应用数据版本号
    private int version = -1;
    /**
     * Only queried for isBluetooth, which picks the title style in onResume.
     */
    private HPRTBlueToothService hprtBlueToothService;
    //寄件人历史信息
    private RelativeLayout mSenderMessageRelativelayout;
    //收件人历史信息
    private RelativeLayout mReceiverMessageRelativelayout;
    //寄件人地址列表listview
    private ListView mSenderMessageListview;
    //收件人地址列表listview
    private ListView mReceiverMessageListview;
    /**
     * Replaced by a new adapter on every non-empty history result, so each list shows only the
     * latest page.
     */
    private AddressMessageAdapter addressMessageAdapter;
    //寄件人语音图片
    private ImageView mSenderVoiceImage;
    //收件人语音图片
    private ImageView mReceiverVoiceImage;

    //收件人所在区
    private String receiverArea = null;

    //运单号
    private String billCode = "";
    // 语音听写对象
    private SpeechRecognizer mIat;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Rebuilt from scratch for each recognition result in printResult.
     */
    private StringBuilder stringBuilder;

    // 听写UI
    private RecognizerDialog mIatDialog;

    /**
     * Settings store read for pref_key_iat_show; when that flag is false, a voice tap clears the
     * previous results but opens no dialog.
     */
    private SharedPreferences mSharedPreferences;
    // 语音输入是否针对收件人
    private boolean isReceiverVoice;
    /**
     * Set once in initVariables; getInterval(startTime) gives the elapsed time reported as the
     * order's cost and in the analytics events.
     */
    private Long startTime;
    /**
     * Opens the prompt for choosing between an album picture and the camera.
     */
    private Button uploadPicture;

    //广播接收拍照
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The call order matters: loadData needs the shippingRequest parsed in initVariables and the
     * views bound in initView, and hprtBlueToothService must exist before onResume reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_order);

        // Obtained before onResume runs, which compares its version against the local copy.
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        //初始化控件
        init();

        //初始化变量
        initVariables();

        //初始化页面
        initView();

        //填充数据
        loadData();
    }

    /**
     * Runs on first display and again on every return from AddressManageActivity. That screen is
     * opened with startActivity, so its choice arrives through the app mailbox here rather than
     * through onActivityResult.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables submit in case it was left disabled by a request that never called back
        // before the screen was paused.
        mTxTijiao.setEnabled(true);
        mTxTijiao.setText("");

        // The Bluetooth branch styles the title through getShowText; the other branch shows plain
        // text.
        if (hprtBlueToothService.isBluetooth()) {
            SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "" + billCode + "]", 2);
            mTitle.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            mTitle.setText("" + billCode + "]");
        }

        // Applies mailbox entries only when the app version has moved on. For example, with
        // version -1 and app version 3, the entries are read and version becomes 3. A later resume
        // with app version still 3 skips the block, so the same pick is not applied twice.
        if (version < app.getVersion()) {
            version = app.getVersion();

            // The sender slot is cleared before the permission check, so a pick for a user without
            // permission is dropped rather than left for the next resume.
            if (app.getSender() != null) {
                Address picked = app.getSender();
                app.setSender(null);
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    setSenderUI();
                }
            }

            // The receiver is taken without a permission check and the slot is cleared, so it is
            // consumed exactly once.
            if (app.getReceiver() != null) {
                receiver = app.getReceiver();
                app.setReceiver(null);
                setReceiverUI();
            }
        }

        // This second title write replaces the one made at the top of onResume, so this value is
        // what the user sees.
        if (hprtBlueToothService.isBluetooth()) {
            SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "" + billCode, 2);
            mTitle.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            mTitle.setText("");
        }

    }

    /**
     * Pairs with the registerReceiver call at the end of initView; onDestroy relies on initView
     * having run in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * startTime starts the clock for the order cost. billCode stays null when the extra is absent,
     * and recordOrderEvent then only re-enables the button.
     */
    private void initVariables() {
        startTime = this.getTimeLong();
        //获取Intent中传递的参数
        billCode = getIntent().getStringExtra("billCode");

        // The order arrives as JSON under the extra key "ShippintRequest" and is parsed only when
        // that string is non-empty; otherwise shippingRequest stays null and loadData fills
        // nothing.
        String StringShippingRequest = getIntent().getStringExtra("ShippintRequest");
        if (!StringUtil.isEmpty(StringShippingRequest)) {
            shippingRequest = JsonUtil.fromJson(StringShippingRequest, ShippingRequest.class);
        }

    }

    /**
     * Binds the views, sets up the speech recognizer and dialog, attaches every listener, and
     * registers the broadcast receiver that TakePhoteActivity uses to close this screen.
     */
    private void initView() {
        mTop = (RelativeLayout) findViewById(R.id.top);
        //寄件人电话布局
        mSenderPhoneLayout = (RelativeLayout) findViewById(R.id.sender_phone_layout);
        //寄件人姓名布局
        mSenderNameLayout = (RelativeLayout) findViewById(R.id.sender_name_layout);
        //收件人电话布局
        mReceiverPhoneLayout = (RelativeLayout) findViewById(R.id.receiver_phone_layout);
        //收件人姓名布局
        mReceiverNameLayout = (RelativeLayout) findViewById(R.id.receiver_name_layout);
        //收件人地址布局
        mReceiverAddressLayout = (RelativeLayout) findViewById(R.id.receiver_address_layout);
        //地址信息布局
        mAddressMessageRelativelayout = (RelativeLayout) findViewById(R.id.address_message_relativelayout);
        //发件人姓名
        mEtSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
        //发件人号码
        mEtSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
        //收件人姓名
        mEtShouxingming = (EditText) findViewById(R.id.et_shouxingming);
        //收件人号码
        mEtShouhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        //收件人所在地区布局
        mReceiverAreaLayout = (RelativeLayout) findViewById(R.id.receiver_area_layout);
        //收件人所在地区
        mEtJijianshoudiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        //收件人详细地址
        mEtJijianshoudizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);
        //提交
        mTxTijiao = (Button) findViewById(R.id.tx_tijiao);

        mTitle = (TextView) findViewById(R.id.title);
        //寄件人历史信息
        mSenderMessageRelativelayout = (RelativeLayout) findViewById(R.id.sender_message_relativelayout);
        //收件人历史信息
        mReceiverMessageRelativelayout = (RelativeLayout) findViewById(R.id.receiver_name_relativelayout);

        //寄件人地址列表listview
        mSenderMessageListview = (ListView) findViewById(R.id.sender_message_listview);
        //收件人地址列表listview
        mReceiverMessageListview = (ListView) findViewById(R.id.receiver_message_listview);

        //寄件人语音图片
        mSenderVoiceImage = (ImageView) findViewById(R.id.sender_voice_image);
        //收件人语音图片
        mReceiverVoiceImage = (ImageView) findViewById(R.id.receiver_voice_image);

        //上传图片按钮
        uploadPicture = (Button) findViewById(R.id.upload_picture_textview);

        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(this, "");
        // The recognizer uses the application context; it shares mInitListener with the dialog
        // created below, so an init failure from either is shown as a toast.
        mIat = SpeechRecognizer.createRecognizer(this.getApplicationContext(), mInitListener);

        initIat(mIat);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);

        // Settings file read by the voice handlers for the pref_key_iat_show flag.
        mSharedPreferences = this.getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);

        //设置号码输入框显示电话号码键盘
        mEtSenderHaoma.setInputType(InputType.TYPE_CLASS_PHONE);
        // The name fields use plain text input, while the phone fields use the phone keypad.
        mEtSenderXingming.setInputType(InputType.TYPE_CLASS_TEXT);

        mEtShouhaoma.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtShouxingming.setInputType(InputType.TYPE_CLASS_TEXT);

        mEtJijianshoudizhi.setInputType(InputType.TYPE_CLASS_TEXT);

        //收件人所在地区点击事件
        mReceiverAreaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before the lists are hidden below. A tap that closes an open
                // history list therefore does not also open the region picker. Request code 0
                // routes the picker's answer to the first branch of onActivityResult.
                if (mSenderMessageListview.getVisibility() == View.GONE && mReceiverMessageListview.getVisibility() == View.GONE) {
                    Intent intent = new Intent(RecordOrderActivity.this, ShouDiZhiActivity.class);
                    startActivityForResult(intent, 0);
                }
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // Same behaviour as the surrounding row, so a tap on the text itself also opens the picker
        // or closes an open list.
        mEtJijianshoudiqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.GONE && mReceiverMessageListview.getVisibility() == View.GONE) {
                    Intent intent = new Intent(RecordOrderActivity.this, ShouDiZhiActivity.class);
                    startActivityForResult(intent, 0);
                }
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // This and every other plain row or field listener below does only one thing: hide
        // whichever history list is showing. A list opened by typing a phone number then closes on
        // any tap elsewhere.
        mTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mSenderPhoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mSenderNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mEtSenderXingming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // Next or Enter on the sender name moves focus to the receiver phone. Returning true
        // consumes the action so the keyboard's default focus move is not also applied. event is
        // null for most keyboard actions, hence the null check.
        mEtSenderXingming.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                    if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                        mReceiverMessageListview.setVisibility(View.GONE);
                    }
                    mEtShouhaoma.requestFocus();
                    return true;
                }
                return false;
            }
        });
        mReceiverPhoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mEtShouhaoma.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mReceiverNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mEtShouxingming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // Last field of the receiver chain (phone, then name): Next or Enter closes the lists and
        // hides the soft keyboard instead of moving focus.
        mEtShouxingming.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                    if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                        mReceiverMessageListview.setVisibility(View.GONE);
                    }
                    ((InputMethodManager) RecordOrderActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtShouxingming.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        mReceiverAddressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        mEtJijianshoudizhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // The street address field reacts to Done rather than Next, then hides the keyboard. Any
        // view in the same window works as the token source, here the receiver name field.
        mEtJijianshoudizhi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                    if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                        mReceiverMessageListview.setVisibility(View.GONE);
                    }
                    ((InputMethodManager) RecordOrderActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtShouxingming.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        mAddressMessageRelativelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        // The photo prompt opens only when neither history list is visible; a tap while a list is
        // showing just closes it.
        uploadPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() != View.VISIBLE && mReceiverMessageListview.getVisibility() != View.VISIBLE) {
                    // Shows a confirm prompt whose two buttons run doPicture and doCamera, each of
                    // which dismisses the prompt first.
                    confirmDoubleClick("请上传完整面单图片？", doPicture, doCamera);
                }

                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });

        //提交
        mTxTijiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is skipped while a history list is showing; the tap then only closes
                // the list. Checks run in form order and stop at the first failure with a toast,
                // so only one problem is reported per tap.
                if (mSenderMessageListview.getVisibility() == View.GONE && mReceiverMessageListview.getVisibility() == View.GONE) {
                    //核查输入格式
                    if (StringUtil.isEmpty(mEtSenderXingming.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(mEtSenderHaoma.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The phone is first passed through filterNonNumber. If nothing remains, the
                    // field is cleared so the user retypes it.
                    String filterSenderHaoma = StringUtil.filterNonNumber(mEtSenderHaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(filterSenderHaoma)) {
                        mEtSenderHaoma.setText("");
                        Toast.makeText(RecordOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A number that survives filtering but that formatPhone rejects keeps its
                    // text, so the user can correct it.
                    String senderHaoma = StringUtil.formatPhone(filterSenderHaoma);
                    if (StringUtil.isEmpty(senderHaoma)) {
                        Toast.makeText(RecordOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(mEtShouxingming.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(mEtShouhaoma.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String filterReceiverHaoma = StringUtil.filterNonNumber(mEtShouhaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(filterReceiverHaoma)) {
                        mEtShouhaoma.setText("");
                        Toast.makeText(RecordOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String receiverHaoma = StringUtil.formatPhone(filterReceiverHaoma);
                    if (StringUtil.isEmpty(receiverHaoma)) {
                        Toast.makeText(RecordOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(mEtJijianshoudiqu.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The region text and receiverArea are checked separately. loadData or the
                    // picker can show "Province City " with no district, which leaves the text
                    // non-empty but receiverArea null, and submission stops here.
                    if (StringUtil.isEmpty(receiverArea)) {
                        Toast.makeText(RecordOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(mEtJijianshoudizhi.getText().toString().trim())) {
                        Toast.makeText(RecordOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Disabling the button blocks a second tap from posting a duplicate order
                    // while this one is pending. Every callback branch, the no-billCode branch and
                    // onResume turn it back on.
                    mTxTijiao.setEnabled(false);
                    mTxTijiao.setText("");
                    //封装上送数据
                    createShippingRequestEvent();
                    // The request must be built before it is posted; recordOrderEvent sends the
                    // shared createShippingRequest field, not a fresh copy.
                    recordOrderEvent(billCode, createShippingRequest);
                }

                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        //寄件人历史信息点击事件
        mSenderMessageRelativelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with receiver=false. The chosen address comes back
                // through the app mailbox and is applied in onResume once the app version has
                // moved on.
                if (mSenderMessageListview.getVisibility() == View.GONE && mReceiverMessageListview.getVisibility() == View.GONE) {
                    Intent intent = new Intent(RecordOrderActivity.this, AddressManageActivity.class);
                    intent.putExtra("receiver", false);
                    startActivity(intent);
                }

                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });
        //收件人历史信息点击事件
        mReceiverMessageRelativelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the sender history row, but with receiver=true, so the pick lands in the
                // app's receiver slot.
                if (mSenderMessageListview.getVisibility() == View.GONE && mReceiverMessageListview.getVisibility() == View.GONE) {
                    Intent intent = new Intent(RecordOrderActivity.this, AddressManageActivity.class);
                    intent.putExtra("receiver", true);
                    startActivity(intent);
                }

                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });

        //给寄件人号码添加监听
        mEtSenderHaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires for every change, including setText calls made by this class. Non-empty text
            // shows the sender list and requests matching history; empty text hides it. For this
            // reason, code that fills the phone field hides the list right after setText.
            @Override
            public void afterTextChanged(Editable s) {
                String keywords = s.toString();
                //寄件人号码为空，不显示listview
                if (StringUtil.isEmpty(keywords)) {
                    mSenderMessageListview.setVisibility(View.GONE);
                } else {
                    mSenderMessageListview.setVisibility(View.VISIBLE);
                    refresh(false, keywords);
                }

            }
        });

        //给收件人号码添加监听
        mEtShouhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Receiver counterpart of the sender watcher; it queries RECEIVE history with the
                // typed text as keywords.
                String keywords = s.toString();
                //收件人号码为空，不显示listview
                if (StringUtil.isEmpty(keywords)) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                } else {
                    mReceiverMessageListview.setVisibility(View.VISIBLE);
                    refresh(true, keywords);
                }

            }
        });

        //寄件人号码点击事件
        mEtSenderHaoma.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });

        //寄件人号码EditorActionListener控件监听器，对软键盘进行监听
        mEtSenderHaoma.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Start of the sender chain: Next or Enter on the sender phone moves focus to the
            // sender name, whose own handler then moves it to the receiver phone.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                    if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                        mReceiverMessageListview.setVisibility(View.GONE);
                    }
                    mEtSenderXingming.requestFocus();
                    return true;
                }
                return false;
            }
        });

        //收件人号码EditorActionListener控件监听器，对软键盘进行监听
        mEtShouhaoma.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next or Enter on the receiver phone moves focus to the receiver name, mirroring
                // the sender phone handler.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                    if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                        mReceiverMessageListview.setVisibility(View.GONE);
                    }
                    mEtShouxingming.requestFocus();
                    return true;
                }
                return false;
            }
        });

        //寄件人语音图片点击事件
        mSenderVoiceImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReceiverVoice is set before the permission check, so when the grant arrives
                // later in onRequestPermissionsResult the result still goes to the sender side.
                // Request code 1 ties the permission answer to the voice case.
                if (mSenderMessageListview.getVisibility() != View.VISIBLE && mReceiverMessageListview.getVisibility() != View.VISIBLE) {
                    isReceiverVoice = false;

                    if (ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RecordOrderActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    } else {
                        // Clearing the result map lets keys from a previous session be accepted
                        // again; printResult drops any key it has already seen.
                        mIatResults.clear();
                        // The flag defaults to true, so the dialog opens unless the setting was
                        // explicitly turned off.
                        if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {

                            mIatDialog.setListener(mRecognizerDialogListener);
                            mIatDialog.show();
                            showTip(getString(R.string.text_begin));

                        }
                    }
                }

                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });

        //收件人语音图片点击事件
        mReceiverVoiceImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSenderMessageListview.getVisibility() != View.VISIBLE && mReceiverMessageListview.getVisibility() != View.VISIBLE) {
                    // Same flow as the sender voice button, but it marks the receiver as the
                    // target of the parsed address.
                    isReceiverVoice = true;
                    if (ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RecordOrderActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    } else {
                        mIatResults.clear();
                        if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {

                            mIatDialog.setListener(mRecognizerDialogListener);
                            mIatDialog.show();
                            showTip(getString(R.string.text_begin));

                        }
                    }
                }
                if (mSenderMessageListview.getVisibility() == View.VISIBLE) {
                    mSenderMessageListview.setVisibility(View.GONE);
                }
                if (mReceiverMessageListview.getVisibility() == View.VISIBLE) {
                    mReceiverMessageListview.setVisibility(View.GONE);
                }
            }
        });

        //注册广播接收器
        mBroadcastReceiver = new MyBroadcastReceiver();
        // The action string is TakePhoteActivity's class name, so only broadcasts sent with that
        // exact action reach MyBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TakePhoteActivity.class.getName());
        // Registered while the activity is alive and released in onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Copies the passed order into the form; each field is written only when its value is
     * non-empty, so blank parts keep the layout's defaults. Region example: province "P", city
     * "C", area "A" gives "P C A" in the region view. With no area it gives "P C " and leaves
     * receiverArea null.
     */
    private void loadData() {
        //判断传入请求数据是否为空
        if (shippingRequest != null) {
            //填充传入请求的值

            if (!StringUtil.isEmpty(shippingRequest.getSenderMan())) {
                mEtSenderXingming.setText(shippingRequest.getSenderMan());
            }
            if (!StringUtil.isEmpty(shippingRequest.getSenderManPhone())) {
                mEtSenderHaoma.setText(shippingRequest.getSenderManPhone());
            }

            if (!StringUtil.isEmpty(shippingRequest.getReceiverMan())) {
                mEtShouxingming.setText(shippingRequest.getReceiverMan());
            }
            if (!StringUtil.isEmpty(shippingRequest.getReceiverManPhone())) {
                mEtShouhaoma.setText(shippingRequest.getReceiverManPhone());
            }

            String shouDiZhi = "";

            if (!StringUtil.isEmpty(shippingRequest.getReceiverProvince())) {
                shouDiZhi = shippingRequest.getReceiverProvince() + " ";
                // The receiver Address is updated alongside the text, because the request later
                // takes region values from receiver, not from the displayed string.
                receiver.setProvince(shippingRequest.getReceiverProvince());
            }
            if (!StringUtil.isEmpty(shippingRequest.getReceiverCity())) {
                shouDiZhi = shouDiZhi + shippingRequest.getReceiverCity() + " ";
                receiver.setCity(shippingRequest.getReceiverCity());
            }
            if (!StringUtil.isEmpty(shippingRequest.getReceiverArea())) {
                // receiverArea is what the submit check tests for the district, so a passed order
                // with an area passes that check.
                receiverArea = shippingRequest.getReceiverArea();
                shouDiZhi = shouDiZhi + shippingRequest.getReceiverArea();
                receiver.setDistrict(shippingRequest.getReceiverArea());
            }
            if (!StringUtil.isEmpty(shouDiZhi)) {
                mEtJijianshoudiqu.setText(shouDiZhi);
            }

            if (!StringUtil.isEmpty(shippingRequest.getReceiverManAddress())) {
                mEtJijianshoudizhi.setText(shippingRequest.getReceiverManAddress());
            }

        }

    }

    /**
     * 选择地址、相册图片返回监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two requests: code 0 from the region picker and REQUEST_CODE_CHOOSE (1) from the
        // album picker.
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice can return no Intent, and then nothing changes.
        if (data == null) {
            return;
        }
        // The region answer is applied only when the picker reports RESULT_OK. Any exception while
        // reading the bundle is printed and stops the update partway, leaving parts already
        // written in place.
        if (requestCode == 0 && resultCode == RecordOrderActivity.RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                String resultValue = bundle.getString("");
                if (resultValue != null) {

                    // receiver is recreated if it is null, so the setters below always have a
                    // target.
                    if (receiver == null) {
                        receiver = new Address();
                    }

                    String shouDiZhi = "";

                    // The joined text is built in the same province, city, district order as in
                    // loadData, with a space after each of the first two parts.
                    if (!StringUtil.isEmpty(bundle.getString("sheng"))) {
                        shouDiZhi = bundle.getString("sheng") + " ";
                        receiver.setProvince(bundle.getString("sheng"));
                    }
                    if (!StringUtil.isEmpty(bundle.getString(""))) {
                        shouDiZhi = shouDiZhi + bundle.getString("") + " ";
                        receiver.setCity(bundle.getString(""));
                    }
                    if (!StringUtil.isEmpty(bundle.getString(""))) {
                        shouDiZhi = shouDiZhi + bundle.getString("");
                        receiver.setDistrict(bundle.getString(""));
                        receiverArea = bundle.getString("");
                    }
                    if (!StringUtil.isEmpty(shouDiZhi)) {
                        mEtJijianshoudiqu.setText(shouDiZhi);
                    }
                    //获取焦点
                    mEtJijianshoudizhi.requestFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The picker is limited to one item, so only the first returned path is used; an empty
            // list shows nothing.
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() != 0) {
                displayImage(mSelected.get(0));
            }
        }
    }

    /**
     * 录单提交事件
     */
    private void recordOrderEvent(String billCode, ShippingRequest shippingRequest) {
        //判断传入运单号、请求数据
        if (!StringUtil.isEmpty(billCode) && shippingRequest != null) {
            // The waybill code and the built order go in one request. recordOrderEvent is only
            // called from the submit listener, after validation.
            RecordOrderDetailRequest recordOrderDetailRequest = new RecordOrderDetailRequest();
            recordOrderDetailRequest.setBillCode(billCode);
            recordOrderDetailRequest.setOrder(shippingRequest);
            // Integer division by 1000 drops the remainder; an interval of 83500 becomes a cost of
            // 83.
            long costTime = this.getInterval(startTime) / 1000L;
            recordOrderDetailRequest.setCost(costTime);

            //封装CallBack
            ApiCallBack recordOrderDetailCallBack = new ApiCallBack<RecordOrderDetailResponse>() {
                // On a transport or API error the progress dialog closes, the failure and elapsed
                // time are logged to Answers, the message is toasted and submit is re-enabled for
                // a retry.
                @Override
                public void error(ApiException e) {
                    //隐藏进度条
                    UtilProgressDialog.stopProgressDialog();

                    // 统计录单耗时
                    Answers.getInstance().logCustom(new CustomEvent("recordOrder_56laile_log")
                            .putCustomAttribute("ERROR_COST_LONG", getInterval(startTime))
                            .putCustomAttribute("STATUS", "ERROR"));

                    //判断错误对象否为空
                    if (e == null) {
                        Toast.makeText(RecordOrderActivity.this, "数据异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RecordOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    mTxTijiao.setEnabled(true);
                    mTxTijiao.setText("");
                }

                @Override
                public void success(RecordOrderDetailResponse response) {
                    //隐藏进度条
                    UtilProgressDialog.stopProgressDialog();
                    // The button is re-enabled before the response is inspected, so every outcome
                    // leaves it usable; the screen closes only on the path with a returned order.
                    mTxTijiao.setEnabled(true);
                    mTxTijiao.setText("");
                    //判断返回对象是否为空
                    if (response != null) {
                        //判断是否返回成功
                        if (!response.isSuccess()) {
                            Toast.makeText(RecordOrderActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            // 统计录单耗时
                            Answers.getInstance().logCustom(new CustomEvent("recordOrder_56laile_log")
                                    .putCustomAttribute("ERROR_COST_LONG", getInterval(startTime))
                                    .putCustomAttribute("STATUS", "ERROR"));
                        } else {
                            //判断登录是否过期
                            UtilActivity.toLoginActivity(RecordOrderActivity.this, response);

                            // Success without an order is treated as an error for logging, and the
                            // screen stays open.
                            if (response.getShippingRequest() == null) {
                                Toast.makeText(RecordOrderActivity.this, "返回订单数据为空", Toast.LENGTH_SHORT).show();
                                // 统计录单耗时
                                Answers.getInstance().logCustom(new CustomEvent("recordOrder_56laile_log")
                                        .putCustomAttribute("ERROR_COST_LONG", getInterval(startTime))
                                        .putCustomAttribute("STATUS", "ERROR"));
                            } else {
                                // 统计录单耗时
                                Answers.getInstance().logCustom(new CustomEvent("recordOrder_56laile_log")
                                        .putCustomAttribute("SUCCESS_COST_LONG", getInterval(startTime))
                                        .putCustomAttribute("STATUS", "SUCCESS"));

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();

                                // The caller receives the server's version of the order as JSON
                                // under "resultShippingRequest", with RESULT_OK, before finish
                                // closes this screen.
                                bundle.putString("resultShippingRequest", JsonUtil.toJson(response.getShippingRequest()));
                                intent.putExtras(bundle);
                                //设置返回
                                RecordOrderActivity.this.setResult(RESULT_OK, intent);
                                RecordOrderActivity.this.finish();
                            }

                        }
                    }
                }
            };
            //显示进度条
            UtilProgressDialog.startProgressDialog(this, null);
            //网络请求
            doNetwork(recordOrderDetailRequest, recordOrderDetailCallBack, handler);
        } else {
            // Without a waybill code nothing is sent; the button is only turned back on.
            mTxTijiao.setEnabled(true);
            mTxTijiao.setText("");
        }
    }


    /**
     * 封装上送数据
     */
    private void createShippingRequestEvent() {
        //寄件人姓名
        if (StringUtil.isEmpty(mEtSenderXingming.getText().toString().trim())) {
            // Each field falls back to "" when StringUtil.isEmpty reports it empty, so the request
            // never carries the raw text of a blank field.
            createShippingRequest.setSenderMan("");
        } else {
            createShippingRequest.setSenderMan(mEtSenderXingming.getText().toString().trim());
        }

        //寄件人号码
        if (StringUtil.isEmpty(mEtSenderHaoma.getText().toString().trim())) {
            createShippingRequest.setSenderManPhone("");
        } else {
            createShippingRequest.setSenderManPhone(mEtSenderHaoma.getText().toString().trim());
        }

        //寄件人省份
        if (StringUtil.isEmpty(sender.getProvince())) {
            // The sender region comes only from the sender Address object, because the form has no
            // sender region field; values come from the app mailbox, a history pick or a voice
            // parse.
            createShippingRequest.setSenderProvince("");
        } else {
            createShippingRequest.setSenderProvince(sender.getProvince());
        }
        //寄件人城市
        if (StringUtil.isEmpty(sender.getCity())) {
            createShippingRequest.setSenderCity("");
        } else {
            createShippingRequest.setSenderCity(sender.getCity());
        }

        //寄件人区
        if (StringUtil.isEmpty(sender.getDistrict())) {
            createShippingRequest.setSenderArea("");
        } else {
            createShippingRequest.setSenderArea(sender.getDistrict());
        }

        //收件人姓名
        if (StringUtil.isEmpty(mEtShouxingming.getText().toString().trim())) {
            createShippingRequest.setReceiverMan("");
        } else {
            createShippingRequest.setReceiverMan(mEtShouxingming.getText().toString().trim());
        }

        //收件人号码
        if (StringUtil.isEmpty(mEtShouhaoma.getText().toString().trim())) {
            createShippingRequest.setReceiverManPhone("");
        } else {
            createShippingRequest.setReceiverManPhone(mEtShouhaoma.getText().toString().trim());
        }

        //收件人省份
        if (StringUtil.isEmpty(receiver.getProvince())) {
            createShippingRequest.setReceiverProvince("");
        } else {
            createShippingRequest.setReceiverProvince(receiver.getProvince());
        }
        //收件人城市
        if (StringUtil.isEmpty(receiver.getCity())) {
            createShippingRequest.setReceiverCity("");
        } else {
            createShippingRequest.setReceiverCity(receiver.getCity());
        }

        //收件人区
        if (StringUtil.isEmpty(receiver.getDistrict())) {
            createShippingRequest.setReceiverArea("");
            // receiverArea is resynced from receiver here, so the district shown to later checks
            // matches what was sent.
            receiverArea = "";
        } else {
            createShippingRequest.setReceiverArea(receiver.getDistrict());
            receiverArea = receiver.getDistrict();
        }

        //收件人详细地址
        if (StringUtil.isEmpty(mEtJijianshoudizhi.getText().toString().trim())) {
            createShippingRequest.setReceiverManAddress("");
        } else {
            // The trimmed street text is sent as typed; no region prefix is added.
            createShippingRequest.setReceiverManAddress(mEtJijianshoudizhi.getText().toString().trim());
        }
    }

    /**
     * Called from onResume after a sender pick. A sender whose userId fails hasPermission is
     * discarded and the fields are left as they were. The mobile number is preferred over the
     * landline, which is the reverse of the history click handler's order.
     */
    private void setSenderUI() {
        if (sender != null) {
            if (!app.hasPermission(sender.getUserId())) {
                sender = null;
                return;
            }
            String mobile;
            if (StringUtil.isEmpty(sender.getMobile())) {
                mobile = sender.getPhone();
            } else {
                mobile = sender.getMobile();
            }

            if (!StringUtil.isEmpty(mobile)) {
                // setText fires the phone watcher, which shows the list and starts a history
                // query; hiding the list straight after keeps it closed when that query returns.
                mEtSenderHaoma.setText(mobile);
                mSenderMessageListview.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sender.getName())) {
                mEtSenderXingming.setText(sender.getName());
            }
        }
    }

    /**
     * Fills the receiver phone, name, region text, receiverArea and street address from the picked
     * Address. Only non-empty values are written, so blank parts of the pick keep what the form
     * had.
     */
    private void setReceiverUI() {
        if (receiver != null) {
            String mobile;
            if (StringUtil.isEmpty(receiver.getMobile())) {
                mobile = receiver.getPhone();
            } else {
                mobile = receiver.getMobile();
            }

            if (!StringUtil.isEmpty(mobile)) {
                mEtShouhaoma.setText(mobile);
                mReceiverMessageListview.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(receiver.getName())) {
                mEtShouxingming.setText(receiver.getName());
            }
            // The region text is joined the same way as elsewhere. For example, province "P" and
            // district "D" with no city give "P D", and receiverArea becomes "D".
            String shouDiZhi = "";
            if (!StringUtil.isEmpty(receiver.getProvince())) {
                shouDiZhi = receiver.getProvince() + " ";
            }
            if (!StringUtil.isEmpty(receiver.getCity())) {
                shouDiZhi = shouDiZhi + receiver.getCity() + " ";
            }
            if (!StringUtil.isEmpty(receiver.getDistrict())) {
                receiverArea = receiver.getDistrict();
                shouDiZhi = shouDiZhi + receiver.getDistrict();
            }
            if (!StringUtil.isEmpty(shouDiZhi)) {
                mEtJijianshoudiqu.setText(shouDiZhi);
            }
            if (!StringUtil.isEmpty(receiver.getAddress())) {
                mEtJijianshoudizhi.setText(receiver.getAddress());
            }
        }
    }

    /**
     * 刷新listview显示数据
     */
    private void refresh(boolean isReceiver, String keywords) {
        //核查登录状态
        if (!Util.isLogin(RecordOrderActivity.this)) {
            // Without a login no request is made, and the list stays visible but keeps its
            // previous contents.
            return;
        }

        GetAddressPage2Request getAddressPage2Request = new GetAddressPage2Request();
        //设置类型
        if (isReceiver) {
            // The type picks which history is searched: RECEIVE for the receiver list and SEND for
            // the sender list.
            getAddressPage2Request.setType("RECEIVE");
        } else {
            getAddressPage2Request.setType("SEND");
        }
        // Asks for the first page of at most 5 matches along with a total count.
        getAddressPage2Request.setPageNumber(1);//设置页码数
        getAddressPage2Request.setNeedCount(true);//设置获取总条数
        getAddressPage2Request.setObjectsPerPage(5);//设置每页条数
        getAddressPage2Request.setKeywords(keywords);
        //封装callBack
        ApiCallBack getAddressPage2CallBack = new ApiCallBack<GetAddressPageResponse>() {
            @Override
            public void error(ApiException e) {
                //判断错误对象否为空
                if (e == null) {
                    // Errors are only toasted; the list stays as it was.
                    Toast.makeText(RecordOrderActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RecordOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(GetAddressPageResponse response) {
                //判断返回对象是否为空
                if (response == null) {
                    Toast.makeText(RecordOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    //判断是否返回成功
                    if (!response.isSuccess()) {
                        Toast.makeText(RecordOrderActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        //判断登录是否过期
                        UtilActivity.toLoginActivity(RecordOrderActivity.this, response);

                        // An empty or missing list returns early, so the previous adapter, if any,
                        // keeps showing older matches.
                        if (response.getList() == null || response.getList().size() == 0) {
                            return;
                        }

                        // isReceiver is the enclosing method parameter, captured here. The adapter
                        // is built with it and passes it back on each item click, which tells
                        // senderMessageClickListener which side to fill.
                        addressMessageAdapter = new AddressMessageAdapter(RecordOrderActivity.this, response.getList(), isReceiver);

                        // One listener serves both lists; the flag passed to OnListItemClick
                        // selects the side.
                        addressMessageAdapter.setOnSenderMessageClickListener(senderMessageClickListener);
                        if (isReceiver) {
                            mReceiverMessageListview.setAdapter(addressMessageAdapter);
                        } else {
                            mSenderMessageListview.setAdapter(addressMessageAdapter);
                        }
                    }
                }
            }
        };
        //网络请求
        doNetwork(getAddressPage2Request, getAddressPage2CallBack, handler);
    }

    /**
     * Applies a tapped history entry to the sender or the receiver side and hides the list of that
     * side. It then hides the soft keyboard even when the item is null.
     */
    final OnAddressMessageClickListener senderMessageClickListener = new OnAddressMessageClickListener() {
        @Override
        public void OnListItemClick(Object item, boolean isReceiver) {

            Address receiverAddress = (Address) item;
            if (receiverAddress != null) {
                // Landline is tried before mobile. Only one of them is written, and the list is
                // hidden after setText so the watcher's re-query does not leave it open.
                if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
                    if (isReceiver) {
                        mEtShouhaoma.setText(receiverAddress.getPhone());
                        mReceiverMessageListview.setVisibility(View.GONE);
                    } else {
                        mEtSenderHaoma.setText(receiverAddress.getPhone());
                        mSenderMessageListview.setVisibility(View.GONE);
                    }

                } else if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
                    if (isReceiver) {
                        mEtShouhaoma.setText(receiverAddress.getMobile());
                        mReceiverMessageListview.setVisibility(View.GONE);
                    } else {
                        mEtSenderHaoma.setText(receiverAddress.getMobile());
                        mSenderMessageListview.setVisibility(View.GONE);
                    }
                }

                if (!StringUtil.isEmpty(receiverAddress.getName())) {
                    if (isReceiver) {
                        mEtShouxingming.setText(receiverAddress.getName());
                    } else {
                        mEtSenderXingming.setText(receiverAddress.getName());
                    }
                }
                // For the receiver, each non-empty region part updates both the receiver object
                // and the joined region text, and the district also becomes receiverArea.
                if (isReceiver) {
                    String shouDiZhi = "";
                    if (!StringUtil.isEmpty(receiverAddress.getProvince())) {
                        receiver.setProvince(receiverAddress.getProvince());
                        shouDiZhi = receiverAddress.getProvince() + " ";
                    }
                    if (!StringUtil.isEmpty(receiverAddress.getCity())) {
                        receiver.setCity(receiverAddress.getCity());
                        shouDiZhi = shouDiZhi + receiverAddress.getCity() + " ";
                    }
                    if (!StringUtil.isEmpty(receiverAddress.getDistrict())) {
                        receiverArea = receiverAddress.getDistrict();
                        receiver.setDistrict(receiverArea);
                        shouDiZhi = shouDiZhi + receiverAddress.getDistrict();
                    }

                    if (!StringUtil.isEmpty(shouDiZhi)) {
                        mEtJijianshoudiqu.setText(shouDiZhi);
                    }
                } else {
                    // For the sender, city and district are copied only when the entry has a
                    // province, so an entry without a province leaves the sender region untouched.
                    if (!StringUtil.isEmpty(receiverAddress.getProvince())) {
                        sender.setProvince(receiverAddress.getProvince());
                        if (!StringUtil.isEmpty(receiverAddress.getCity())) {
                            sender.setCity(receiverAddress.getCity());
                        }
                        if (!StringUtil.isEmpty(receiverAddress.getDistrict())) {
                            sender.setDistrict(receiverAddress.getDistrict());
                        }
                    }
                }
                // The street address is filled only for the receiver; the sender has no address
                // field on this form.
                if (isReceiver && !StringUtil.isEmpty(receiverAddress.getAddress())) {
                    mEtJijianshoudizhi.setText(receiverAddress.getAddress());
                }
            }
            ((InputMethodManager) RecordOrderActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtShouxingming.getWindowToken(), 0);
        }
    };

    /**
     * 显示提示并清空语音输入显示
     */
    private void showTip(String str) {
        // Shows the message, then clears the text of the view tagged "textlink" in the speech
        // dialog's window, so each session starts without a leftover hint.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

        // 清空语音输入显示
        TextView textView = (TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
        textView.setText("");
    }

    /**
     * Shared by the recognizer and the dialog. The init code is always logged, and any code other
     * than ErrorCode.SUCCESS is also toasted as a number.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("TAG", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("" + code);
            }
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Each result the dialog delivers goes to printResult. printResult can send a separate
        // parse request for each new key, so one spoken session may produce several requests.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
        }

    };

    /**
     * 权限申请结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The codes match the requests made in this class: 1 for audio from the voice buttons, 2
        // for camera and storage writes from doCamera, 3 for storage reads and phone state from
        // doPicture. Only the first entry of grantResults is checked, which is the first
        // permission in each request.
        switch (requestCode) {
            case 1://录音权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mIatResults.clear();
                    // After a late grant, the voice flow resumes exactly as on the button, using
                    // the isReceiverVoice value set before the request.
                    if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {

                        mIatDialog.setListener(mRecognizerDialogListener);
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));

                    }
                } else {
                    deniedPermissionWithoutPermission("无法获取声音数据，请检查是否已经打开录制声音权限", false);
                }
                break;
            case 2://摄像头
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a camera grant, the photo screen is opened with the same extras as in
                    // doCamera.
                    Intent takePhoteintent = new Intent(RecordOrderActivity.this, TakePhoteActivity.class);
                    takePhoteintent.putExtra("senderOrReceiver", "RecordOrderActivity");
                    takePhoteintent.putExtra("billCode", billCode);
                    startActivity(takePhoteintent);
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
                }
                break;
            case 3://读写手机文件
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
                }
                break;
            default:
                break;
        }
    }

    private void printResult(RecognizerResult results, boolean isLast) {
        // JsonParser turns the raw result string into text; the same raw string is parsed again to
        // read the key used for de-duplication.
        String text = JsonParser.parseIatResult(results.getResultString());

        String key = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, the key stays null; LinkedHashMap accepts a null key,
            // so only the first unparseable result of a session gets through.
            key = resultJson.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A result whose key is already in the map is ignored, so a repeated delivery never
        // triggers a second parse request.
        if (mIatResults.containsKey(key)) {
            return;
        }

        mIatResults.put(key, text);

        // The text is split and rebuilt from the non-empty pieces only. The trimmed result decides
        // whether a parse request is sent at all.
        stringBuilder = new StringBuilder();
        //拼接非空字符
        if (text != null && text.length() > 0) {
            //分割字符
            String[] words = text.split("");
            for (String word : words) {
                if (!StringUtil.isEmpty(word)) {
                    stringBuilder.append(word);
                }
            }
        }
        // An empty rebuilt text shows a toast and sends nothing.
        if (StringUtil.isEmpty(stringBuilder.toString().trim())) {
            Toast.makeText(RecordOrderActivity.this, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current isReceiverVoice value is passed in, so the target side is fixed when the
        // request starts.
        parseInput(stringBuilder.toString().trim(), isReceiverVoice);

    }


    /**
     * 解析语音输入的地址信息
     */
    private void parseInput(String fullAddress, final boolean isReceiver) {
        // Sends the spoken text to the server with hasInfo set. The reply is applied with the same
        // rules as a history pick: landline before mobile, the receiver gets region text and
        // street address, and the sender gets region parts only under a province.
        ParseAddressRequest parseAddressRequest = new ParseAddressRequest();
        parseAddressRequest.setFullAddress(fullAddress);
        parseAddressRequest.setHasInfo(true);

        ApiCallBack parseAddressCallBack = new ApiCallBack<ParseAddressResponse>() {
            @Override
            public void success(ParseAddressResponse response) {
                //取消进度条
                UtilProgressDialog.stopProgressDialog();
                // A missing response shows a toast and changes nothing; a failed one shows its
                // error code.
                if (response == null) {
                    Toast.makeText(RecordOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    if (!response.isSuccess()) {
                        Toast.makeText(RecordOrderActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                    } else {
                        //判断登录是否过期
                        UtilActivity.toLoginActivity(RecordOrderActivity.this, response);

                        Address address = response.getAddress();

                        // A successful reply without an address changes nothing on the form.
                        if (address == null) {
                            Toast.makeText(RecordOrderActivity.this, "获取数据为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!StringUtil.isEmpty(address.getPhone())) {
                            if (isReceiver) {
                                mEtShouhaoma.setText(address.getPhone());
                                mReceiverMessageListview.setVisibility(View.GONE);
                            } else {
                                mEtSenderHaoma.setText(address.getPhone());
                                mSenderMessageListview.setVisibility(View.GONE);
                            }

                        } else if (!StringUtil.isEmpty(address.getMobile())) {
                            if (isReceiver) {
                                mEtShouhaoma.setText(address.getMobile());
                                mReceiverMessageListview.setVisibility(View.GONE);
                            } else {
                                mEtSenderHaoma.setText(address.getMobile());
                                mSenderMessageListview.setVisibility(View.GONE);
                            }
                        }
                        if (!StringUtil.isEmpty(address.getName())) {
                            if (isReceiver) {
                                mEtShouxingming.setText(address.getName());
                            } else {
                                mEtSenderXingming.setText(address.getName());
                            }
                        }
                        if (isReceiver) {
                            String shouDiZhi = "";
                            if (!StringUtil.isEmpty(address.getProvince())) {
                                receiver.setProvince(address.getProvince());
                                shouDiZhi = address.getProvince() + " ";
                            }
                            if (!StringUtil.isEmpty(address.getCity())) {
                                receiver.setCity(address.getCity());
                                shouDiZhi = shouDiZhi + address.getCity() + " ";
                            }
                            if (!StringUtil.isEmpty(address.getDistrict())) {
                                receiverArea = address.getDistrict();
                                receiver.setDistrict(receiverArea);
                                shouDiZhi = shouDiZhi + address.getDistrict();
                            }

                            if (!StringUtil.isEmpty(shouDiZhi)) {
                                mEtJijianshoudiqu.setText(shouDiZhi);
                            }
                        } else {
                            // As in the history handler, sender city and district are copied only
                            // when a province came back.
                            if (!StringUtil.isEmpty(address.getProvince())) {
                                sender.setProvince(address.getProvince());
                                if (!StringUtil.isEmpty(address.getCity())) {
                                    sender.setCity(address.getCity());
                                }
                                if (!StringUtil.isEmpty(address.getDistrict())) {
                                    sender.setDistrict(address.getDistrict());
                                }
                            }
                        }
                        if (isReceiver && !StringUtil.isEmpty(address.getAddress())) {
                            mEtJijianshoudizhi.setText(address.getAddress());
                        }


                    }
                }
            }

            @Override
            public void error(ApiException e) {
                //取消进度条
                UtilProgressDialog.stopProgressDialog();
                //判断错误对象否为空
                if (e == null) {
                    Toast.makeText(RecordOrderActivity.this, "获取收件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RecordOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        //显示进度条
        UtilProgressDialog.startProgressDialog(RecordOrderActivity.this, null);
        doNetwork(parseAddressRequest, parseAddressCallBack, handler);
    }

    /**
     * Album choice: closes the prompt. If either the storage-read or the phone-state permission is
     * missing, both are requested under code 3; otherwise the album opens at once.
     */
    final View.OnClickListener doPicture = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDismiss();

            //核查是否有读取存储和手机状态的权限
            if (ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RecordOrderActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 3);
            } else {
                openAlbum();
            }
        }
    };

    /**
     * Camera choice: closes the prompt. If either the camera or the storage-write permission is
     * missing, both are requested under code 2; otherwise TakePhoteActivity opens with this
     * screen's name and the waybill code.
     */
    final View.OnClickListener doCamera = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDismiss();
            if (ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(RecordOrderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RecordOrderActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {//获取相机成功
                Intent takePhoteintent = new Intent(RecordOrderActivity.this, TakePhoteActivity.class);
                takePhoteintent.putExtra("senderOrReceiver", "RecordOrderActivity");
                takePhoteintent.putExtra("billCode", billCode);
                startActivity(takePhoteintent);
            }
        }
    };

    /**
     * Opens the Matisse picker for one image, with in-picker capture saving through the package's
     * ".fileProvider" authority. The chosen path returns to onActivityResult under
     * REQUEST_CODE_CHOOSE and is passed to displayImage.
     */
    private void openAlbum() {
        Matisse.from(RecordOrderActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public static boolean orMIUI() {
        if ("".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        // Resolves a picked image Uri to a file path by its kind. For a media document, the id
        // part after ':' is used as the query selection on external images. For a download
        // document, the whole id is parsed as a long, which throws NumberFormatException for a
        // non-numeric id. A content Uri is queried directly, and a file Uri gives its path.
        String imagePath = null;
        Uri uri = data.getData();
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(RecordOrderActivity.this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String selection = "" + docId.split(":")[1];
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris
                        .withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // displayImage handles a null path, the result when no branch matched or the query found
        // no row, by showing a toast.
        displayImage(imagePath); // 根据图片路径显示图片
    }

    /**
     * Passes the image path, this screen's name under "senderOrReceiver" and the waybill code to
     * TakePhoteActivity. That screen's broadcast then closes this one.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            Intent takePhoteintent = new Intent(RecordOrderActivity.this, TakePhoteActivity.class);
            takePhoteintent.putExtra("selectImagePath", imagePath);
            takePhoteintent.putExtra("senderOrReceiver", "RecordOrderActivity");
            takePhoteintent.putExtra("billCode", billCode);
            startActivity(takePhoteintent);
        }else {
            Toast.makeText(RecordOrderActivity.this, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the DATA column of the first row, or null when the resolver gives no cursor or the
     * cursor has no rows. The cursor is closed in both of the row cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);   //通过Uri和selection获取真实的图片路径
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Resolves the Uri only through a content query, without the document-Uri handling of the
     * KitKat path.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    //广播接收器
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Any broadcast matching the TakePhoteActivity action closes this screen, whatever the
         * intent carries.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            RecordOrderActivity.this.finish();
        }
    }

}
