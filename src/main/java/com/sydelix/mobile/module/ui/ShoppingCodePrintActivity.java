/*
 * Lets the user enter a code by keyboard, by the search icon or by voice dictation, then asks the
 * server for printers and sends the code to be printed or looked up. Every submission stores the
 * trimmed text in resultString and calls checkPrinter. Its callback either prints at once on the
 * only online printer or opens popupForPrinterList for a manual choice. Both paths end in
 * shoppingCodePrintEvent, which reads the result type. For an order result it hands the first
 * shipping request to mmHandler, which opens OrderDetailActivity. Failure branches close the
 * progress dialog and call auto_keyboard so the field is ready for the next entry.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ListView;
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
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCodePrintActivity extends BaseActivity implements Handler.Callback
{
    private ImageView mShoppingCodeVoiceImage;

    /**
     * Dictation fragments keyed by the JSON result key, in arrival order; it is cleared before
     * each dictation session so a repeated key within one session is ignored by printResult.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private EditText mEditText;
    private ImageView mImageView;
    private TextView mDescribeText;

    private ModuleApplication app;
    /**
     * Handler given to doNetwork for the API calls; its callback is this activity's handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Time in milliseconds of the last accepted keyboard submit, or null before the first; used to
     * throttle the editor action.
     */
    private Long lastSearchTime = null;

    /**
     * Last submitted keyword, shared between the submit paths, the printer dialog's OK button and
     * shoppingCodePrintEvent.
     */
    private String resultString;

    private  final int GET_DATA_SUCCESS = 0;

    private ImageView mCleanImage;

    private SpeechRecognizer mIat;
    /**
     * First shipping request of an ORDER search result, set just before GET_DATA_SUCCESS is posted
     * and read by mmHandler when it builds the detail intent.
     */
    private ShippingRequest mShippingRequest;

    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;


    /**
     * Posting GET_DATA_SUCCESS here opens OrderDetailActivity with mShippingRequest as the
     * "ShippingRequestVO" extra.
     */
    private Handler mmHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    Intent intent = new Intent(ShoppingCodePrintActivity.this, OrderDetailActivity.class);
                    intent.putExtra("ShippingRequestVO", mShippingRequest);
                    startActivity(intent);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_code_print);

        // initView must run before onResume, which attaches listeners to mCleanImage.
        initView();

        app = ModuleApplication.getInstance(this);

        init();


        mShoppingCodeVoiceImage = (ImageView) findViewById(R.id.shopping_code_voice_image);
        mEditText = (EditText) findViewById(R.id.search_edit);
        mImageView = (ImageView) findViewById(R.id.search_image);

        mDescribeText = (TextView) findViewById(R.id.describe_text);

        mEditText.requestFocus();
        resultString = "";
        // A phone-class input type brings up a numeric-style keypad for entering codes.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // some IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // ignore repeated submits within one second
                    if (lastSearchTime != null && System.currentTimeMillis() - lastSearchTime < 1000) {
                        return true;
                    }
                    // For example, a submit at 5000 ms is accepted, one at 5600 ms is dropped
                    // because 600 < 1000, and one at 6100 ms is accepted again. Only this keyboard
                    // path is throttled; the search icon path below is not.
                    lastSearchTime = System.currentTimeMillis();

                    resultString = mEditText.getText().toString().trim();
                    if (StringUtil.isEmpty(resultString)) {
                        Toast.makeText(ShoppingCodePrintActivity.this, "", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // checkPrinter reads resultString, so the text must be stored first.
                    checkPrinter();
                    return true;
                }
                return false;
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(mEditText.getText().toString().trim())){
                    Toast.makeText(ShoppingCodePrintActivity.this, "", Toast.LENGTH_SHORT).show();
                }else {
                    resultString = mEditText.getText().toString().trim();
                    checkPrinter();
                }
            }
        });

        SpeechUtility.createUtility(this, "");
        // Recognizer creation reports its status through mInitListener; the dialog below shares
        // the same listener.
        mIat = SpeechRecognizer.createRecognizer(getApplicationContext(), mInitListener);
        initIat(mIat);

        mIatDialog = new RecognizerDialog(this,mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);

        mShoppingCodeVoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without RECORD_AUDIO the request is made with code 1, and
                // onRequestPermissionsResult resumes the same dialog steps once it is granted.
                if (ContextCompat.checkSelfPermission(ShoppingCodePrintActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ShoppingCodePrintActivity.this,
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                            },
                            1);
                } else {
                    mIatResults.clear();
                    // 显示听写对话框
                    boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
                    if ( isShowDialog ) {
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
     * Shows every printer, online or not, in a non-cancelable dialog; an empty or null list
     * returns without showing anything.
     */
    private void popupForPrinterList(List<Printer> printerList)
    {
        if(printerList == null || printerList.size() == 0){
            return;
        }
        else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            View view =getLayoutInflater().inflate(R.layout.dialog_printers, null);


            ListView listView = (ListView)view.findViewById(R.id.printerListView);
            View header = getLayoutInflater().inflate(R.layout.printer_list_header, null);
            // The header is added as not selectable, so a tap on it cannot count as a printer
            // choice.
            listView.addHeaderView(header, null, false);
            final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printerList, R.layout.printer_list_item);
            listView.setAdapter(adapter);
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's selected machine code is required; without it the dialog stays
                    // open and shows a hint.
                    if(StringUtil.isEmpty(adapter.getSelectedMachineCode())){
                        Toast.makeText(ShoppingCodePrintActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    // Uses resultString as it is when OK is pressed, so a later submission before
                    // that press changes what gets printed.
                    shoppingCodePrintEvent(resultString,true,adapter.getSelectedMachineCode());
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        }
    }

    /**
     * Returns silently when not logged in. Otherwise it asks the server for the printer list with
     * online status checked and print-account checking off, tagging the request with an order
     * source that depends on the login type.
     */
    private void checkPrinter()
    {
        if(!Util.isLogin(this)){
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("false");
        request.setCheckPrinterOnline("true");
        // The checks run in order, so a login that passes both isRlszLogin and isLaiquLogin is
        // tagged "androidRLSZ".
        if(Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        }else if(Util.isLaiquLogin(this)){
            request.setOrderSource("androidLAIQU");
        }else{
            request.setOrderSource("android");
        }

        ApiCallBack callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException ex) {
                // Each callback branch stops the progress dialog started before doNetwork; the
                // error and failure branches also refocus the input.
                UtilProgressDialog.stopProgressDialog();

                if (ex == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShoppingCodePrintActivity.this, "" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

                auto_keyboard();
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();

                if (response == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "", Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else if (!response.isSuccess()) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else {
                    // The response goes to UtilActivity.toLoginActivity before its printer list is
                    // read.
                    UtilActivity.toLoginActivity(ShoppingCodePrintActivity.this, response);
                    List<Printer> printerList = response.getPrinterList();
                    if(printerList == null || printerList.size() == 0){
                        Toast.makeText(ShoppingCodePrintActivity.this,"当前用户无打印机可提供服务，请联系管理员！",Toast.LENGTH_SHORT).show();

                        auto_keyboard();
                    }else {
                        // Counts online printers to choose between direct printing and the
                        // selection dialog.
                        int online = 0;
                        for(Printer printer : printerList){
                            if(printer.isOnLine()){
                                online +=1;
                            }
                        }
                        if(online == 0){
                            //在线的打印机列表，没有1个在线的打印机，如果有一台手动选择也可以打印
                            popupForPrinterList(response.getPrinterList());
                        }else{
                            String machineCode = null;
                            int orderOn = 0;
                            // Second pass: orderOn counts online printers again and machineCode
                            // keeps the last online one. For example, with three printers of which
                            // only the second is online, orderOn is 1 and it prints there
                            // directly; with two online, orderOn is 2 and the dialog opens.
                            for (Printer printer : response.getPrinterList()){
                                if(printer.isOnLine()){
                                    orderOn += 1;
                                    machineCode = printer.getMachineCode();
                                }
                            }
                            if(orderOn == 1){
                                shoppingCodePrintEvent(resultString,true,machineCode);

                            }else{
                                popupForPrinterList(response.getPrinterList());
                            }
                        }


                    }

                }
            }
        };

        // The progress dialog starts before the request; both callbacks stop it.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, this.handler);
    }


    /**
     * Sends the keyword with the print flag and target printer as a global search, then acts on
     * the result type. DELIVERY_CODE means it printed, and ORDER opens the first matching order.
     * Other result types close the progress dialog and do nothing more.
     */
    private void shoppingCodePrintEvent(String resultString, boolean needPrint, String machineCode){

        GlobalSearchRequest request = new GlobalSearchRequest();
        request.setKeywords(resultString);
        request.setNeedPrint(needPrint);
        request.setMachineCode(machineCode);

        ApiCallBack callback = new ApiCallBack<GlobalSearchResponse>() {
            @Override
            public void error(ApiException ex) {

                UtilProgressDialog.stopProgressDialog();

                if (ex == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShoppingCodePrintActivity.this, "" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

                auto_keyboard();
            }

            @Override
            public void success(GlobalSearchResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else if (!response.isSuccess()) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    auto_keyboard();
                } else {
                    UtilActivity.toLoginActivity(ShoppingCodePrintActivity.this, response);


                    GlobalSearchResultType globalSearchResultType = response.getResultType();
                    if (globalSearchResultType == GlobalSearchResultType.DELIVERY_CODE) {
                        Toast.makeText(ShoppingCodePrintActivity.this,"订单打印成功",Toast.LENGTH_SHORT).show();
                    }else if (globalSearchResultType == GlobalSearchResultType.ORDER) {
                        List<ShippingRequest> shippingRequestList =  response.getList();
                        // An empty or null list shows "no order found" and refocuses the input
                        // instead of opening details.
                        if (shippingRequestList == null || shippingRequestList.size() == 0){
                            Toast.makeText(ShoppingCodePrintActivity.this, "未找到对应订单", Toast.LENGTH_SHORT).show();
                            auto_keyboard();
                        } else {
                            // Only the first of several matching orders is opened.
                            mShippingRequest = shippingRequestList.get(0);
                            Message message = new Message();
                            message.what = GET_DATA_SUCCESS;
                            mmHandler.sendMessage(message);
                        }
                    }
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, this.handler);
    }

    /**
     * Returning false lets Handler fall through to its own handleMessage for messages sent to the
     * network handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Refocuses the input and shows the soft keyboard 200 ms later from a Timer thread, giving the
     * focus change time to take effect first.
     */
    private void auto_keyboard() {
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


    /**
     * 听写监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Each partial or final result is merged into the input by printResult; isLast is passed
        // along but not used there.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results,isLast);

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
        }

    };

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("TAG", "SpeechRecognizer init() code = " + code);
            // Any init code other than ErrorCode.SUCCESS is shown as a toast with the raw number.
            if (code != ErrorCode.SUCCESS) {
                showTip(code+"");
            }
        }
    };

    /**
     * Shows a toast and clears the text of the view tagged "textlink" inside the dictation
     * dialog's window, so mIatDialog must already exist.
     */
    private void showTip ( String data )
    {
        Toast.makeText(ShoppingCodePrintActivity.this, data, Toast.LENGTH_SHORT).show();
        TextView textlink = (TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
        textlink.setText("");
    }

    /**
     * Turns one dictation result into text with JsonParser and appends it to the input without
     * submitting it. The user still sends it with Enter or the search icon.
     */
    private void printResult (RecognizerResult results, boolean isLast )
    {
        String text = JsonParser.parseIatResult(results.getResultString());

        String resultKey = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // The key taken from the result JSON identifies the fragment; a key already in
            // mIatResults means the fragment was handled and is skipped.
            resultKey  = resultJson.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ( mIatResults.containsKey( resultKey ) ) {
            return;
        }

        mIatResults.put(resultKey,text);
        if (text != null && text.length() > 0) {

            // Splitting on an empty pattern yields single characters; each non-empty one is
            // appended at the end of the current text.
            String [] result = text.split("");
            for (String aResult : result) {
                if (!StringUtil.isEmpty(aResult)) {
                    mEditText.append(aResult);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the description and pops the keyboard each time the activity returns to the
        // foreground.
        mDescribeText.setText("");

        auto_keyboard();

        // A watcher is added on every resume; it shows the clear icon whenever the field has text
        // and hides it when the field is empty.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                if (StringUtil.isEmpty(string)) {
                    mCleanImage.setVisibility(View.GONE);
                } else {
                    mCleanImage.setVisibility(View.VISIBLE);
                }
            }
        });

        mCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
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

    private void initView() {
        mCleanImage = (ImageView) findViewById(R.id.clean_image);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the RECORD_AUDIO request made from the voice icon.
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mIatResults.clear();
                    // 显示听写对话框
                    boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
                    if ( isShowDialog ) {
                        // 显示听写对话框
                        mIatDialog.setListener(mRecognizerDialogListener);
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));
                    }
                } else {
                    // On denial the user is told that recording permission is needed to capture
                    // voice input.
                    deniedPermissionWithoutPermission("无法获取声音数据，请检查是否已经打开录制音声权限", false);
                }
                break;

        }
    }
}
