/*
 * Lets the user type or dictate a delivery code and binds it to the shipping request passed in the
 * launching intent. onCreate wires the views, the send and search triggers, and the speech
 * recognizer and its dialog. onResume reads the shipping request and sets up the clear button.
 * Typing, clicking or voice input all feed mEditText, and submitting calls bindShoppingCode, which
 * sends a BindDeliveryCodeRequest through doNetwork. On success the screen updates shared app
 * state and finishes; on failure it shows a toast and reopens the keyboard.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.sydelix.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler given to doNetwork routes messages to
 * handleMessage.
 */
public class ShoppingCodeBindActivity extends BaseActivity implements Handler.Callback {


    private EditText mEditText;
    private ImageView mImageView;
    private ImageView mShoppingCodeVoiceImage;
    private TextView mDescribeText;
    /**
     * Recognition results keyed by a value read from each result's JSON; a result whose key is
     * already present is dropped, and the map is cleared before every dictation session.
     */
    private android.support.v4.util.ArrayMap<String, String> mIatResults = new android.support.v4.util.ArrayMap<String, String>();
    private ImageView mCleanImage;

    private Handler handler = new Handler(this);

    /**
     * Holds the last trimmed text that was checked for submission from the keyboard or the search
     * image.
     */
    private String keywords;

    /**
     * Time in milliseconds of the last keyboard submission, or null before the first one; used to
     * debounce the send action.
     */
    private Long lastSearchTime = null;

    private ModuleApplication app;

    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    /**
     * Read only for pref_key_iat_show, which defaults to true when the key is absent.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Set in onResume from the intent extra; when it is null the bind request goes out without an
     * id and the generic success toast is used.
     */
    private ShippingRequest shippingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_code_bind);

        // mCleanImage must be found here, because onResume attaches listeners to it and onResume
        // runs after onCreate.
        initView();

        // The success callback in bindShoppingCode relies on app being set here.
        app = ModuleApplication.getInstance(this);
        init();


        mShoppingCodeVoiceImage = (ImageView) findViewById(R.id.shopping_code_voice_image);
        mEditText = (EditText) findViewById(R.id.search_edit);
        mImageView = (ImageView) findViewById(R.id.search_image);
        mDescribeText = (TextView) findViewById(R.id.describe_text);

        mEditText.requestFocus();
        // Phone input type limits the soft keyboard to digits and phone symbols.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action or an Enter key event goes on; anything else returns
                // false so the editor handles it normally.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null
                        || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // A second submission within 1000 ms is consumed and ignored; for example, presses
                // at 5000 and 5600 ms differ by 600, so the second press is dropped.
                if (lastSearchTime != null
                        && (System.currentTimeMillis() - lastSearchTime)
                        < 1000) {
                    return true;
                }
                // The timestamp is set before the empty check, so an empty submission also starts
                // the 1000 ms window.
                lastSearchTime = System.currentTimeMillis();
                keywords = mEditText.getText().toString().trim();
                if (StringUtil.isEmpty(keywords)) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "", Toast.LENGTH_SHORT).show();
                    return true;
                }

                bindShoppingCode(keywords);
                return true;
            }
        });

        // Unlike the keyboard action, the search image has no debounce, so quick repeated clicks
        // each send a request.
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keywords = mEditText.getText().toString().trim();
                if (StringUtil.isEmpty(keywords)) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                bindShoppingCode(keywords);

            }
        });

        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(this, "");
        // mInitListener is a field initializer, so it already exists when onCreate runs.
        mIat = SpeechRecognizer.createRecognizer(getApplicationContext(), mInitListener);
        initIat(mIat);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(ShoppingCodeBindActivity.this, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);

        mShoppingCodeVoiceImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1 here must match the case handled in onRequestPermissionsResult,
                // which opens the dialog once permission is granted.
                if (ContextCompat.checkSelfPermission(
                        ShoppingCodeBindActivity.this,
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {

                    android.support.v4.app.ActivityCompat.requestPermissions(ShoppingCodeBindActivity.this,
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO
                            }, 1);
                } else {
                    // Clearing drops keys from the previous session, so its results cannot
                    // suppress new ones.
                    mIatResults.clear();
                    // When the preference is false, nothing at all happens on click.
                    if (mSharedPreferences
                            .getBoolean(getString(R.string.pref_key_iat_show), true)) {
                        mIatDialog.setListener(mRecognizerDialogListener);
                        // 显示听写对话框
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));
                    }
                }


            }
        });
    }


    /**
     * The progress dialog is started before the call and stopped in both error and success, so
     * each outcome must keep calling stopProgressDialog.
     */
    private void bindShoppingCode(final String deliveryCode) {
        BindDeliveryCodeRequest request = new BindDeliveryCodeRequest();
        if (shippingRequest != null) {
            request.setId(shippingRequest.getId());
        }
        request.setDeliveryCode(deliveryCode);
        final ApiCallBack callBack = new ApiCallBack<BindDeliveryCodeResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShoppingCodeBindActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                // Refocusing and reopening the keyboard lets the user correct the code at once.
                auto_keyboard();
            }

            @Override
            public void success(BindDeliveryCodeResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "", Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else if (!response.isSuccess()) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else {
                    // Runs only when the response reports success; the rest of this branch updates
                    // shared app state before the screen closes.
                    UtilActivity.toLoginActivity(ShoppingCodeBindActivity.this, response);
                    // Bumps the shared version counter by one, for example from 3 to 4.
                    app.setVersion(app.getVersion() + 1);
                    if (shippingRequest != null && shippingRequest.getId() != null) {
                        app.setId(shippingRequest.getId());
                        Toast.makeText(ShoppingCodeBindActivity.this, "收件人姓名为【" +
                                shippingRequest.getReceiverMan() + "】的订单已经成功绑定百世快单【" + response.getDeliveryCode() + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShoppingCodeBindActivity.this, "订单已经成功绑定百世快单", Toast.LENGTH_SHORT).show();
                    }
                    app.setPostForm(true);
                    // finish comes after the app state is updated, so whatever the previous screen
                    // reads from it is already set.
                    finish();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);

    }


    /**
     * Makes the field focusable and focused, then asks for the soft keyboard 200 ms later on a new
     * Timer's background thread instead of straight away.
     */
    private void auto_keyboard() {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 200);
    }

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("TAG", "SpeechRecognizer init() code = " + code);
            // Any code other than ErrorCode.SUCCESS is shown to the user as a raw number.
            if (code != ErrorCode.SUCCESS) {
                showTip(code + "");
            }
        }
    };

    /**
     * Besides the toast, this clears the view tagged "textlink" in the recognizer dialog's window,
     * so mIatDialog must already exist before it is called.
     */
    private void showTip(final String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

        TextView txt = (TextView) mIatDialog.getWindow().getDecorView()
                .findViewWithTag("textlink");
        txt.setText("");
    }


    /**
     * 听写监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is passed on but printResult ignores it, so every partial result is handled
            // the same way.
            printResult(results, isLast);

        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
        }

    };

    /**
     * Gets the text via JsonParser, reads a key from the same result string, skips results whose
     * key has been seen, and appends the remaining non-empty pieces to mEditText.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String key = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            key = resultJson.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mIatResults.containsKey(key)) {
            return;
        }
        mIatResults.put(key, text);
        if (text != null && text.length() > 0) {
            String[] newWords = text.split("");
            for (String word : newWords) {
                // Empty pieces are skipped so that only real text is appended.
                if (StringUtil.isEmpty(word)) {
                    continue;
                }
                // append adds to whatever the user has already typed, not replacing it, and each
                // append fires the text watcher.
                mEditText.append(word);
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read on every resume, so shippingRequest is set before any submission can happen.
        shippingRequest = (ShippingRequest) intent.getSerializableExtra("shippingRequest");

        mDescribeText.setText("");

        auto_keyboard();

        // A new watcher is added on each call to onResume.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The clear button is hidden while the field is empty and shown as soon as it
                // holds text.
                if (StringUtil.isEmpty(s.toString())) {
                    mCleanImage.setVisibility(View.GONE);
                } else {
                    mCleanImage.setVisibility(View.VISIBLE);
                }
            }
        });


        mCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which then hides the clear button.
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
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning false tells the Handler that this callback did not handle the message.
        return false;
    }

    private void initView() {

        mCleanImage = (ImageView) findViewById(R.id.clean_image);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults is empty when the permission request is cancelled, which falls
                // through to the denied branch.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mIatResults.clear();
                    if (mSharedPreferences
                            .getBoolean(getString(R.string.pref_key_iat_show), true)) {
                        mIatDialog.setListener(mRecognizerDialogListener);
                        // 显示听写对话框
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));
                    }

                } else {
                    // Denial is reported through the base activity's helper with a message about
                    // the record-audio permission.
                    deniedPermissionWithoutPermission("无法获取声音数据，请检查是否已经打开录制声音权限", false);
                }
                break;
        }
    }
}
