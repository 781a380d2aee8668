/*
 * Turns a screenshot into a shipping order. The image path from the launching intent is decoded,
 * shrunk, turned gray and sent as base64 to an image-parsing request. The result fills the
 * receiver fields and, when it contains a sender, editable sender fields too. The sender,
 * receiver, carrier code, special-service choice and checkBoxIsOpen flag are fields shared by text
 * watchers, pickers, onResume and network callbacks, and whatever they hold at submit time is what
 * gets sent. The submit button validates the form, may save the sender, then runs beforePrint,
 * which checks the account and printers and leads to submitPrint for a server or Bluetooth print
 * and then the result screen; the shopping-code button validates the same way, then runs
 * bindAndCommitEvent, markShippingRequest and bindShoppingCodeCircle to hand the order to a
 * scanner screen. The carrier list and default sender arrive only through initData, which the
 * parse callback starts, so views must be bound before any request is made.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.NewParseImageRequest;
import com.sydelix.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.address.NewParseImageResponse;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.DensityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.TwoTextViewRightArrowLayout;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 截屏识别页面
 */
public class BillSimpleScreenShotActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, HPRTBlueToothService.OnCallBackListener {

    /**
     * Picker over Constants.ITEM_NAME_LIST. Its selected index is kept in the itemNameIndex
     * preference, so the next launch of this screen starts on the same item name.
     */
    private OptionsPickerView<String> itemNamePickerView;
    private TextView itemNameText;
    private EditText itemCountText;
    private EditText commentText;
    private RelativeLayout mScreenShoutRelativelayout;
    private TextView mTxExchange;
    private ImageView mScreenShotImageview;
    /**
     * Tap counter for the screenshot area. Its parity picks the thumbnail bound: odd counts show
     * the image up to 300dp and even counts return it to 100dp.
     */
    private int clickTimes;
    /**
     * Base64 text of the shrunk gray JPEG, built once in onCreate. onRefresh sends this same
     * string again rather than decoding the file anew, so a refresh never picks up a changed file.
     */
    private String base64;
    private String imagePath;
    /**
     * Screenshot decoded at half size in onCreate. The thumbnail always shows this bitmap; only
     * the smaller gray copy derived from it is uploaded.
     */
    private Bitmap mBitmap;
    private RelativeLayout mRJixinxi;
    private LinearLayout mCheckboxSenderLinearlayout;
    /**
     * True when the last parse result carried a sender. It makes setSenderUI fill the editable
     * sender fields instead of the summary row, keeps initData from replacing the sender, and
     * selects the sender-validation branch in both submit handlers.
     */
    private boolean checkBoxIsOpen;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Read once from preferences in zhuce. Together with an item count of exactly 1, it decides
     * whether the shopping-code button is visible.
     */
    private boolean isShoppingCodeEnabled;
    private TextView txExchange;
    private TextView title;
    /**
     * Stays null when zero or one carrier is available, so a tap on the carrier row then opens
     * nothing.
     */
    private OptionsPickerView<String> expCompanyPickerView;
    private TextView expCompanyText;
    private TextView txShoppingCodeTijiao;

    private Spinner sbApinner;
    private TextView sbTextview;
    private EditText sbEdittext;

    /**
     * Bounds of the item count kept as text. The count watcher, setItemCount and the shopping-code
     * checks compare the field content with these strings.
     */
    private static final String oneString = String.valueOf(1);
    private static final String tenString = String.valueOf(10);

    //蓝牙打印服务
    private HPRTBlueToothService hprtBlueToothService;
    private ModuleApplication app;
    /**
     * Handler that uses this activity as its Callback. It is handed to every doNetwork call and
     * emptied in onDestroy.
     */
    private Handler mmHandler = new Handler(this);
    // 要发送的运单对象
    private ShippingRequest shippingRequest = new ShippingRequest();
    private TextView tijiao;
    /**
     * Entries shown by the special-service spinner; the chosen entry's text becomes sbItem.
     */
    private List<String> sbList; //数据源
    /**
     * Root of external storage, used as the folder for the JPEG files written by compressBmpToFile
     * and saveBmpToFile.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().toString() + "";
    private ImageView diquSenderBtRight;
    private TwoTextViewRightArrowLayout senderMessage;
    private ImageView diquBtRight;
    private LinearLayout mJiLayout;
    private TextView mTxJixingming;
    private TextView mTxJidiqu;
    private TextView mTxJixinxi;
    private TwoTextViewRightArrowLayout receiverMessage;
    /**
     * Text of the chosen special-service entry. When it is non-empty, the amount label and field
     * are shown and an amount is required before submit; markShippingRequest and submitPrint map
     * it to an express type.
     */
    private String sbItem;       //选择的数据

    // 发件人
    private Address sender = new Address();
    //收件人
    private Address receiver = new Address();
    // 承运公司
    private String logisticsCode;
    // 业务模块上次的version
    private int version = -1;
    private List<String> expCompanyList;
    private EditText jijianxingming;
    private EditText jijianhaoma;
    private TextView jijiandiqu/*收件地区*/;
    private EditText jijiandizhi;
    private EditText etSenderXingming;
    private EditText etSenderHaoma;
    /*寄件地区*/
    private TextView etSenderDiqu;
    private EditText etSenderDizhi;
    // for submitPrint Lock
    private boolean submitLock = false;
    private String receiverUuid = null;

    /**
     * 多件确认后打印, 先保存寄件人
     */
    NoDoubleClickListener doPrintMultipleWithSaveSender = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            // Submit is disabled so repeated taps cannot start another attempt; every path that
            // ends without printing turns it back on.
            tijiao.setEnabled(false);
            tijiao.setText("");
            save(sender);
            // In Bluetooth mode printing waits for a connection; in server mode beforePrint checks
            // the server printers instead.
            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    // 连接蓝牙
                    hprtBlueToothService.connect(BillSimpleScreenShotActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };

    /**
     * 多件确认后打印, 不保存寄件人
     */
    NoDoubleClickListener doPrintMultipleWithoutSaveSender = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            tijiao.setEnabled(false);
            tijiao.setText("");
            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    // 连接蓝牙
                    hprtBlueToothService.connect(BillSimpleScreenShotActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };

    /**
     * 在销毁时调用：移除所有消息回调
     */
    @Override
    protected void onDestroy() {
        // mmHandler is passed to every doNetwork call, so clearing its queue before the activity
        // is destroyed drops anything still posted to it.
        mmHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_simple_screen_shot);
        // initView and zhuce bind the view fields, so both must run before the image parse and
        // before any listener that touches those views.
        initView();
        app = ModuleApplication.getInstance(this);
        //蓝牙打印机服务
        hprtBlueToothService = new HPRTBlueToothService(BillSimpleScreenShotActivity.this);
        hprtBlueToothService.setOnCallBackListener(this);
        clickTimes = 0;
        zhuce();
        init();
        imagePath = null;
        // Path of the screenshot to parse. With no path, nothing is decoded, parsed or uploaded,
        // and initData is not started.
        imagePath = getIntent().getStringExtra("imagePath");
        if (!StringUtil.isEmpty(imagePath)) {
            FileInputStream  fis = null;
            try {
                //按比例缩小解码
                try {
                    fis = new FileInputStream(imagePath);
                    // Decoding keeps memory low. RGB_565 takes 2 bytes per pixel and inSampleSize
                    // 2 halves each side, so a 1080x2340 screenshot becomes 540x1170, about 1.26
                    // MB instead of about 10 MB at full size in ARGB_8888. inTempStorage gives the
                    // decoder a 100 KB scratch buffer.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTempStorage = new byte[100 * 1024];
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inSampleSize = 2;
                    opts.inInputShareable = true;
                    mBitmap = BitmapFactory.decodeStream(fis, null, opts);
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    mBitmap = BitmapFactory.decodeFile(imagePath);
                }finally{
                    if (fis!=null){
                        fis.close();
                    }
                }
            } catch (IOException e){
                e.printStackTrace();
            }
            // The thumbnail starts bounded to a 100dp square; taps on the screenshot area switch
            // it between 100dp and 300dp.
            int dip2px = DensityUtil.dip2px(this, 100);
            mScreenShotImageview.setMaxHeight(dip2px);
            mScreenShotImageview.setMaxWidth(dip2px);
            mScreenShotImageview.setImageBitmap(mBitmap);
            // Upload pipeline: comp scales down to at most 512x1024 and round-trips through JPEG
            // quality 60, convert2Gray removes colour, image2base64 encodes, and base64ToText
            // sends. If decoding gave null, each step catches the failure and passes null on, so
            // null reaches base64ToText.
            Bitmap bm = comp(mBitmap);
            bm = convert2Gray(bm);
            base64 = image2base64(bm);
            base64ToText(base64);
        }
        // The region pickers use request code 0 for the receiver and 1 for the sender, passing the
        // current Address as the diqu extra. onActivityResult writes the chosen province, city and
        // district back.
        jijiandiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (receiver != null){
                    intent.putExtra("diqu",receiver);
                }
                startActivityForResult(intent,0);
            }
        });
        diquBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (receiver != null){
                    intent.putExtra("diqu",receiver);
                }
                startActivityForResult(intent,0);
            }
        });
        etSenderDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (sender != null){
                    intent.putExtra("diqu",sender);
                }
                startActivityForResult(intent,1);
            }
        });
        diquSenderBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (sender != null){
                    intent.putExtra("diqu",sender);
                }
                startActivityForResult(intent,1);
            }
        });
        // Each failed check shows a toast and returns while the button is still enabled. The
        // receiver checks come first; then the branch on checkBoxIsOpen decides whether the sender
        // fields are validated and the sender is saved.
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (Util.isEmpty(jijianxingming.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The number must keep at least one digit after filterNonNumber, or the field
                    // is cleared; formatPhone must then accept those digits. For example, letters
                    // only clear the field. The filtered digits are used only for this check; the
                    // trimmed raw text is what gets stored.
                    String numberStr = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(numberStr)) {
                        jijianhaoma.setText("");
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String validNumber = StringUtil.formatPhone(numberStr);
                    if (StringUtil.isEmpty(validNumber)) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijiandiqu.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The region label can be filled while the Address lacks a district, for
                    // example after a parse that found only a province and a city, so the district
                    // is checked on the object itself.
                    if (StringUtil.isEmpty(receiver.getDistrict())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijiandizhi.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The phone watcher has already written this text to mobile and cleared phone.
                    // A number that isMobileNo rejects is also written to phone. Because phone is
                    // copied after mobile when the order is built, the same text reaches the order
                    // either way.
                    receiver.setName(jijianxingming.getText().toString());
                    String contact = jijianhaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(contact)) {
                        receiver.setMobile(contact);
                    } else {
                        receiver.setPhone(contact);
                    }
                    receiver.setAddress(jijiandizhi.getText().toString());
                    // The sender fields are visible only in this mode, so they get the same checks
                    // as the receiver before being copied into sender.
                    if (checkBoxIsOpen == true){
                        if (Util.isEmpty(etSenderXingming.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String snumberStr = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                        if (StringUtil.isEmpty(snumberStr)) {
                            etSenderHaoma.setText("");
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String svalidNumber = StringUtil.formatPhone(snumberStr);
                        if (StringUtil.isEmpty(svalidNumber)) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtil.isEmpty(sender.getDistrict())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sender.setName(etSenderXingming.getText().toString());
                        String contact1 = etSenderHaoma.getText().toString().trim();
                        if (StringUtil.isMobileNo(contact1)) {
                            sender.setMobile(contact1);
                        } else {
                            sender.setPhone(contact1);
                        }
                        sender.setAddress(etSenderDizhi.getText().toString());
                        // logisticsCode is set only by updateExpCompanyUI when there is a single
                        // carrier, or by the carrier picker, so with several carriers the user
                        // must pick one.
                        if (logisticsCode == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /*商品名称*/
                        if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With a special service chosen, the amount must be present and must not
                        // be exactly the text 0. The amount watcher has already limited its form.
                        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                            if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if ("0".equals(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // More than one piece asks for confirmation and continues in
                        // doPrintMultipleWithSaveSender; a single piece runs the same steps right
                        // here.
                        int itemCount = getItemCount();
                        if (itemCount>1){
                            confirm("" + itemCount + "", doPrintMultipleWithSaveSender);
                        }else{
                            tijiao.setEnabled(false);
                            tijiao.setText("");
                            // save and beforePrint both run asynchronously. Printing does not wait
                            // for the save result, so a failed save still lets the print go ahead.
                            save(sender);
                            if (hprtBlueToothService.isBluetooth()) {
                                /*蓝牙模式*/
                                if (hprtBlueToothService.isBlueToothConnect()) {
                                    beforePrint();
                                } else {
                                    /*连接蓝牙*/
                                    Boolean SAVE_DEVICE = true; // 连接后, 是否保存设备
                                    // 连接蓝牙
                                    hprtBlueToothService.connect(BillSimpleScreenShotActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this), SAVE_DEVICE, null, null, false, false, null, false);
                                }
                            } else {
                                /*非蓝牙模式,走无蓝牙打印流程*/
                                beforePrint();
                            }
                        }
                    }else{
                        // Default mode: the sender came from initData or the address list and is
                        // shown read-only, so only its presence is checked.
                        if (sender == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (logisticsCode == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /*商品名称*/
                        if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                            if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if ("0".equals(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        int itemCount = getItemCount();
                        if (itemCount > 1) {
                            confirm("" + itemCount + "", doPrintMultipleWithoutSaveSender);
                        } else {
                            tijiao.setEnabled(false);
                            tijiao.setText("");
                            if (hprtBlueToothService.isBluetooth()) {
                                /*蓝牙模式*/
                                if (hprtBlueToothService.isBlueToothConnect()) {
                                    beforePrint();
                                } else {
                                    /*连接蓝牙*/
                                    Boolean SAVE_DEVICE = true; // 连接后, 是否保存设备
                                    // 连接蓝牙
                                    hprtBlueToothService.connect(BillSimpleScreenShotActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this), SAVE_DEVICE, null, null, false, false, null, false);
                                }
                            } else {
                                /*非蓝牙模式,走无蓝牙打印流程*/
                                beforePrint();
                            }

                        }
                    }
                }
        });
        // Opens the address list for senders. The pick comes back through app.getSender() and is
        // applied in onResume.
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
        // Passes the receiver as the new sender and the sender as the new receiver. The Address
        // objects change places; nothing is copied.
        txExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setParseResultExchange(receiver,sender);
            }
        });
        // Each tap flips the thumbnail between its two size bounds. The bitmap is removed and set
        // again around the change so the new bounds are used.
        mScreenShoutRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTimes = clickTimes +1;
                mScreenShotImageview.setImageBitmap(null);
                if ((clickTimes & 1) == 1){
                    int dip2px = DensityUtil.dip2px(BillSimpleScreenShotActivity.this, 300);
                    mScreenShotImageview.setMaxHeight(dip2px);
                    mScreenShotImageview.setMaxWidth(dip2px);
                }else{
                    int dip2px = DensityUtil.dip2px(BillSimpleScreenShotActivity.this, 100);
                    mScreenShotImageview.setMaxHeight(dip2px);
                    mScreenShotImageview.setMaxWidth(dip2px);
                }
                mScreenShotImageview.setImageBitmap(mBitmap);
            }
        });
        // Row shown when the parse found no sender; like senderMessage, it opens the sender list.
        mRJixinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }



    /**
     * 收件人与寄件人信息交换
     * @param address1 填入寄件人栏的地址
     * @param address  填入收件人栏的地址
     */
    private void setParseResultExchange(Address address1, Address address) {
        // Both fields are replaced by reference, and every setText fires the matching watcher, so
        // the shown contact is written back as mobile with phone cleared on the new object. Phone
        // is shown in preference to mobile. The region label joins the non-empty parts, so
        // province P with city C only gives "P C ". A null argument clears that column's fields
        // but leaves the field holding its old object.
        if(address != null){
            receiver = address;
            if (!Util.isEmpty(address.getName())){
                this.jijianxingming.setText(address.getName());
            }else {
                this.jijianxingming.setText("");
            }
            if (!Util.isEmpty(address.getPhone())){
                this.jijianhaoma.setText(address.getPhone());
            }else {
                this.jijianhaoma.setText(address.getMobile());
            }
            String districtStr = "";
            if (!Util.isEmpty(address.getProvince())) {
                districtStr = address.getProvince() + " ";
            }
            if (!Util.isEmpty(address.getCity())) {
                districtStr = districtStr + address.getCity() + " ";
            }
            if (!Util.isEmpty(address.getDistrict())) {
                districtStr = districtStr + address.getDistrict();
            }
            if (!Util.isEmpty(districtStr)) {
                this.jijiandiqu.setText(districtStr);
            }else {
                this.jijiandiqu.setText("");
            }
            if (! Util.isEmpty(address.getAddress())){
                this.jijiandizhi.setText(address.getAddress());
            }else {
                this.jijiandizhi.setText("");
            }
        }else{
            this.jijianxingming.setText("");
            this.jijianhaoma.setText("");
            this.jijiandiqu.setText("");
            this.jijiandizhi.setText("");
        }
        if (address1 != null){
            this.sender = address1;
            if (!Util.isEmpty(address1.getName())){
                this.etSenderXingming.setText(address1.getName());
            }else {
                this.etSenderXingming.setText("");
            }
            if (!Util.isEmpty(address1.getPhone())){
                this.etSenderHaoma.setText(address1.getPhone());
            }else {
                this.etSenderHaoma.setText(address1.getMobile());
            }
            String districtStr1 = "";
            if (!Util.isEmpty(address1.getProvince())) {
                districtStr1 = address1.getProvince() + " ";
            }
            if (!Util.isEmpty(address1.getCity())) {
                districtStr1 = districtStr1 + address1.getCity() + " ";
            }
            if (!Util.isEmpty(address1.getDistrict())) {
                districtStr1 = districtStr1 + address1.getDistrict();
            }
            if (!Util.isEmpty(districtStr1)) {
                this.etSenderDiqu.setText(districtStr1);
            }else {
                this.etSenderDiqu.setText("");
            }
            if (! Util.isEmpty(address1.getAddress())){
                this.etSenderDizhi.setText(address1.getAddress());
            }else {
                this.etSenderDizhi.setText("");
            }
        }else{
            this.etSenderXingming.setText("");
            this.etSenderHaoma.setText("");
            this.etSenderDiqu.setText("");
            this.etSenderDizhi.setText("");
        }
    }

    /**
     * 更新承运公司界面
     */
    private void updateExpCompanyUI() {
        // A null list does nothing, which is the state before initData answers. An empty list
        // hides the arrow, drops the picker and asks the user to contact an administrator. A
        // single code is selected at once and shown by its short name, or as the raw code if
        // ExpCompanyEnum does not know it. Two or more codes build a picker.
        if (this.expCompanyList != null) {
            View mBtRight = findViewById(R.id.exp_company_bt_right);
            if (this.expCompanyList.isEmpty()) {
                mBtRight.setVisibility(View.GONE);
                this.expCompanyPickerView = null;
                this.expCompanyText.setHint("无关联承运公司");
                Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
                return;
            }
            if (this.expCompanyList.size() == 1) {
                mBtRight.setVisibility(View.GONE); // 只有一条不需要选择
                this.expCompanyPickerView = null;
                this.logisticsCode = this.expCompanyList.get(0);
                ExpCompanyEnum mEnumByCode = ExpCompanyEnum.getEnum(logisticsCode);
                if (mEnumByCode != null) {
                    this.expCompanyText.setText(mEnumByCode.getShortName());
                } else {
                    this.expCompanyText.setText(logisticsCode);
                }
                return;
            }
            mBtRight.setVisibility(View.VISIBLE);
            this.expCompanyPickerView = new OptionsPickerView<String>(this);
            final ArrayList<String> options = new ArrayList<String>();
            // Codes that ExpCompanyEnum does not know are left out, so options may be shorter than
            // expCompanyList. The listener maps a pick back by short name, so the two lists do not
            // need to line up by index.
            for (String tmpCode : this.expCompanyList) {
                ExpCompanyEnum mEnum = ExpCompanyEnum.getEnum(tmpCode);
                if (mEnum != null) {
                    options.add(mEnum.getShortName());
                }
            }
            this.expCompanyPickerView.setPicker(options);
            this.expCompanyPickerView.setCyclic(false);
            this.expCompanyPickerView.setTitle("请选择承运公司");
            this.expCompanyPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Guards against picker indexes outside the option list.
                    if (options1 >= 0 && options1 < options.size()) {
                        ExpCompanyEnum mEnumByShortName = ExpCompanyEnum.getEnumByShortName(options.get(options1));
                        if (mEnumByShortName != null) {
                            logisticsCode = mEnumByShortName.getCode();
                            expCompanyText.setText(mEnumByShortName.getShortName());
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化寄件人 默认承运公司信息
     */
    private void initData() {
        // Loads the default sender and the carrier list. It is called from the parse callback
        // after checkBoxIsOpen is set, so a parsed sender is never replaced here.
        GetInitDataRequest request = new GetInitDataRequest();
        ApiCallBack<GetInitDataResponse> apiCallBack = new ApiCallBack<GetInitDataResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(GetInitDataResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else if (response.isSuccess() == true) {
                    UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
/*寄件人*/
                    if (checkBoxIsOpen == false){
                        /*识别结果没有寄件人时，使用默认的寄件人*/
                        sender = response.getDefaultSender();
                        // A default sender is used only if the app grants permission for its
                        // userId; otherwise sender becomes null. With no default, the JSON stored
                        // under senderSelect is parsed, and setSenderUI repeats the permission
                        // check on it.
                        if (sender != null) {
                            if (app.hasPermission(sender.getUserId())) {
                                setSenderUI();
                            } else {
                                sender = null;
                            }
                        }else{
                            /*取preference 中的sender*/
                            String senderAddressJson = Util.getStringPreferences("senderSelect", BillSimpleScreenShotActivity.this);
                            if (!StringUtil.isEmpty(senderAddressJson)) {
                                sender = JsonUtil.fromJson(senderAddressJson, Address.class);
                                if (sender != null) {
                                    setSenderUI();
                                }
                            }
                        }
                    }
   /*承运公司*/
                    expCompanyList = response.getExpressList();
                    // A null list becomes an empty one, so updateExpCompanyUI shows the no-carrier
                    // state instead of doing nothing.
                    if (expCompanyList == null) {
                        expCompanyList = new ArrayList<String>();
                    }
                    updateExpCompanyUI();
                } else {
                    // A failed response shows its error code, and the carrier list stays unset.
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                }


            }

        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A receiver picked in the address list arrives through the app object; it is applied once
        // and then cleared. The region label is set only when province, city and district are all
        // non-null, and each setText also runs the receiver watchers.
        if (app.getReceiver() != null) {
            receiver = app.getReceiver();
            if (!StringUtil.isEmpty(receiver.getMobile())) {
                jijianhaoma.setText(receiver.getMobile());
            } else {
                jijianhaoma.setText(receiver.getPhone());
            }
            jijianxingming.setText(TextUtils.isEmpty(receiver.getName()) ? "" : receiver.getName());
            if (receiver.getProvince() != null && receiver.getCity() != null && receiver.getDistrict() != null)
            jijiandiqu.setText(receiver.getProvince()+" " + receiver.getCity()+" " + receiver.getDistrict());
            jijiandizhi.setText(TextUtils.isEmpty(receiver.getAddress()) ? "" : receiver.getAddress());
            app.setReceiver(null);
        }
        // Returning to this screen always re-enables submit, whatever state an earlier attempt
        // left it in.
        tijiao.setEnabled(true);
        tijiao.setText("");
        // 如果有更新, 需要获取
        if (version < app.getVersion()) {
            version = app.getVersion();
            // 如果是从acitivty回来，查看 发件人信息是否有变化
            if (app.getSender() != null) {
                Address picked = app.getSender();
                app.setSender(null);
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    setSenderUI();
                }
            }

        }
        // In Bluetooth mode the title gets a styled text marking that mode.
        if (hprtBlueToothService.isBluetooth()) {
            SpannableString spanString = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "智能寄件 蓝牙" , 4);
            title.setText(spanString, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("");
        }
    }
    /**
     * 发件人信息
     */
    private void setSenderUI() {
        // Editable mode fills the sender fields, whose watchers write the text back into sender.
        // Summary mode shows name and contact on one line and region with address on another, or a
        // prompt row when sender is null. In both modes, a sender without permission becomes null
        // and the view is left untouched.
        if (checkBoxIsOpen == true) {
            if (sender != null) {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                String contact = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                etSenderXingming.setText(sender.getName());
                etSenderHaoma.setText(contact);
                etSenderDiqu.setText(sender.getProvince() + " " + sender.getCity() + " " + sender.getDistrict());
                etSenderDizhi.setText(sender.getAddress());
            }
        } else {
            if (sender == null) {
                mJiLayout.setVisibility(View.GONE);
                mTxJixinxi.setVisibility(View.VISIBLE);
            } else {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                mJiLayout.setVisibility(View.VISIBLE);
                mTxJixinxi.setVisibility(View.GONE);
                String contact = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                mTxJixingming.setText(sender.getName() + "  " + contact);
                mTxJidiqu.setText(sender.getProvince() + sender.getCity() + sender.getDistrict() + "  " + sender.getAddress());
            }
        }
    }

    /**
     * Binds the form fields and attaches their listeners. It reads layout views, so it must run
     * after setContentView, and sbItem is still null when the amount row's visibility is first
     * chosen here.
     */
    private void zhuce() {
        title = (TextView) findViewById(R.id.title);

        /*收件人*/
        jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
        jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        //收件地区,选择省市区，跳转到一个新activity
        jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);

 /*寄件人*/
        /*寄件姓名*/
        etSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
        /*寄件号码*/
        etSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
        /*寄件地区*/
        etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
        /*寄件详细地址*/
        etSenderDizhi = (EditText) findViewById(R.id.et_sender_dizhi);

        commentText = (EditText) findViewById(R.id.comment_text);

        expCompanyText = (TextView) findViewById(R.id.exp_company_text);

        View expCompanyLayout = findViewById(R.id.exp_company_layout);

        txShoppingCodeTijiao = (TextView) findViewById(R.id.tx_shopping_code_tijiao);

        txExchange = (TextView) findViewById(R.id.tx_exchange);

        diquSenderBtRight = (ImageView) findViewById(R.id.diqu_sender_bt_right);

        diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);

        // Carrier taps do nothing until initData has filled expCompanyList. They warn when the
        // list is empty and open the picker only when there are two or more carriers.
        expCompanyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BillSimpleScreenShotActivity.this.expCompanyList != null) {
                    if (BillSimpleScreenShotActivity.this.expCompanyList.isEmpty()) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (BillSimpleScreenShotActivity.this.expCompanyPickerView != null) {
                        BillSimpleScreenShotActivity.this.expCompanyPickerView.show();
                    }
                }
            }
        });

       /* 商品名称 */
        itemNameText = (TextView) findViewById(R.id.item_name_text);
        View itemNameLayout = findViewById(R.id.item_name_layout);
        this.itemNamePickerView = new OptionsPickerView<String>(this);
        this.itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        this.itemNamePickerView.setCyclic(false);
        this.itemNamePickerView.setTitle("");
        // The stored index is used directly to select the picker entry and to read the item name,
        // so it must stay within Constants.ITEM_NAME_LIST.
        final int idx = Util.getIntPreferences("itemNameIndex", BillSimpleScreenShotActivity.this);
        this.itemNamePickerView.setSelectOptions(idx);
        itemNameText.setText(Constants.ITEM_NAME_LIST.get(idx));
        this.itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, final int option2, final int options3) {
                // A pick is saved only when it differs from the stored index and lies within the
                // list.
                if (options1 != Util.getIntPreferences("itemNameIndex", BillSimpleScreenShotActivity.this)) {   // 值改变了
                    if (options1 >= 0 && options1 < Constants.ITEM_NAME_LIST.size()) {
                        Util.savePreferences("itemNameIndex", options1, BillSimpleScreenShotActivity.this);
                        itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
                    }
                }
            }
        });
        itemNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNamePickerView.show();
            }
        });

        itemCountText = (EditText) findViewById(R.id.item_count_text);
        // Initial visibility of the shopping-code button; the count watcher rechecks it after
        // every edit.
        this.isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", BillSimpleScreenShotActivity.this);
        if (this.isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
            txShoppingCodeTijiao.setVisibility(View.VISIBLE);
        } else {
            txShoppingCodeTijiao.setVisibility(View.GONE);
        }
        itemCountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the count within 1..10. Text that does not parse, such as a value beyond
                // int range, becomes 1; values below 1 become 1 and values above 10 become 10, so
                // 15 becomes 10. Each setText re-enters this watcher with the clamped text, which
                // then passes. An empty field is left alone, and getItemCount reads it as 1.
                if (s != null) {
                    String valStr = s.toString();
                    if (valStr != null && valStr.length() > 0) {
                        int val = 1;
                        try {
                            val = Integer.parseInt(valStr);
                        } catch (NumberFormatException nfe) {
                            itemCountText.setText(oneString);
                        }
                        if (val < 1) {
                            itemCountText.setText(oneString);
                        } else if (val > 10) {
                            itemCountText.setText(tenString);
                        }
                       if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
                            txShoppingCodeTijiao.setVisibility(View.VISIBLE);
                        } else {
                            txShoppingCodeTijiao.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        findViewById(R.id.item_count_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemCount already clamps, so the buttons step within 1..10 and stop at either
                // end.
                int curCount = getItemCount();
                if (curCount < 10) {
                    setItemCount(String.valueOf(curCount + 1));
                }
            }
        });
        findViewById(R.id.item_count_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curCount = getItemCount();
                if (curCount > 1) {
                    setItemCount(String.valueOf(curCount - 1));
                }
            }
        });

        tijiao = (TextView) findViewById(R.id.tx_tijiao);
        txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shopping-code path handles a single piece only; the checks that follow match
                // the submit handler.
                if (!itemCountText.getText().toString().equals(oneString)) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                    if (Util.isEmpty(jijianxingming.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String numberStr = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(numberStr)) {
                        jijianhaoma.setText("");
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String validNumber = StringUtil.formatPhone(numberStr);
                    if (StringUtil.isEmpty(validNumber)) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijiandiqu.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(receiver.getDistrict())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(jijiandizhi.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    receiver.setName(jijianxingming.getText().toString());
                    String contact = jijianhaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(contact)) {
                        receiver.setMobile(contact);
                    } else {
                        receiver.setPhone(contact);
                    }
                    receiver.setAddress(jijiandizhi.getText().toString());
                    if (checkBoxIsOpen == true){
                        if (Util.isEmpty(etSenderXingming.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String snumberStr = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                        if (StringUtil.isEmpty(snumberStr)) {
                            etSenderHaoma.setText("");
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String svalidNumber = StringUtil.formatPhone(snumberStr);
                        if (StringUtil.isEmpty(svalidNumber)) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtil.isEmpty(sender.getDistrict())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sender.setName(etSenderXingming.getText().toString());
                        String contact1 = etSenderHaoma.getText().toString().trim();
                        if (StringUtil.isMobileNo(contact1)) {
                            sender.setMobile(contact1);
                        } else {
                            sender.setPhone(contact1);
                        }
                        sender.setAddress(etSenderDizhi.getText().toString());
                        if (logisticsCode == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /*商品名称*/
                        if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                            if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if ("0".equals(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        /*保存寄件人*/
                        shoppingCodeSave(sender);
                        bindAndCommitEvent();

                    }else {
                        if (sender == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (logisticsCode == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /*商品名称*/
                        if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                            if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if ("0".equals(sbEdittext.getText().toString())) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // In default mode the sender is not saved on this path.
                        bindAndCommitEvent();
                    }
                }
        });
        // Sender watchers: each edit creates sender if it is null, for example after a failed
        // permission check, and copies the text in. The contact always goes to mobile with phone
        // cleared; the submit checks later move a non-mobile number to phone.
        etSenderXingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setName(name);
            }
        });
        etSenderHaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telPhone = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setMobile(telPhone);
                sender.setPhone(null);
            }
        });
        etSenderDizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setAddress(address);
            }
        });
        // The receiver watchers mirror the sender ones, so receiver is always a non-null Address
        // holding the current text.
        jijianxingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setName(name);

            }
        });
        jijianhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telPhone = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setMobile(telPhone);
                receiver.setPhone(null);
            }
        });
        jijiandizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setAddress(address);

            }
        });
        this.sbTextview = (TextView) findViewById(R.id.sb_textview);
        this.sbEdittext = (EditText) findViewById(R.id.sb_edittext);
        // sbItem is still null here, so the amount row starts hidden. The spinner listener sets
        // sbItem and repeats this choice.
        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
        } else {
            sbTextview.setVisibility(View.GONE);
            sbEdittext.setVisibility(View.GONE);
        }
        sbEdittext.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 金额超过上限时自动改为上限
                if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 2000) {
                    sbEdittext.setText("2000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                } else if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 10000) {
                    sbEdittext.setText("10000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        sbEdittext.setText(s);
                        sbEdittext.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sbEdittext.setText(s);
                    sbEdittext.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        sbEdittext.setText(s.subSequence(0, 1));
                        sbEdittext.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        //下拉框
        sbApinner = (Spinner) findViewById(R.id.sb_apinner);
        // Spinner entries. markShippingRequest and submitPrint compare their texts to pick an
        // express type: the cash-on-delivery entry gives 2, and non-empty text matching no
        // compared entry gives 0.
        this.sbList = new ArrayList<String>();
        this.sbList.add("");
        this.sbList.add("");
        this.sbList.add("货到付款(到付)");
        this.sbList.add("");
        final ArrayAdapter<String> sbAdapter = new ArrayAdapter<String>(this, R.layout.sb_spiner_text_item, this.sbList);
        sbAdapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
        sbApinner.setAdapter(sbAdapter);
        sbApinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {
                //int position ：The position of the view in the adapter.
                sbItem = sbAdapter.getItem(position);
                Log.i("BillNormalActivity", "选择的特殊业务是:" + sbItem);
                if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                    sbTextview.setVisibility(View.VISIBLE);
                    sbEdittext.setVisibility(View.VISIBLE);
                } else {
                    sbTextview.setVisibility(View.GONE);
                    sbEdittext.setVisibility(View.GONE);
                    sbEdittext.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 提交绑定电子面单的服务
     */
    private void bindAndCommitEvent() {
        if (!Util.isLogin(BillSimpleScreenShotActivity.this)) {
            return;
        }
        // Preorder check for the shopping-code path. The account balance is checked but printers
        // are not, since nothing is printed from here. Without login no request is made.
        PreOrderPrintRequest request = new PreOrderPrintRequest();
            request.setCheckPrintAccount("true");//检查打印账户余额是否够用
            request.setCheckPrinterOnline("false");//不检查打印机是否在线
        request.setLogisticsProviderCode(logisticsCode);
        // The order source depends on the login type: androidRLSZ, androidLAIQU or android.
        // beforePrint and submitPrint apply the same rule.
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        }else {
            request.setOrderSource("android");
        }
        ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();

                } else if (response.isSuccess() == false) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
                    // 允许打印
                    String errMsg;

                    // A missing account stops here. Otherwise the available count, which arrives
                    // as text, must parse and be at least the item count; for example, 3 available
                    // against 5 pieces shows the low-balance toast.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (account.isSubAccount() == true) {
                        errMsg = "";
                    } else {
                        errMsg = "";
                    }
                    // 余额是否足够
                    try {
                        int count = getItemCount();
                        int availableCount = Integer.parseInt(account.getAvailableCount());
                        if (availableCount < count) {

                            if (account.isCainiao() == true) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // A count that does not parse lands here, and the account is reported as
                        // faulty along with its raw value; the two account kinds get different
                        // wording.
                        if (account.isCainiao() == true) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // The order is built and handed to the scanner only after these checks pass.
                    markShippingRequest();
                    bindShoppingCodeCircle();
                }

            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    private void markShippingRequest() {
        // Builds a fresh order from sender, receiver and the form. When both mobile and phone are
        // set, phone is set second and wins. The udf3 field always carries the same
        // personal-payment text.
        this.shippingRequest = new ShippingRequest();
//发件人信息
        shippingRequest.setSenderMan(sender.getName());
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }
        if (!StringUtil.isEmpty(sender.getPhone())) {
            shippingRequest.setSenderManPhone(sender.getPhone());
        }
        shippingRequest.setSenderProvince(sender.getProvince());
        shippingRequest.setSenderCity(sender.getCity());
        shippingRequest.setSenderArea(sender.getDistrict());
        shippingRequest.setSenderManAddress(sender.getAddress());
//收件人信息
        shippingRequest.setReceiverMan(receiver.getName());
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());

        // 承运公司
        shippingRequest.setLogisticsProviderCode(logisticsCode);
        shippingRequest.setUdf3(("付款方式:" + "个人付款"));

        // 增加物品名称
        shippingRequest.setItemName(itemNameText.getText().toString());
        // Express type comes from the spinner text. The cash-on-delivery entry gives 2, the other
        // compared entries give 1 or 3 with the amount parsed as a double, and any other text
        // gives 0. With no selection, the type is left unset.
        if (!StringUtil.isEmpty(sbItem)) {
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")) {
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }
        // The remark is trimmed and set only when something remains.
        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    /**
     * bind shopping code circle
     */
    private void bindShoppingCodeCircle() {
        // Without camera permission, the permission is requested with code 1, and
        // onRequestPermissionsResult repeats the launch once it is granted. The order travels as
        // the shippingRequest extra, and this screen finishes so the scanner replaces it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillSimpleScreenShotActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BillSimpleScreenShotActivity.this.startActivity(intent);
            finish();
        }
    }

    private void save(final Address address) {
        // A null sender means there is nothing to save. The Address is marked as type SEND in
        // place, and on success the server's userId is copied back into the same object, which is
        // the live sender.
        if (address == null) {
            return;
        }

        SaveAddressRequest request = new SaveAddressRequest();
        address.setAddressType("SEND");
        request.setInput(address);
        ApiCallBack<SaveAddressResponse> apiCallBack = new ApiCallBack<SaveAddressResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (response.isSuccess() == false) {
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
                    // 保存成功!
                    if (response.getAddress() != null) {
                        address.setUserId(response.getAddress().getUserId());
                    }

                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    /**
     * Same save as save(), called from the shopping-code button.
     */
    private void shoppingCodeSave(final Address address) {
        if (address == null) {
            return;
        }

        SaveAddressRequest request = new SaveAddressRequest();
        address.setAddressType("SEND");
        request.setInput(address);
        ApiCallBack<SaveAddressResponse> apiCallBack = new ApiCallBack<SaveAddressResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (response.isSuccess() == false) {
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
                    // 保存成功!
                    if (response.getAddress() != null) {
                        address.setUserId(response.getAddress().getUserId());
                    }

                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    /**
     * 判断余额是否可以提交（提交按钮）
     */
    private void beforePrint() {
        // The button is re-enabled because callers disable it before calling here; every exit
        // below that does not print does the same.
        if (!Util.isLogin(BillSimpleScreenShotActivity.this)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");//检查打印账户余额是否够用
            // In Bluetooth mode the online flag is not requested, and the printer list is ignored
            // below.
            request.setCheckPrinterOnline((hprtBlueToothService.isBluetooth()?"false":"true"));//非蓝牙模式检查打印机是否在线

        // 指定承运公司
        request.setLogisticsProviderCode(logisticsCode);

        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        }else {
            request.setOrderSource("android");
        }
        ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else if (response.isSuccess() == false) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
// 蓝牙模式不判断打印机
                    if (hprtBlueToothService.isBluetooth() == false) {
                        // 判断打印机的进行
                        List<Printer> printerList = response.getPrinterList();
                        // Server mode needs at least one printer. When none is online, the printer
                        // list is shown at once so the user can see them all.
                        if (printerList == null || printerList.size() == 0) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                        int onlineCount = 0;
                        for (Printer printer : printerList) {
                            if (printer.isOnLine()) {
                                onlineCount++;
                            }
                        }
                        if (onlineCount == 0) { // 无在线的打印机, 直接弹出列表进行列示
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }
                    }
                    // 允许打印
                    String errMsg;

                    // Balance check as in bindAndCommitEvent: the available count must parse and
                    // cover the item count. For example, 10 available with 3 pieces continues.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }


                    if (account.isSubAccount() == true) {
                        errMsg = "";
                    } else {
                        errMsg = "";
                    }
                    // 余额是否足够
                    try {
                        int count = getItemCount();
                        int availableCount = Integer.parseInt(account.getAvailableCount());
                        if (availableCount < count) {

                            if (account.isCainiao() == true) {
                                Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            }
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                    } catch (Exception e) {
                        if (account.isCainiao() == true) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BillSimpleScreenShotActivity.this, errMsg + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        }
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }

                    // 只有一台在线打印机时直接打印, 否则弹出列表选择
                    if (hprtBlueToothService.isBluetooth()) {
                        submitPrint("bluetooth");
                    } else {
                        // machineCode ends as the last online printer, which is the only one when
                        // count is 1. With printer A offline and B online, B is used.
                        int count = 0;
                        String machineCode = null;
                        for (Printer printer : response.getPrinterList()) {
                            if (printer.isOnLine()) {
                                count += 1;
                                machineCode = printer.getMachineCode();
                            }
                        }
                        if (count == 1) {
                            submitPrint(machineCode);
                        } else {
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    /**
     * 提交打印任务
     *
     * @param machineCode 机器码
     */
    private void submitPrint(final String machineCode) {
        // 创建打印请求对象
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        // The machine code is a printer's code from the list or the word bluetooth, and it is
        // copied onto the order as well.
        request.setMachineCode(machineCode);
        request.setDraft(false);

        // 来源
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        // 蓝牙模式本地打印, 服务端不打印
        if (hprtBlueToothService.isBluetooth() == true) {
            request.setPrint(false);
        } else {
            request.setPrint(true);
        }
        // 运单列表
        final List<ShippingRequest> list = new ArrayList<ShippingRequest>();

        // The current shippingRequest is filled again from the live fields, overwriting whatever
        // markShippingRequest or an earlier attempt put there.
        shippingRequest.setMachineCode(machineCode);
        // 来源
        if (Util.isRlszLogin(this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)) {
            shippingRequest.setOrderSource("androidLAIQU");
        } else {
            shippingRequest.setOrderSource("android");
        }
        // 设置发件人
        shippingRequest.setSenderMan(sender.getName());
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }
        if (!StringUtil.isEmpty(sender.getPhone())) {
            shippingRequest.setSenderManPhone(sender.getPhone());
        }
        shippingRequest.setSenderProvince(sender.getProvince());
        shippingRequest.setSenderCity(sender.getCity());
        shippingRequest.setSenderArea(sender.getDistrict());
        shippingRequest.setSenderManAddress(sender.getAddress());

        // 设置收件人
        shippingRequest.setReceiverMan(receiver.getName());
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());

        // 承运公司
        shippingRequest.setLogisticsProviderCode(logisticsCode);
        shippingRequest.setUdf3(("付款方式:" + "个人付款"));

        // 增加物品名称
        shippingRequest.setItemName(itemNameText.getText().toString());
        //备注
        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }

        shippingRequest.setReceiverUuid(receiverUuid);
        if (!StringUtil.isEmpty(sbItem)) {
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")) {
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }
        // The list holds the same ShippingRequest once per piece. Three pieces send three
        // references to one object, so a change made through list.get(0) shows in every entry.
        int itemCount = getItemCount();
        int index = 0;
        while (index < itemCount) {
            list.add(shippingRequest);
            index++;
        }
        Log.i("TAG", "" + itemCount);
        request.setOrders(list);
        // The lock is taken before the request is sent; if it is already held, only the button is
        // re-enabled.
        if (!submitLock) {
            submitLock = true;
            ApiCallBack<PrintOrderDetailResponse> apiCallBack = new ApiCallBack<PrintOrderDetailResponse>() {

                @Override
                public void error(ApiException exception) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    if (exception == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                }

                @Override
                public void success(final PrintOrderDetailResponse response) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else if (response.isSuccess() == false) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else {
                            UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
                            // On success, the simpleInput preference is emptied and the app
                            // version is raised, so a version comparison like the one in onResume
                            // sees a change.
                            Util.savePreferences("simpleInput", "",BillSimpleScreenShotActivity.this);

                            //提交成功 增加version
                            app.setVersion(app.getVersion() + 1);

                            // 取结果, 根据返回结果提示用户, 包括错误信息
                            if (response.getList() != null && response.getList().size() > 0) {
                                //获取返回面单单号 填入Shippingrequest对象
                                list.get(0).setMailNo(response.getList().get(0).getLogisticsMailNo());
                                // Only the first result is read. Its mail number and order string
                                // go onto the shared object, so every list entry carries them.
                                list.get(0).seteShippingOrderString(response.getList().get(0).geteShippingOrderString());
                                OrderResultInfo info = response.getList().get(0);
                                // A successful first result opens the result screen with the
                                // order, the QR code URL and, for Bluetooth, the server's print
                                // request, then closes this screen. A failed one shows its error
                                // code.
                                if (info.isSuccess()) {
                                    Intent intent = new Intent(BillSimpleScreenShotActivity.this, OrderSubmitResultActivity.class);
                                    ShippingRequest vo = list.get(0);
                                    OrderResultInfo info1 = response.getList().get(0);
                                    vo.setMailNo(info1.getLogisticsMailNo());
                                    vo.setOrderId(info1.getOrderId());
                                    if (!StringUtil.isEmpty(info1.getLogisticsProviderCode())) {//快递公司选择
                                        vo.setLogisticsProviderCode(info1.getLogisticsProviderCode());
                                    }
                                    intent.putExtra("ShippingRequestVO", vo);
                                    intent.putExtra("qrCodeUrl", info.getQrcodeUrl());
                                    if ("bluetooth".equals(machineCode)) {
                                        intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                    }
                                    BillSimpleScreenShotActivity.this.startActivity(intent);
                                    BillSimpleScreenShotActivity.this.finish();
                                } else {
                                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + info.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The button is re-enabled after any handled response.
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }
            };

            UtilProgressDialog.startProgressDialog(this, null);
            doNetwork(request, apiCallBack, mmHandler);

        } else {
            tijiao.setEnabled(true);
            tijiao.setText("");
        }
    }

    /**
     * 弹出打印机列表
     */
    private void popupForPrinterList(List<Printer> printerList) {
        // An empty list leaves nothing to choose, so submit is simply re-enabled.
        if (printerList == null || printerList.size() == 0) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        // 使用dialog，进行选定
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog closes only through its buttons; the header row is added as not selectable.
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) view.findViewById(R.id.printerListView);
        // add header
        View header = getLayoutInflater().inflate(R.layout.printer_list_header, null);
        listView.addHeaderView(header, null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printerList, R.layout.printer_list_item);
        listView.setAdapter(adapter);

        // ok button
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK needs a machine code chosen in the adapter. Without one, the dialog stays
                // open and submit is re-enabled.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                    return;
                }
                dialog.dismiss();
                submitPrint(adapter.getSelectedMachineCode());
            }
        });
        // cancel button
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao.setEnabled(true);
                tijiao.setText("");
                dialog.dismiss();
            }
        });

        dialog.setView(view, 0, 0, 0, 0);

        dialog.show();
    }

    /* 选择地区回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data and changes nothing.
        if (data == null) {
            return;
        }
        // Request code 0 updates receiver and 1 updates sender. The province comes under the sheng
        // key, and the label joins the three parts with spaces. A missing extras Bundle throws
        // before anything changes, and the exception is only printed.
        switch (requestCode) {
            case 0:
                try {
                    Bundle b = data.getExtras();
                    if (b.getString("") != null) {
                        if (receiver == null) {
                            receiver = new Address();
                        }
                        receiver.setProvince(b.getString("sheng"));
                        receiver.setCity(b.getString(""));
                        receiver.setDistrict(b.getString(""));
                        jijiandiqu.setText(b.getString("sheng")+" " + b.getString("")+" " + b.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Bundle b = data.getExtras();
                    if (b.getString("") != null) {
                        if (sender == null){
                            sender = new Address();
                        }
                        sender.setProvince(b.getString("sheng"));
                        sender.setCity(b.getString(""));
                        sender.setDistrict(b.getString(""));
                        etSenderDiqu.setText(b.getString("sheng")+" " + b.getString("")+" " + b.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    private void setItemCount(String count) {
        // Ignores empty or non-numeric text, clamps to 1..10 and sets the field, which also runs
        // the count watcher; for example, 11 becomes 10.
        if (StringUtil.isEmpty(count)) {
            return;
        }
        int intCount = 1;
        try {
            intCount = Integer.parseInt(count);
        } catch (Exception e) {
            return;
        }
        if (intCount > 10) {
            count = tenString;
        } else if (intCount < 1) {
            count = oneString;
        }
        itemCountText.setText(count);
    }

    private int getItemCount() {
        // Reads the count defensively: no view, empty text or unparsable text gives 1, and the
        // result is clamped to 1..10, so 0 gives 1 and 12 gives 10. Validation, the balance checks
        // and the order copies in submitPrint all rely on it.
        if (itemCountText == null) {
            return 1;
        }
        String countText = itemCountText.getText().toString();
        if (StringUtil.isEmpty(countText)) {
            return 1;
        }
        int intCount = 1;
        try {
            intCount = Integer.parseInt(countText);
        } catch (Exception e) {
            return 1;
        }
        if (intCount < 1) {
            return 1;
        } else if (intCount > 10) {
            return 10;
        }
        return intCount;
    }

    private void initView() {
        // Binds the screenshot, sender-summary and swipe views. The summary rows open the address
        // list with receiver set to true for receivers and false for senders, and the choice
        // returns through the app object in onResume.
        mScreenShotImageview = (ImageView) findViewById(R.id.screen_shot_imageview);
        mScreenShoutRelativelayout = (RelativeLayout) findViewById(R.id.screen_shout_relativelayout);
        mRJixinxi = (RelativeLayout) findViewById(R.id.r_jixinxi);
        mCheckboxSenderLinearlayout = (LinearLayout) findViewById(R.id.checkbox_sender_linearlayout);
        mTxExchange = (TextView) findViewById(R.id.tx_exchange);
        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull to refresh runs the parse again through onRefresh.
        mSwipeContainer.setOnRefreshListener(this);
        mJiLayout = (LinearLayout) findViewById(R.id.ji_layout);
        mTxJixingming = (TextView) findViewById(R.id.tx_jixingming);
        mTxJidiqu = (TextView) findViewById(R.id.tx_jidiqu);
        mTxJixinxi = (TextView) findViewById(R.id.tx_jixinxi);
        receiverMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.receiver_message);
        receiverMessage.changeManMessage("");
        receiverMessage.changeSelectManTextView("");
        receiverMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });
        senderMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.sender_message);
        senderMessage.changeManMessage("");
        senderMessage.changeSelectManTextView("");
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }

    /**
     * 上传图片的base64编码进行识别, 并填入识别结果
     */
    private void base64ToText(String base64) {
        // Without login nothing is sent.
        if (!Util.isLogin(BillSimpleScreenShotActivity.this)) {
            return;
        }
        NewParseImageRequest request = new NewParseImageRequest();

       request.setBase64(base64);

        ApiCallBack<NewParseImageResponse> apiCallBack = new ApiCallBack<NewParseImageResponse>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(NewParseImageResponse response) {
                UtilProgressDialog.stopProgressDialog();
                try {
                    if (response == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "", Toast.LENGTH_SHORT).show();
                    } else if (response.isSuccess() == false) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        UtilActivity.toLoginActivity(BillSimpleScreenShotActivity.this, response);
                        // A result with a sender switches to editable sender mode: the exchange
                        // button and sender fields appear and the default-sender row hides. Names,
                        // numbers and addresses reach sender and receiver through the field
                        // watchers. Region parts are set on the objects directly, with a missing
                        // part stored as empty text, and the region label changes only if some
                        // part is present.
                        if (response.isHasSender()) {
                            checkBoxIsOpen = true;
                            mTxExchange.setVisibility(View.VISIBLE);
                            mRJixinxi.setVisibility(View.GONE);
                            senderMessage.setVisibility(View.VISIBLE);
                            mCheckboxSenderLinearlayout.setVisibility(View.VISIBLE);
                            // checkBoxIsOpen is set before initData starts, so initData's later
                            // reply knows to keep the parsed sender.
                            initData();
                            String senderMan = response.getSenderMan();
                            String senderManPhone = response.getSenderManPhone();
                            String senderProvince = response.getSenderProvince();
                            String senderCity = response.getSenderCity();
                            String senderArea = response.getSenderArea();
                            String senderManAddress = response.getSenderManAddress();
                            String receiverMan = response.getReceiverMan();
                            String receiverManPhone = response.getReceiverManPhone();
                            String receiverProvince = response.getReceiverProvince();
                            String receiverCity = response.getReceiverCity();
                            String receiverArea = response.getReceiverArea();
                            String receiverManAddress = response.getReceiverManAddress();
                            String remark = response.getRemark();
                            if (Util.isEmpty(senderMan)) {
                                etSenderXingming.setText("");
                            }else{
                                etSenderXingming.setText(senderMan);
                            }
                            if (Util.isEmpty(senderManPhone)) {

                                etSenderHaoma.setText("");
                            }else{
                                etSenderHaoma.setText(senderManPhone);
                            }
                            String districtStr = "";
                            if (!Util.isEmpty(senderProvince)) {
                                districtStr = senderProvince + " ";
                                sender.setProvince(senderProvince);
                            }else{
                                sender.setProvince("");
                            }
                            if (!Util.isEmpty(senderCity)) {
                                districtStr = districtStr + senderCity + " ";
                                sender.setCity(senderCity);
                            }else{
                                sender.setCity("");
                            }
                            if (!Util.isEmpty(senderArea)) {
                                districtStr = districtStr + senderArea;
                                sender.setDistrict(senderArea);
                            }else{
                                sender.setDistrict("");
                            }
                            if (!Util.isEmpty(districtStr)) {
                                etSenderDiqu.setText(districtStr);
                            }
                            if (Util.isEmpty(senderManAddress)) {
                                etSenderDizhi.setText("");
                            }else{
                                etSenderDizhi.setText(senderManAddress);
                            }
                            if (Util.isEmpty(receiverMan)) {
                                jijianxingming.setText("");
                            }else{
                                jijianxingming.setText(receiverMan);
                            }
                            if (Util.isEmpty(receiverManPhone)) {
                                jijianhaoma.setText("");
                            }else{
                                jijianhaoma.setText(receiverManPhone);
                            }
                            String districtStr1 = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                districtStr1 = receiverProvince + " ";
                                receiver.setProvince(receiverProvince);
                            }else{
                                receiver.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                districtStr1 = districtStr1 + receiverCity + " ";
                                receiver.setCity(receiverCity);
                            }else{
                                receiver.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                districtStr1 = districtStr1 + receiverArea;
                                receiver.setDistrict(receiverArea);
                            }else{
                                receiver.setDistrict("");
                            }
                            if (!Util.isEmpty(districtStr1)) {
                                jijiandiqu.setText(districtStr1);
                            }
                            if (Util.isEmpty(receiverManAddress)) {
                                jijiandizhi.setText("");
                            }else{
                                jijiandizhi.setText(receiverManAddress);
                            }
                            if (Util.isEmpty(remark)) {
                                commentText.setText("");
                            }else{
                                commentText.setText(remark);
                            }
                        }else {
                            // Without a sender, the editable sender fields hide and initData
                            // supplies a default sender for the summary row; only the receiver
                            // fields and the remark are filled.
                            checkBoxIsOpen = false;
                            mTxExchange.setVisibility(View.GONE);
                            mRJixinxi.setVisibility(View.VISIBLE);
                            senderMessage.setVisibility(View.GONE);
                            mCheckboxSenderLinearlayout.setVisibility(View.GONE);
                            initData();
                            String receiverMan = response.getReceiverMan();
                            String receiverManPhone = response.getReceiverManPhone();
                            String receiverProvince = response.getReceiverProvince();
                            String receiverCity = response.getReceiverCity();
                            String receiverArea = response.getReceiverArea();
                            String receiverManAddress = response.getReceiverManAddress();
                            String remark = response.getRemark();
                            if (Util.isEmpty(receiverMan)) {
                                jijianxingming.setText("");
                            }else{
                                jijianxingming.setText(receiverMan);
                            }
                            if (Util.isEmpty(receiverManPhone)) {
                                jijianhaoma.setText("");
                            }else{
                                jijianhaoma.setText(receiverManPhone);
                            }
                            String districtStr1 = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                districtStr1 = receiverProvince + " ";
                                receiver.setProvince(receiverProvince);
                            }else{
                                receiver.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                districtStr1 = districtStr1 + receiverCity + " ";
                                receiver.setCity(receiverCity);
                            }else{
                                receiver.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                districtStr1 = districtStr1 + receiverArea;
                                receiver.setDistrict(receiverArea);
                            }else{
                                receiver.setDistrict("");
                            }
                            if (!Util.isEmpty(districtStr1)) {
                                jijiandiqu.setText(districtStr1);
                            }
                            if (Util.isEmpty(receiverManAddress)) {
                                jijiandizhi.setText("");
                            }else{
                                jijiandizhi.setText(receiverManAddress);
                            }
                            if (Util.isEmpty(remark)){
                                commentText.setText("");
                            }else {
                                commentText.setText(remark);
                            }

                        }



                    }
                } catch (Exception e) {
                    // A failure partway through leaves the fields filled up to that point.
                    e.printStackTrace();
                }

            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, mmHandler);
    }

    /**
     * descript:压缩
     */
    private Bitmap comp(Bitmap image) {

        // Shrinks each side by 10% per pass until the width is at most 512 and the height at most
        // 1024. Each pass scales the previous result, so 540x1170 goes through about 486x1053 to
        // about 437x948. A failure keeps the last good bitmap.
        Bitmap bitmap1 = image;
        Matrix matrix = new Matrix();
        try {
            while (bitmap1.getWidth() > 512 || bitmap1.getHeight() > 1024) {
                matrix.setScale(0.9f, 0.9f);
                bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
                        bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressBmpToFile(bitmap1);
    }

    public Bitmap compressBmpToFile(Bitmap bmp) {
        // Writes the bitmap as a JPEG at quality 60 under PATH, named from the formatter's output
        // plus .JPEG, and replaces any file of that name. It then decodes the file again, so the
        // returned bitmap carries the quality-60 loss. If writing fails, the input bitmap is
        // returned.
        Bitmap returnBit = bmp;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);

            SimpleDateFormat sdf = new SimpleDateFormat("");
            String name = sdf.format(new Date(System.currentTimeMillis()))
                    + ".JPEG";

            File dir = new File(PATH);

            if (!dir.exists()) {

                dir.mkdirs();

            }

            File file = new File(PATH, name);

            FileOutputStream fos = null;
            if (file.exists()) {
                file.delete();
            }

            try {

                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());

                fos.flush();

                fos.close();
                returnBit = BitmapFactory.decodeFile(file.getPath());

            } catch (Exception e) {

                e.printStackTrace();

            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnBit;
    }

    /**
     * Same as compressBmpToFile but at quality 100. It returns the written File and lets
     * IOException reach the caller; the stream is closed in finally.
     */
    public File saveBmpToFile(Bitmap bmp) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        SimpleDateFormat sdf = new SimpleDateFormat("");

        String name = sdf.format(new Date(System.currentTimeMillis()))
                + ".JPEG";

        File dir = new File(PATH);

        if (!dir.exists()) {

            dir.mkdirs();

        }

        File file = new File(PATH, name);

        FileOutputStream fos = null;
        if (file.exists()) {
            file.delete();

        }

        try {

            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());

            fos.flush();

            return file;

        } finally {
            if (fos != null)
                fos.close();
        }
    }

    /**
     * A saturation of 0 maps each pixel to gray. The gray copy is ARGB_8888 at 4 bytes per pixel,
     * so 437x948 takes about 1.66 MB. On failure, the input is returned unchanged.
     */
    private Bitmap convert2Gray(Bitmap bm) {
        Bitmap bitmapGray = null;
        try {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            bitmapGray = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapGray);
            canvas.drawBitmap(bm, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
            return bm;
        }
        return bitmapGray;
    }

    /**
     * JPEG bytes at quality 100.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * JPEG at quality 100, then Base64 with NO_WRAP, which keeps the result on one line; the text
     * is about 4/3 the size of the bytes. A null bitmap gives null.
     */
    public static String image2base64(Bitmap bitmap) {
        String imgBase64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                imgBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imgBase64;
    }

    @Override
    public void onRefresh() {
        base64ToText(base64);
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from bindShoppingCodeCircle. Granting the camera opens the scanner with the
        // same order; a denial goes to deniedPermission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtras(bundle);
                intent.setClass(BillSimpleScreenShotActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BillSimpleScreenShotActivity.this.startActivity(intent);
                finish();
            } else {
                deniedPermission(android.Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
            }
        }
    }
    /**
     * 蓝牙连接后的回调
     */
    @Override
    public void callback() {
        // Resumes the print that a submit started before the connection was ready.
        beforePrint();
    }

    /**
     * 接收蓝牙返回指令
     */
    @Override
    public void callback(List<Long> orderIds) {
    }

    /**
     * 接收蓝牙返回指令
     */
    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
