/*
 * Lets the user enter a delivery code, by typing or by dictation, and submits it as a single-order
 * request built around the ShippingRequest received in the launching intent. Typed codes are sent
 * from the keyboard's send or enter action or from the search icon. Dictated text goes through the
 * iFlytek recognizer dialog, once RECORD_AUDIO is granted, and is appended to the same field. The
 * shared shippingRequest is reloaded in onResume, filled with the code in submitBindAndCommint,
 * and updated again in the response callback. A successful first order result opens
 * OrderBindDeveliverCodeActivity; the other outcomes show a toast, and most of them also reopen
 * the keyboard.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.RlszPrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.order.RlszPrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入单号页面(人力送站专用)
 *
 */
public class RLSZShoppingCodeMakeOrderActivity extends BaseActivity implements Handler.Callback {


    private EditText mEditText;
    private ImageView mCleanImage;
    private ImageView mImageView;
    private TextView mDescribeText;
    private ModuleApplication app;
    private Handler mmHandler = new Handler(this);
    /**
     * Wall-clock time in milliseconds of the last accepted editor submission; null until the first
     * one, so the first submit is never throttled.
     */
    private Long lastSearchTime = null;
    /**
     * Trimmed text of the most recent editor-action submission; the search icon path uses its own
     * local copy instead.
     */
    private String keywords;
    /**
     * Order template posted to the server; replaced on every onResume by the "shippingRequest"
     * extra, so edits made here last only until the next resume.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();// 快递单信息

    private ImageView mShoppingCodeVoiceImage;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 语音识别对象
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlszshopping_code_make_order);
        // Must run before onResume, which wires listeners on mCleanImage.
        initView();
        this.app = ModuleApplication.getInstance(this);
        this.init();

        ActivityUtil.addActivity(this);

        mShoppingCodeVoiceImage = (ImageView) findViewById(R.id.shopping_code_voice_image);

        mEditText = (EditText)findViewById(R.id.search_edit);
        mImageView = (ImageView)findViewById(R.id.search_image);
        mDescribeText = (TextView) findViewById(R.id.describe_text);

        mEditText.requestFocus();
        // Phone-style input type brings up a digit keypad for entering codes.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware/soft enter key event; the event
                // can be null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Drops a second submit within 1000 ms of the last accepted one, e.g. an enter
                    // key event arriving right after the send action; the search icon path below
                    // has no such throttle.
                    if(lastSearchTime != null && System.currentTimeMillis() - lastSearchTime < 1000) {
                        return true;
                    }
                    lastSearchTime = System.currentTimeMillis();
                    keywords = mEditText.getText().toString().trim();
                    // Empty input is rejected with a toast before any request is built.
                    if(StringUtil.isEmpty(keywords)) {
                        Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    submitBindAndCommint(keywords);

                    return true;
                }
                return false;
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keywords = mEditText.getText().toString().trim();
                if(StringUtil.isEmpty(keywords)) {
                    Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitBindAndCommint(keywords);

            }
        });


        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(RLSZShoppingCodeMakeOrderActivity.this, "");
        mIat = SpeechRecognizer.createRecognizer(getApplicationContext(), mInitListener);
        this.initIat(mIat);


        mIatDialog = new RecognizerDialog(RLSZShoppingCodeMakeOrderActivity.this, mInitListener);
        // Read by both the voice button and onRequestPermissionsResult to decide whether the
        // dictation dialog is shown; a missing preference counts as true.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        mShoppingCodeVoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the audio permission the request is raised with code 1, and dictation
                // resumes in onRequestPermissionsResult when the user grants it.
                if (ContextCompat.checkSelfPermission(RLSZShoppingCodeMakeOrderActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RLSZShoppingCodeMakeOrderActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    mIatResults.clear();
                    boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
                    if (isShowDialog) {
                        // 显示听写对话框
                        mIatDialog.setListener(mRecognizerDialogListener);
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));
                    }
                }
            }
        });
    }


    /**
     * 外包下单、绑定运单号
     */
    private void submitBindAndCommint(final String deliveryCode) {

        // Builds one non-draft, non-print request in delivery-code mode, then sends it
        // asynchronously.
        RlszPrintOrderDetailRequest paramRequest = new RlszPrintOrderDetailRequest();

        paramRequest.setDeliveryCodeMode(true);
        paramRequest.setDraft(false);
        // The login check picks the order source; the RLSZ check comes first, so when it holds
        // "androidRLSZ" is used even if the Laiqu check would also pass, and "android" is the
        // fallback.
        if (Util.isRlszLogin(RLSZShoppingCodeMakeOrderActivity.this)) {
            paramRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(RLSZShoppingCodeMakeOrderActivity.this)) {
            paramRequest.setOrderSource("androidLAIQU");
        } else {
            paramRequest.setOrderSource("android");
        }
        paramRequest.setPrint(false);

        // Writes into the shared field, so the same object later receives the mail number and
        // order id from the response.
        shippingRequest.setDeliveryCode(deliveryCode);
        if (Util.isRlszLogin(RLSZShoppingCodeMakeOrderActivity.this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(RLSZShoppingCodeMakeOrderActivity.this)) {
            shippingRequest.setOrderSource("androidLAIQU");
        } else {
            shippingRequest.setOrderSource("android");
        }

        final List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        // Adds exactly one entry, so list.get(0) in the callback is this same shippingRequest
        // object.
        for(int i = 0; i < 1; i++) {
            list.add(shippingRequest);
        }
        Log.i("TAG",1+"");
        paramRequest.setOrders(list);

        final ApiCallBack<RlszPrintOrderDetailResponse> callBack = new ApiCallBack<RlszPrintOrderDetailResponse>() {
            @Override
            public void success(RlszPrintOrderDetailResponse response) {
                // The progress dialog started below is stopped first on every outcome, including
                // the error path.
                UtilProgressDialog.stopProgressDialog();
                if(response == null) {
                    Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                    return;
                } else if(!response.isSuccess()) {
                    Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, (response.getErrorMsg() + ""), Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                    return;
                }
                // Reached only when the response is non-null and successful; the app version
                // counter is bumped here and again if the order result succeeds, so a successful
                // order raises it by 2.
                UtilActivity.toLoginActivity(RLSZShoppingCodeMakeOrderActivity.this, response);
                app.setVersion(app.getVersion() + 1);


                // With a null or empty result list nothing more happens: no navigation, no toast
                // and no keyboard.
                if(response.getList() != null && response.getList().size() > 0) {
                    OrderResultInfo resultInfo = response.getList().get(0);
                    // Only the first order result is used, matching the single order sent.
                    list.get(0).setMailNo(resultInfo.getLogisticsMailNo());
                    list.get(0).seteShippingOrderString(resultInfo.geteShippingOrderString());
                    resultInfo = response.getList().get(0);
                    if (resultInfo.isSuccess()) {
                        Intent intent = new Intent(RLSZShoppingCodeMakeOrderActivity.this, OrderBindDeveliverCodeActivity.class);
                        ShippingRequest shippingRequestVO = list.get(0);
                        OrderResultInfo orderResultInfo = response.getList().get(0);
                        shippingRequestVO.setMailNo(orderResultInfo.getLogisticsMailNo());
                        shippingRequestVO.setOrderId(orderResultInfo.getOrderId());
                        // The provider code on the request is overwritten only when the server
                        // returns a non-empty one; otherwise the request keeps its own value.
                        if (!StringUtil.isEmpty(orderResultInfo.getLogisticsProviderCode())) {
                            shippingRequestVO.setLogisticsProviderCode(orderResultInfo.getLogisticsProviderCode());
                        }
                        // The updated request and the QR code URL go to the binding screen as
                        // extras.
                        intent.putExtra("ShippingRequestVO", shippingRequestVO);
                        intent.putExtra("qrCodeUrl", resultInfo.getQrcodeUrl());
                        startActivity(intent);
                        app.setVersion(app.getVersion() + 1);
                    } else {
                        // A failed order result shows its error code and description joined by a
                        // comma, e.g. "E01,desc".
                        Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, "" + resultInfo.getErrorCode() + "," + resultInfo.getErrorDesc(), Toast.LENGTH_SHORT).show();
                        auto_keyboard();
                    }
                }
            }

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if(error == null) {
                    Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, error.getErrMsg() + "", Toast.LENGTH_SHORT).show();
                }
                auto_keyboard();
            }
        };

        // The dialog is shown before the call so both callbacks have a dialog to stop; mmHandler
        // is handed to doNetwork along with the callback.
        UtilProgressDialog.startProgressDialog(this, null);
        this.doNetwork(paramRequest, callBack, mmHandler);
    }

    /**
     * 滞后打开键盘
     */
    private void auto_keyboard() {
        // Restores focus to the code field first; the soft keyboard is then requested 200 ms later
        // on a Timer thread, after the preceding toast or screen change.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }

        }, 200);
    }




    private void showTip(String data) {
        Toast.makeText(RLSZShoppingCodeMakeOrderActivity.this, data, Toast.LENGTH_SHORT).show();
        // Looks up the view tagged "textlink" inside the recognizer dialog's window and clears its
        // text, so this depends on mIatDialog already existing.
        TextView textLinkView = (TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
        textLinkView.setText("");
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial or final dictation result is forwarded; isLast is passed along but
            // printResult does not use it.
            printResult(results,isLast);
        }

        public void onError(SpeechError error) {
        }

    };

    private void printResult(RecognizerResult results, boolean isLast) {
        // Extracts the plain text from the recognizer's JSON result; the result JSON is also
        // parsed separately below to get the deduplication key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If parsing throws, sn stays null; LinkedHashMap accepts a null key, so such results
            // share one slot and only the first is kept.
            sn = resultJson.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A key already seen means this result was handled before, so nothing is appended twice.
        if (mIatResults.containsKey(sn)) {
            return;
        }

        mIatResults.put(sn, text);

        if (text != null && text.length()> 0) {
            // Splitting on the empty string yields single characters, e.g. "123" gives "1", "2",
            // "3", each appended in order, so dictated text extends what is already in the field
            // instead of replacing it.
            for(String sr : text.split("")) {
                if(!StringUtil.isEmpty(sr)) {
                    mEditText.append(sr);
                }
            }
        }

    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
    public void onInit(int code) {
            // A code of 0 means the recognizer initialized; any other code is shown as a toast
            // through showTip.
            Log.d("TAG", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("" + code);
            }
        }
    };
    private SharedPreferences mSharedPreferences;
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order template on every resume, including on return from the binding screen.
        shippingRequest = (ShippingRequest)getIntent().getSerializableExtra("shippingRequest");
        mDescribeText.setText("");
        // Reopens the keyboard on each resume so the next code can be entered at once.
        auto_keyboard();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field holds text.
                if(StringUtil.isEmpty(editable.toString())){
                    mCleanImage.setVisibility(View.GONE);
                }else{
                    mCleanImage.setVisibility(View.VISIBLE);
                }
            }
        });
        mCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setText("");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages on mmHandler so none are delivered after the activity is
        // destroyed.
        mmHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false for every message, so nothing is consumed here.
        return false;
    }

    private void initView() {
        mCleanImage = (ImageView) findViewById(R.id.clean_image);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, raised by the voice button, is handled; a grant repeats the
        // button's steps for opening the dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIatResults.clear();
                boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
                if (isShowDialog) {
                    // 显示听写对话框
                    mIatDialog.setListener(mRecognizerDialogListener);
                    mIatDialog.show();
                    showTip(getString(R.string.text_begin));
                }
            } else {
                // A denial is passed to deniedPermissionWithoutPermission with a message and
                // false; dictation is not started.
                deniedPermissionWithoutPermission("无法获取语音数据，请检查是否已经打开语音权限",false);
            }
        }
    }


}
