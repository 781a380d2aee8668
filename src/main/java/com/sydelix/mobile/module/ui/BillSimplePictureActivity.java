/*
 * Turns a photographed shipping label into a filled-in waybill form and sends it for printing or
 * for binding by a code scan. onCreate reads the photo path and a "sender"/"receiver" mode from
 * the launching Intent, then shrinks, grays and base64-encodes the image. base64ToText sends that
 * text to the parse service, and its result fills the sender and receiver fields and sets
 * checkBoxIsOpen, which picks an editable sender block or a one-line sender summary. Text watchers
 * keep the two Address fields in step with the inputs. The tijiao button follows beforePrint, then
 * submitPrint, then the result screen; txShoppingCodeTijiao follows bindAndCommitEvent, then
 * markShippingRequest, then the scanner.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.Intent;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so that this activity's handler can be passed to every doNetwork
 * call, OnRefreshListener so that a pull-down resends the stored image text, and the Bluetooth
 * service's listener so that callback() can resume printing once a connection started by a submit
 * handler is made.
 */
public class BillSimplePictureActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, HPRTBlueToothService.OnCallBackListener {
    /**
     * Bounds of the copy count. They are compared as text with itemCountText, so the count field
     * and getItemCount both keep the number within 1 to 10, and the code-scan button depends on
     * the text being exactly "1".
     */
    private static final String oneString = String.valueOf(1);
    private static final String tenString = String.valueOf(10);
    /**
     * Built with this activity as its callback. handleMessage returns false, so no message is
     * consumed here. The handler is only passed along to doNetwork, which delivers the ApiCallBack
     * results used throughout this class.
     */
    private Handler handler = new Handler(this);
    private TextView tijiao, title;
    private TextView etSenderDiqu;
    private TextView jijiandiqu;
    /**
     * Order data sent to the server or handed to the scanner. markShippingRequest replaces it with
     * a new object, while submitPrint fills in whatever object the field holds at that moment.
     * bindShoppingCodeCircle and onRequestPermissionsResult both put this field into the scanner
     * Intent, so it must be filled before either of them runs.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    /**
     * The sender and receiver start as empty objects. initData and setSenderUI can set sender to
     * null when app.hasPermission rejects its userId, and onResume can replace either one. The
     * text watchers recreate them if they are null, and the submit handlers read both of them.
     */
    private Address sender = new Address();
    private Address receiver = new Address();
    private ModuleApplication app;
    /**
     * Last app version seen. Starting at -1 lets the first onResume pass the version check
     * whenever app.getVersion() is 0 or more, so a sender already picked elsewhere is applied when
     * the screen opens.
     */
    private int version = -1;
    private EditText etSenderXingming, etSenderHaoma, etSenderDizhi;
    private EditText jijianxingming, jijianhaoma, jijiandizhi, commentText;
    private TextView expCompanyText;
    private List<String> expCompanyList;
    private OptionsPickerView<String> expCompanyPickerView, itemNamePickerView;
    /**
     * Stays null until updateExpCompanyUI auto-selects the only carrier or the user picks one from
     * expCompanyPickerView. Each submit path stops with a "choose carrier" toast while it is null.
     */
    private String logisticsCode;
    private TextView txShoppingCodeTijiao, txExchange;
    private TextView itemNameText;
    private EditText itemCountText;
    private ImageView diquSenderBtRight, diquBtRight;
    /**
     * Set while a PrintOrderDetailRequest is in flight and cleared in both of its callbacks. A
     * second submitPrint during that time sends nothing and only re-enables tijiao.
     */
    private boolean submitLock = false;
    /**
     * checkBoxIsOpen is assigned only in base64ToText's success branches. When true, the sender is
     * typed into etSender* fields and checked field by field. When false, the sender comes from
     * initData or the address manager and is shown as a summary. isShoppingCodeEnabled is read
     * once from preferences in zhuce.
     */
    private boolean checkBoxIsOpen, isShoppingCodeEnabled;
    private String receiverUuid = null;
    private Spinner sbApinner;
    private List<String> sbList;
    /**
     * Text of the spinner item chosen last. It controls whether the amount fields are visible,
     * whether an amount is required on submit, and which expressType markShippingRequest and
     * submitPrint write.
     */
    private String sbItem;
    private TextView sbTextview;
    private EditText sbEdittext;
    private HPRTBlueToothService hprtBlueToothService;
    private ImageView mScreenShotImageview;
    private RelativeLayout mScreenShoutRelativelayout, mRJixinxi;
    /**
     * Counts taps on the preview. Its lowest bit chooses the size, so odd counts show the image at
     * 300dp and even counts show it at 100dp.
     */
    private int clickTimes;
    /**
     * The full decoded photo, used only for the preview. The copy sent to the server is a
     * separate, downscaled and grayscale bitmap derived from it in onCreate.
     */
    private Bitmap mBitmap;
    private TextView mTxExchange;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Root of external storage. compressBmpToFile and saveBmpToFile write their JPEG files
     * straight into this directory and create it if it is missing.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().toString() + "";
    private LinearLayout mCheckboxSenderLinearlayout;
    private String senderOrReceiver;
    /**
     * senderOrReceiver and imagePath are both read from the Intent in onCreate. Both must be
     * non-empty before a parse runs, and onRefresh checks the same pair.
     */
    private String imagePath;
    private TwoTextViewRightArrowLayout senderMessage, receiverMessage;
    private TextView mTxJixingming, mTxJidiqu, mTxJixinxi;
    private LinearLayout mJiLayout;
    /**
     * Kept after onCreate so that onRefresh can resend the same image without decoding and
     * compressing the file again.
     */
    private String base64;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_simple_picture);
        // The views must be bound here, by initView and then zhuce, before the listeners below are
        // set, because those listeners and the watchers in zhuce use the fields these calls
        // assign. app is assigned next and is needed by onResume and the network callbacks.
        initView();
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        hprtBlueToothService.setOnCallBackListener(this);
        // Reset so that the first tap on the preview makes clickTimes odd and enlarges the image.
        clickTimes = 0;
        zhuce();
        init();

        /**
         * 接收电子面单照片路径，以及是否显示checkbox
         */
        senderOrReceiver = null;
        senderOrReceiver = getIntent().getStringExtra("senderOrReceiver");
        imagePath = null;
        imagePath = getIntent().getStringExtra("imagePath");
        // A parse is sent only when both extras are present. Without them the form stays as zhuce
        // and onResume leave it, checkBoxIsOpen stays false, and initData is never called, so the
        // carrier list stays null.
        if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(senderOrReceiver)) {
            try {
                // If the path cannot be decoded, BitmapFactory returns null and comp falls back to
                // returning that null. convert2Gray then fails on it, the catch below logs the
                // error, and no parse request is sent.
                mBitmap = BitmapFactory.decodeFile(imagePath);
                // Initial preview bounds are 100dp square, matching the even-count size used by
                // the preview's tap listener.
                int dip2px = DensityUtil.dip2px(this, 100f);  //这里的100就是照片的宽/高
                mScreenShotImageview.setMaxHeight(dip2px);
                mScreenShotImageview.setMaxWidth(dip2px);
                mScreenShotImageview.setImageBitmap(mBitmap);
                //压缩图片
                Bitmap bitmap = comp(mBitmap);
                //转换灰度
                bitmap = convert2Gray(bitmap);
                //转化为字符串  传递到服务器
                base64 = image2base64(bitmap);
                // The steps run in this order: shrink, then grayscale, then JPEG and base64. The
                // resulting string is stored in base64 for onRefresh and sent for parsing. The
                // form is filled only when the async response arrives.
                base64ToText(base64, senderOrReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 收件人地址选择
         */
        jijiandiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the region picker for the receiver with request code 0, passing the
                // current receiver. onActivityResult case 0 writes the picked province, city and
                // district back into receiver and jijiandiqu.
                Intent intent = new Intent(BillSimplePictureActivity.this, ShouDiZhiActivity.class);
                if (BillSimplePictureActivity.this.receiver != null) {
                    intent.putExtra("diqu", BillSimplePictureActivity.this.receiver);
                }
                startActivityForResult(intent, 0);
            }
        });

        // The arrow icon beside the receiver region does exactly what tapping the region text
        // does.
        diquBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimplePictureActivity.this, ShouDiZhiActivity.class);
                if (BillSimplePictureActivity.this.receiver != null) {
                    intent.putExtra("diqu", BillSimplePictureActivity.this.receiver);
                }
                startActivityForResult(intent, 0);
            }
        });

        etSenderDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same region picker for the sender, with request code 1, handled by
                // onActivityResult case 1.
                Intent intent = new Intent(BillSimplePictureActivity.this, ShouDiZhiActivity.class);
                if (BillSimplePictureActivity.this.sender != null) {
                    intent.putExtra("diqu", BillSimplePictureActivity.this.sender);
                }
                startActivityForResult(intent, 1);
            }
        });

        diquSenderBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimplePictureActivity.this, ShouDiZhiActivity.class);
                if (BillSimplePictureActivity.this.sender != null) {
                    intent.putExtra("diqu", BillSimplePictureActivity.this.sender);
                }
                startActivityForResult(intent, 1);
            }
        });

        /**
         * 下一步提交数据
         */
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and each failure toasts and returns, before tijiao is
                // disabled, so the user can correct the field and tap again. The receiver is
                // always checked. Which sender checks run depends on checkBoxIsOpen.
                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the number has no usable content after filtering, the field is cleared so the
                // user retypes it. formatPhone is used only as a check, and the trimmed text is
                // what gets stored.
                String phoneNo = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if (StringUtil.isEmpty(phoneNo)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String formatPhone = StringUtil.formatPhone(phoneNo);
                    if (StringUtil.isEmpty(formatPhone)) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Non-empty region text is not enough: the district must also be on the receiver
                // object, as set by the region picker or by the parse result. A parse that found
                // no district leaves it empty, and submit stops here.
                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The watcher on jijianhaoma already stored the text as the receiver's mobile and
                // cleared phone. Here a number that isMobileNo rejects is also written to phone.
                // markShippingRequest and submitPrint prefer phone when it is set, so that value
                // wins.
                receiver.setName(jijianxingming.getText().toString());
                String phone = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(phone)) {
                    receiver.setMobile(phone);
                } else {
                    receiver.setPhone(phone);
                }
                receiver.setAddress(jijiandizhi.getText().toString());

                // In the editable-sender mode the sender fields are checked in the same order as
                // the receiver fields and copied into sender before the carrier and item checks. A
                // later failure leaves those copied values in place.
                if (checkBoxIsOpen) {   // check勾选状态   寄件人 +  收件人
                    if (Util.isEmpty(etSenderXingming.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String phoneNo1 = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(phoneNo1)) {
                        etSenderHaoma.setText("");
                        Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String formatPhone = StringUtil.formatPhone(phoneNo1);
                        if (StringUtil.isEmpty(formatPhone)) {
                            Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(sender.getDistrict())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sender.setName(etSenderXingming.getText().toString());
                    String phone1 = etSenderHaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(phone1)) {
                        sender.setMobile(phone1);
                    } else {
                        sender.setPhone(phone1);
                    }
                    sender.setAddress(etSenderDizhi.getText().toString());

                    // The carrier and item-name checks come after both parties are checked in this
                    // mode, so the user sees address problems first.
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When a special service item is chosen, an amount is required and the exact
                    // text "0" is rejected. With the spinner on an empty item, the amount fields
                    // are hidden and no amount is needed.
                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // getItemCount clamps the count to 1 to 10. For more than one copy a confirm
                    // dialog shows the count, and its listener, doPrintMultipleWithSaveSender,
                    // repeats the single-copy steps below.
                    final int itemCount = getItemCount();
                    if (itemCount > 1) {

                        confirm("" + itemCount + "", doPrintMultipleWithSaveSender);
                    } else {
                        // tijiao is disabled here to block repeated submits. Each failure exit in
                        // beforePrint, submitPrint and popupForPrinterList re-enables it.
                        tijiao.setEnabled(false);
                        tijiao.setText("");
                        // save runs in parallel with beforePrint. Its callback only copies the
                        // server's userId into this sender object, so printing does not wait for
                        // it.
                        save(BillSimplePictureActivity.this.sender);//保存寄件人
                        // In Bluetooth mode, printing starts at once only if a device is
                        // connected. Otherwise a connection is started using the address stored
                        // under the preference key shown, and callback() calls beforePrint later.
                        if (hprtBlueToothService.isBluetooth()) {
                            if (hprtBlueToothService.isBlueToothConnect()) {
                                beforePrint();
                            } else {
                                hprtBlueToothService.connect(BillSimplePictureActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimplePictureActivity.this), true, null, null, false, false, null, false);
                            }
                        } else {
                            beforePrint();
                        }
                    }
                } else {    //check未打开状态    寄件信息 ＋ 收件人 ＋ 收件人信息
                    // In summary mode the sender comes from initData, the "senderSelect"
                    // preference or the address manager. It is null when none was loaded or when
                    // app.hasPermission rejected it, and that case is caught here.
                    if (sender == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    final int itemCount = getItemCount();
                    if (itemCount > 1) {
                        confirm("" + itemCount + "", doPrintMultipleWithoutSaveSender);
                    } else {
                        tijiao.setEnabled(false);
                        tijiao.setText("");
                        if (hprtBlueToothService.isBluetooth()) {
                            if (hprtBlueToothService.isBlueToothConnect()) {
                                beforePrint();
                            } else {
                                hprtBlueToothService.connect(BillSimplePictureActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimplePictureActivity.this), true, null, null, false, false, null, false);
                            }
                        } else {
                            beforePrint();
                        }
                    }
                }
            }
        });

        /**
         * 寄件人信息选择页面
         */
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This replaces the listener initView set on senderMessage with one that does the
                // same thing. The address chosen in AddressManageActivity comes back through
                // app.getSender() in onResume, not through onActivityResult.
                Intent intent = new Intent(BillSimplePictureActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        /**
         * 收寄件人信息交换
         */
        txExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments are passed crosswise, so the method's "receiver" parameter gets
                // the current sender and its "sender" parameter gets the current receiver. Both
                // fields are reassigned and both field groups are redrawn, which swaps the
                // parties.
                setParseResultExchange(receiver, sender);
            }
        });

        /**
         * 点击图片大小切换
         */
        mScreenShoutRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the first tap makes clickTimes 1, which is odd, so the preview shows at
                // 300dp. The second tap makes it 2, which is even, so the preview returns to
                // 100dp. The image is cleared and set again after the new bounds are applied.
                clickTimes++;
                mScreenShotImageview.setImageBitmap(null);
                if ((1 & clickTimes) == 1) {
                    int dip2px = DensityUtil.dip2px(BillSimplePictureActivity.this, 300f);  //这里的300就是照片的宽/高
                    mScreenShotImageview.setMaxHeight(dip2px);
                    mScreenShotImageview.setMaxWidth(dip2px);
                } else {
                    int dip2px = DensityUtil.dip2px(BillSimplePictureActivity.this, 100f);  //这里的100就是照片的宽/高
                    mScreenShotImageview.setMaxHeight(dip2px);
                    mScreenShotImageview.setMaxWidth(dip2px);
                }
                mScreenShotImageview.setImageBitmap(mBitmap);
            }
        });

        /**
         * 寄件人信息为空时，去添加
         */
        mRJixinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown in summary mode when there is no sender. It opens the address manager in
                // sender mode, and the picked address arrives through onResume.
                Intent  intent = new Intent(BillSimplePictureActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver",false);
                startActivity(intent);
            }
        });



    }

    /**
     * 收寄件人信息交换
     */
    private void setParseResultExchange(Address sender, Address receiver) {
        // this.receiver is assigned before any setText because the text watchers write into
        // this.receiver. As a result the watchers update the new object, not the one being
        // replaced. The phone field's watcher also moves whatever number is shown into mobile and
        // clears phone.
        if (receiver != null) {
            {
                this.receiver = receiver;

                if (!Util.isEmpty(receiver.getName())) {
                    jijianxingming.setText(receiver.getName());
                } else {
                    jijianxingming.setText("");
                }

                if (!Util.isEmpty(receiver.getPhone())) {
                    jijianhaoma.setText(receiver.getPhone());
                } else {
                    jijianhaoma.setText(receiver.getMobile());
                }
                // Region text is made from the parts that are present. Province "A", city "B" and
                // district "C" give "A B C". With no city the result is "A C". With nothing
                // present the field is cleared.
                String receiverDiqu = "";
                if (!Util.isEmpty(receiver.getProvince())) {
                    receiverDiqu = receiver.getProvince() + " ";
                }
                if (!Util.isEmpty(receiver.getCity())) {
                    receiverDiqu = receiverDiqu + receiver.getCity() + " ";
                }
                if (!Util.isEmpty(receiver.getDistrict())) {
                    receiverDiqu = receiverDiqu + receiver.getDistrict();
                }
                if (!Util.isEmpty(receiverDiqu)) {
                    jijiandiqu.setText(receiverDiqu);
                } else {
                    jijiandiqu.setText("");
                }
                if (!Util.isEmpty(receiver.getAddress())) {
                    jijiandizhi.setText(receiver.getAddress());
                } else {
                    jijiandizhi.setText("");
                }
            }
        } else {
            // With a null argument the field keeps its old Address object, and only the text is
            // cleared. The watchers then write the empty strings into that old object.
            jijianxingming.setText("");
            jijianhaoma.setText("");
            jijiandiqu.setText("");
            jijiandizhi.setText("");
        }

        if (sender != null) {
            {

                // Assigned before the fields are set, for the same reason as the receiver above:
                // the etSender* watchers write into this.sender.
                this.sender = sender;

                if (!Util.isEmpty(sender.getName())) {
                    etSenderXingming.setText(sender.getName());
                } else {
                    etSenderXingming.setText("");
                }

                if (!Util.isEmpty(sender.getPhone())) {
                    etSenderHaoma.setText(sender.getPhone());
                } else {
                    etSenderHaoma.setText(sender.getMobile());
                }
                String senderDizhi = "";
                if (!Util.isEmpty(sender.getProvince())) {
                    senderDizhi = sender.getProvince() + " ";
                }
                if (!Util.isEmpty(sender.getCity())) {
                    senderDizhi = senderDizhi + sender.getCity() + " ";
                }
                if (!Util.isEmpty(sender.getDistrict())) {
                    senderDizhi = senderDizhi + sender.getDistrict();
                }

                if (!Util.isEmpty(senderDizhi)) {
                    etSenderDiqu.setText(senderDizhi);
                } else {
                    etSenderDiqu.setText("");
                }
                if (!Util.isEmpty(sender.getAddress())) {
                    etSenderDizhi.setText(sender.getAddress());
                } else {
                    etSenderDizhi.setText("");
                }
            }
        } else {
            etSenderXingming.setText("");
            etSenderHaoma.setText("");
            etSenderDiqu.setText("");
            etSenderDizhi.setText("");
        }

    }


    /**
     * Sets up the carrier row from expCompanyList. With no carriers the arrow is hidden and a hint
     * and toast are shown. With one carrier it is selected at once and the arrow is hidden. With
     * several carriers a picker is built and tapping the row opens it through the listener set in
     * zhuce.
     */
    private void updateExpCompanyUI() {
        // A null list means initData has not answered yet. initData turns a null server list into
        // an empty list, so that case reaches the "no carrier" branch.
        if (expCompanyList == null) {
            return;
        }

        final View expCompanyBtRight = findViewById(R.id.exp_company_bt_right);
        if (expCompanyList.isEmpty()) {// 没有关联承运公司
            expCompanyBtRight.setVisibility(View.GONE);
            expCompanyPickerView = null;
            expCompanyText.setHint("无关联承运公司");
            Toast.makeText(BillSimplePictureActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
        } else if (expCompanyList.size() == 1) {// 关联一个
            expCompanyBtRight.setVisibility(View.GONE);
            expCompanyPickerView = null;
            // The code is selected without user input. The row shows the enum's short name when
            // ExpCompanyEnum knows the code, and the raw code otherwise.
            logisticsCode = expCompanyList.get(0);
            ExpCompanyEnum ece = ExpCompanyEnum.getEnum(logisticsCode);
            if (ece != null) {
                expCompanyText.setText(ece.getShortName());
            } else {
                expCompanyText.setText(logisticsCode);
            }
        } else {// 关联N个
            expCompanyBtRight.setVisibility(View.VISIBLE);
            expCompanyPickerView = new OptionsPickerView<String>(this);
            // Only codes that ExpCompanyEnum recognises become options, so picker positions index
            // into options and not into expCompanyList. The listener maps the chosen short name
            // back to a code through getEnumByShortName.
            final List<String> options = new ArrayList<String>();
            for (String element : expCompanyList) {
                ExpCompanyEnum ece = ExpCompanyEnum.getEnum(element);
                if (ece != null) {
                    options.add(ece.getShortName());
                }
            }
            expCompanyPickerView.setPicker(options);
            expCompanyPickerView.setCyclic(false);
            expCompanyPickerView.setTitle("请选择承运公司");
            expCompanyPickerView
                    .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2,
                                                    int options3) {
                            // An index outside options is ignored, so logisticsCode and the text
                            // stay as they were.
                            if (options1 < 0 || options1 >= options.size()) {
                                return;
                            }
                            ExpCompanyEnum ece = ExpCompanyEnum
                                    .getEnumByShortName(options.get(options1));
                            if (ece != null) {
                                logisticsCode = ece.getCode();
                                expCompanyText.setText(ece.getShortName());
                            }
                        }
                    });
        }
    }


    /**
     * Fetches the carrier list and, in summary mode, the default sender. base64ToText calls this
     * in each success branch after setting checkBoxIsOpen, so that flag is already set when this
     * response is handled.
     */
    private void initData() {

        GetInitDataRequest request = new GetInitDataRequest();

        ApiCallBack<GetInitDataResponse> callBack = new ApiCallBack<GetInitDataResponse>() {
            @Override
            public void success(GetInitDataResponse response) {
                UtilProgressDialog.stopProgressDialog();
                // Each outcome stops the progress dialog started below. A null or failed response
                // only shows a toast, and in that case expCompanyList stays null, so taps on the
                // carrier row do nothing.
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    // The default sender is applied only in summary mode. In editable mode the
                    // sender parsed from the photo is kept.
                    if (!checkBoxIsOpen) {
                        sender = response.getDefaultSender();
                        if (BillSimplePictureActivity.this.sender != null) {
                            // A default sender whose userId app.hasPermission rejects is dropped,
                            // and setSenderUI is skipped, so the summary views stay as they were.
                            if (!app.hasPermission(BillSimplePictureActivity.this.sender.getUserId())) {
                                sender = null;
                            } else {
                                setSenderUI();
                            }
                        } else {
                            // When the server gives no default, the sender saved as JSON under
                            // "senderSelect" is used if that preference is non-empty and
                            // deserialises.
                            String str = Util.getStringPreferences("senderSelect", BillSimplePictureActivity.this);
                            if (!StringUtil.isEmpty(str)) {
                                BillSimplePictureActivity.this.sender = JsonUtil.fromJson(str, Address.class);
                                if (BillSimplePictureActivity.this.sender != null) {
                                    setSenderUI();
                                }
                            }
                        }
                    }

                    // A null list is replaced by an empty one so that updateExpCompanyUI shows the
                    // "no carrier" hint instead of returning early.
                    expCompanyList = response.getExpressList();
                    if (expCompanyList == null) {
                        expCompanyList = new ArrayList<String>();
                    }
                    updateExpCompanyUI();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The dialog is started before the request and stopped in both callbacks. The same pattern
        // is used for every request in this class.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A receiver picked in AddressManageActivity is handed over through app. It is applied
        // once and then cleared, so a later resume does not overwrite edits made since.
        if (app.getReceiver() != null) {
            receiver = app.getReceiver();
            if (!StringUtil.isEmpty(receiver.getMobile())) {
                jijianhaoma.setText(receiver.getMobile());
            } else {
                jijianhaoma.setText(receiver.getPhone());
            }
            jijianxingming.setText(TextUtils.isEmpty(receiver.getName()) ? "" : receiver
                    .getName());
            // The region text is replaced only when all three parts are non-null. Otherwise the
            // old text stays while receiver already holds the new object.
            if (receiver.getProvince() != null && receiver.getCity() != null && receiver.getDistrict() != null) {
                jijiandiqu.setText(receiver.getProvince() + " " + receiver.getCity() + " " + receiver.getDistrict());
            }
            jijiandizhi.setText(TextUtils.isEmpty(receiver.getAddress()) ? "" : receiver.getAddress());
            app.setReceiver(null);
        }

        // The sender from the address manager is read only when app.getVersion() has risen since
        // the last resume. submitPrint raises it after a successful print. The picked sender is
        // cleared from app whether or not app.hasPermission accepts it.
        if (version < app.getVersion()) { // 版本号增加时才重新读取寄件人
            version = app.getVersion();
            if (app.getSender() != null) {
                Address picked = app.getSender();
                app.setSender(null);
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    setSenderUI();
                }

            }
        }
        // The title shows a Bluetooth label only while the Bluetooth service reports Bluetooth
        // mode, and it is refreshed on each resume.
        if (hprtBlueToothService.isBluetooth()) {
            SpannableString spannableString = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "智能寄件 蓝牙", 5);
            title.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("");
        }
    }

    // 显示寄件人
    private void setSenderUI() {

        // In editable mode sender's values are written into the etSender* fields. In summary mode
        // they are written into the two summary lines, or the "add sender" prompt is shown when
        // there is no sender. Both modes drop a sender that app.hasPermission rejects.
        if (checkBoxIsOpen) {
            if (sender != null) {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                } else {
                    String phone1;
                    if (StringUtil.isEmpty(sender.getMobile())) {
                        phone1 = sender.getPhone();
                    } else {
                        phone1 = sender.getMobile();
                    }
                    etSenderXingming.setText(sender.getName());
                    etSenderHaoma.setText(phone1);
                    String senderDizhi = sender.getProvince() + " " + sender.getCity() + " " + sender.getDistrict();
                    etSenderDiqu.setText(senderDizhi);
                    etSenderDizhi.setText(sender.getAddress());
                }
            }
        } else {
            // With no sender, the summary block is hidden and mTxJixinxi is shown. The tappable
            // mRJixinxi, set in onCreate, lets the user pick one.
            if (sender == null) {
                mJiLayout.setVisibility(View.GONE);
                mTxJixinxi.setVisibility(View.VISIBLE);
            } else {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                } else {
                    mJiLayout.setVisibility(View.VISIBLE);
                    mTxJixinxi.setVisibility(View.GONE);
                    String phone2;
                    if (StringUtil.isEmpty(sender.getMobile())) {
                        phone2 = sender.getPhone();
                    } else {
                        phone2 = sender.getMobile();
                    }
                    // The name and number share one line, separated by two spaces. The mobile
                    // number is shown in preference to the landline.
                    mTxJixingming.setText(sender.getName() + "  " + phone2);
                    mTxJidiqu.setText(sender.getProvince() + sender.getCity() + sender.getDistrict() + "  " + sender.getAddress());
                }
            }
        }
    }

    /**
     * Binds the form fields and sets up the carrier row, the item-name picker, the copy-count
     * stepper, the code-scan submit, the watchers that mirror inputs into sender and receiver, and
     * the special-service spinner with its amount field. onCreate calls it before attaching its
     * own listeners.
     */
    private void zhuce() {
        title = (TextView) findViewById(R.id.title);
        jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
        jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);

        etSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
        etSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
        etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
        etSenderDizhi = (EditText) findViewById(R.id.et_sender_dizhi);
        commentText = (EditText) findViewById(R.id.comment_text);
        expCompanyText = (TextView) findViewById(R.id.exp_company_text);
        View expCompanyLayout = findViewById(R.id.exp_company_layout);
        txShoppingCodeTijiao = (TextView) findViewById(R.id.tx_shopping_code_tijiao);
        txExchange = (TextView) findViewById(R.id.tx_exchange);
        diquSenderBtRight = (ImageView) findViewById(R.id.diqu_sender_bt_right);
        diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);

        // A tap is ignored until initData has loaded the list. With an empty list it toasts, and
        // the picker exists only when there are several carriers.
        expCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expCompanyList == null) {
                    return;
                }
                if (expCompanyList.isEmpty()) {
                    Toast.makeText(BillSimplePictureActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    if (expCompanyPickerView != null) {
                        expCompanyPickerView.show();
                    }
                }
            }
        });

        // 商品名称
        itemNameText = (TextView) findViewById(R.id.item_name_text);

        View itemNameLayout = findViewById(R.id.item_name_layout);
        itemNamePickerView = new OptionsPickerView<String>(this);
        itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        itemNamePickerView.setCyclic(false);
        itemNamePickerView.setTitle("");
        // The saved index is used directly as a position in Constants.ITEM_NAME_LIST. The listener
        // below saves an index only after checking it is in range.
        int itemNameIndex = Util.getIntPreferences("itemNameIndex", this);
        itemNamePickerView.setSelectOptions(itemNameIndex);
        this.itemNameText.setText(Constants.ITEM_NAME_LIST.get(itemNameIndex));
        itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Picking the index already saved does nothing. Any other valid index is saved and
                // shown.
                if (options1 == Util.getIntPreferences("itemNameIndex", BillSimplePictureActivity.this)) {
                    return;
                }
                if (options1 < 0 || options1 >= Constants.ITEM_NAME_LIST.size()) {
                    return;
                }
                Util.savePreferences("itemNameIndex", options1, BillSimplePictureActivity.this);
                itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
            }
        });
        itemNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemNamePickerView.show();
            }
        });
        this.itemCountText = (EditText) findViewById(R.id.item_count_text);
        // The code-scan button is visible only when the feature preference is on and the count
        // text is exactly "1". The count watcher below re-evaluates this on every edit.
        isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", BillSimplePictureActivity.this);
        if (isShoppingCodeEnabled && this.itemCountText.getText().toString().equals(oneString)) {
            txShoppingCodeTijiao.setVisibility(View.VISIBLE);
        } else {
            txShoppingCodeTijiao.setVisibility(View.GONE);
        }

        this.itemCountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a number becomes "1", below 1 becomes "1" and above 10 becomes
                // "10". For example, "15" becomes "10" and "0" becomes "1". Each setText runs this
                // watcher again with an in-range value, so it stops there. Empty text is left
                // alone, and getItemCount treats it as 1.
                String count = s.toString();
                if (count != null && count.length() > 0) {
                    int itemCount;
                    try {
                        itemCount = Integer.parseInt(count);
                    } catch (Exception e) {
                        BillSimplePictureActivity.this.itemCountText.setText(oneString);
                        itemCount = 1;
                    }
                    if (itemCount < 1) {//至少打印一张
                        BillSimplePictureActivity.this.itemCountText.setText(oneString);
                    } else if (itemCount > 10) {//如果超出范围 设置为十张
                        BillSimplePictureActivity.this.itemCountText.setText(tenString);
                    }

                    if (isShoppingCodeEnabled && BillSimplePictureActivity.this.itemCountText.getText().toString().equals(oneString)) {
                        txShoppingCodeTijiao.setVisibility(View.VISIBLE);
                    } else {
                        txShoppingCodeTijiao.setVisibility(View.GONE);
                    }
                }
            }
        });
        View itemCountIncrease = findViewById(R.id.item_count_increase);
        itemCountIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stepper stops at 10 going up and at 1 going down. setItemCount clamps as
                // well.
                int itemCount = getItemCount();
                if (itemCount < 10) {
                    itemCount++;
                    setItemCount(String.valueOf(itemCount));
                }
            }
        });
        View itemCountDecrease = findViewById(R.id.item_count_decrease);
        itemCountDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemCount = getItemCount();
                if (itemCount > 1) {
                    setItemCount(String.valueOf(itemCount - 1));
                }
            }
        });

        // tijiao is bound here because onCreate attaches its listener after zhuce returns.
        tijiao = (TextView) findViewById(R.id.tx_tijiao);
        txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code-scan path handles a single copy only. It then runs the same checks as
                // the tijiao listener but goes through bindAndCommitEvent and does not disable any
                // button.
                if (!BillSimplePictureActivity.this.itemCountText.getText().toString().equals(oneString)) {
                    Toast.makeText(BillSimplePictureActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneNo = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if (StringUtil.isEmpty(phoneNo)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String formatPhone = StringUtil.formatPhone(phoneNo);
                    if (StringUtil.isEmpty(formatPhone)) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                receiver.setName(jijianxingming.getText().toString());
                String phone = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(phone)) {
                    receiver.setMobile(phone);
                } else {
                    receiver.setPhone(phone);
                }
                receiver.setAddress(jijiandizhi.getText().toString());


                if (checkBoxIsOpen) {   // check勾选状态   寄件人 +  收件人
                    if (Util.isEmpty(etSenderXingming.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String phoneNo1 = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                    if (StringUtil.isEmpty(phoneNo1)) {
                        etSenderHaoma.setText("");
                        Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String formatPhone = StringUtil.formatPhone(phoneNo1);
                        if (StringUtil.isEmpty(formatPhone)) {
                            Toast.makeText(BillSimplePictureActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(sender.getDistrict())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sender.setName(etSenderXingming.getText().toString());
                    String phone1 = etSenderHaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(phone1)) {
                        sender.setMobile(phone1);
                    } else {
                        sender.setPhone(phone1);
                    }
                    sender.setAddress(etSenderDizhi.getText().toString());

                    if (logisticsCode == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // shoppingCodeSave and bindAndCommitEvent run in parallel. The latter checks
                    // the account and then hands shippingRequest to the scanner screen.
                    shoppingCodeSave(BillSimplePictureActivity.this.sender);//保存寄件人
                    bindAndCommitEvent();
                } else {    //check未打开状态    寄件信息 ＋ 收件人 ＋ 收件人信息
                    // Summary mode has no sender field checks, only a non-null sender, as in the
                    // tijiao listener.
                    if (sender == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    bindAndCommitEvent();
                }
            }
        });

        /**
         * 修改寄件人信息去修改缓存中的寄件人信息
         */
        etSenderXingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every keystroke in the sender inputs updates sender and creates it if it is
                // null. Because of this, a parse or swap that calls setText also updates the
                // object that the current field points to.
                String sxName = editable.toString();
                if (BillSimplePictureActivity.this.sender == null) {
                    BillSimplePictureActivity.this.sender = new Address();
                }
                BillSimplePictureActivity.this.sender.setName(sxName);
            }
        });
        etSenderHaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The number is always stored as mobile and phone is cleared. The submit handlers
                // decide later, with isMobileNo, whether the number also goes into phone.
                String shouhaoma = editable.toString();
                if (BillSimplePictureActivity.this.sender == null) {
                    BillSimplePictureActivity.this.sender = new Address();
                }
                BillSimplePictureActivity.this.sender.setMobile(shouhaoma);
                BillSimplePictureActivity.this.sender.setPhone(null);
            }
        });
        etSenderDizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String shouDizhi = editable.toString();
                if (BillSimplePictureActivity.this.sender == null) {
                    BillSimplePictureActivity.this.sender = new Address();
                }
                BillSimplePictureActivity.this.sender.setAddress(shouDizhi);
            }
        });

        /**
         * 修改收件人信息去修改缓存中的收件人信息
         */
        jijianxingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sxName = editable.toString();
                if (BillSimplePictureActivity.this.receiver == null) {
                    BillSimplePictureActivity.this.receiver = new Address();
                }
                BillSimplePictureActivity.this.receiver.setName(sxName);
            }
        });
        jijianhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the sender number watcher for the receiver. onResume and
                // setParseResultExchange rely on it when they set the number field.
                String shouhaoma = editable.toString();
                if (BillSimplePictureActivity.this.receiver == null) {
                    BillSimplePictureActivity.this.receiver = new Address();
                }
                BillSimplePictureActivity.this.receiver.setMobile(shouhaoma);
                BillSimplePictureActivity.this.receiver.setPhone(null);
            }
        });
        jijiandizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String shouDizhi = editable.toString();
                if (BillSimplePictureActivity.this.receiver == null) {
                    BillSimplePictureActivity.this.receiver = new Address();
                }
                BillSimplePictureActivity.this.receiver.setAddress(shouDizhi);
            }
        });

        this.sbTextview = (TextView) this.findViewById(R.id.sb_textview);
        this.sbEdittext = (EditText) this.findViewById(R.id.sb_edittext);
        // Sets the initial visibility of the amount fields from the current sbItem. The spinner
        // listener below updates it whenever a selection is made.
        if (StringUtil.isEmpty(sbItem) || "".equals(sbItem)) {
            sbTextview.setVisibility(View.GONE);
            sbEdittext.setVisibility(View.GONE);
        } else {
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
        }
        sbEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(sbItem) && (!StringUtil.isEmpty(sbEdittext.getText().toString())) && Double.parseDouble(sbEdittext.getText().toString()) > 2000) {
                    sbEdittext.setText("2000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }
                if ("".equals(sbItem) && (!StringUtil.isEmpty(sbEdittext.getText().toString())) && Double.parseDouble(sbEdittext.getText().toString()) > 10000) {
                    sbEdittext.setText("10000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }


                // Cuts the amount to two decimals. For "3.14159", the dot is at index 1 and 7 - 1
                // - 1 = 5 digits follow, which is more than 2, so the text becomes substring(0,
                // 4), which is "3.14". Each setText here runs this watcher again.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        sbEdittext.setText(s);
                        sbEdittext.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." and the cursor moves after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sbEdittext.setText(s);
                    sbEdittext.setSelection(2);
                }

                // A leading zero followed by anything but "." is cut back to "0". For example,
                // "05" becomes "0", while "0.5" is kept.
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
            public void afterTextChanged(Editable editable) {

            }
        });
        this.sbApinner = (Spinner) this.findViewById(R.id.sb_apinner);
        // The spinner offers four entries. The cash-on-delivery entry is the one
        // markShippingRequest and submitPrint map to expressType 2.
        sbList = new ArrayList<String>();
        sbList.add("");
        sbList.add("");
        sbList.add("货到付款(到付)");
        sbList.add("");
        final ArrayAdapter<String> sbAdapter = new ArrayAdapter<String>(this, R.layout.sb_spiner_text_item, sbList);
        sbAdapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
        sbApinner.setAdapter(sbAdapter);
        sbApinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Stores the chosen text. An item that StringUtil counts as empty hides the amount
                // fields and clears the amount. Any other item shows them.
                BillSimplePictureActivity.this.sbItem = sbAdapter.getItem(position);
                Log.i("BillNormalActivity", "选择的特殊业务是:" + BillSimplePictureActivity.this.sbItem);
                if ((!StringUtil.isEmpty(sbItem)) && !"".equals(sbItem)) {
                    sbTextview.setVisibility(View.VISIBLE);
                    sbEdittext.setVisibility(View.VISIBLE);
                } else {
                    sbTextview.setVisibility(View.GONE);
                    sbEdittext.setVisibility(View.GONE);
                    sbEdittext.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }



    /**
     * 电子面单提交接口
     */
    private void bindAndCommitEvent() {
        // When Util.isLogin fails, nothing is sent and no message is shown.
        if (!Util.isLogin(BillSimplePictureActivity.this)) {
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // The print account is checked, but the printer-online check is off, because this path
        // ends at the scanner rather than at a printer.
        request.setCheckPrintAccount("true");
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode(logisticsCode);
        // Order source comes from the login type, checked in this order; the same logic is used in
        // beforePrint and submitPrint.
        if (Util.isRlszLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.isSuccess()) {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    // A successful response with no print account stops here with a toast, and the
                    // scanner is not opened.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String subAccount;
                    if (account.isSubAccount()) {
                        subAccount = "";

                    } else {
                        subAccount = "";
                    }
                    // The account's available count must cover the copy count. For example, an
                    // available count of "3" with 5 copies gives a shortage toast. A count that
                    // does not parse as an integer goes to the catch block, which shows an account
                    // error toast instead.
                    try {
                        int itemCount = getItemCount();
                        int count = Integer.parseInt(account.getAvailableCount());
                        if (count < itemCount) {
                            if (account.isCainiao()) {
                                Toast.makeText(BillSimplePictureActivity.this, subAccount + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ""
                                        + account.getExpiresTime() + "" + count, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(BillSimplePictureActivity.this, subAccount + "电子面单账号余额不足，账号为" + account.getUserName() + "" + count, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            return;
                        }
                    } catch (Exception e3) {
                        if (account.isCainiao()) {
                            Toast.makeText(BillSimplePictureActivity.this, subAccount + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ""
                                    + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(BillSimplePictureActivity.this, subAccount + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // markShippingRequest must run first, because bindShoppingCodeCircle puts the
                    // shippingRequest it builds into the scanner Intent.
                    markShippingRequest();//put数据快递寄收件人数据
                    bindShoppingCodeCircle();//进去系统扫描界面
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(BillSimplePictureActivity.this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 快递寄收件人数据保存，电子面单设备绑定+信息提交用的请求参数后台
     */
    private void markShippingRequest() {
        // A new object is built, so values from earlier attempts do not carry over. It is filled
        // from sender, receiver and the form fields.
        shippingRequest = new ShippingRequest();
        shippingRequest.setSenderMan(sender.getName());
        // Mobile is written first and a non-empty phone then overwrites it. With mobile "A" and
        // phone "B", the order carries "B". The receiver below uses the same rule.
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

        shippingRequest.setLogisticsProviderCode(logisticsCode);
        // Every order built here carries the same fixed payment note in udf3.
        shippingRequest.setUdf3("付款方式:个人付款");
        shippingRequest.setItemName(itemNameText.getText().toString());

        // When sbItem is set, the cash-on-delivery entry gives type 2 plus its amount parsed as a
        // double. An item that matches none of the compared texts gives type 0.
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


        // The remark is trimmed and set only when it is non-empty.
        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    /**
     * 电子面单设备绑定圈
     */
    private void bindShoppingCodeCircle() {

        // A result of 0 means the camera permission is granted, so the scanner opens at once.
        // Otherwise a request is made with code 1, and onRequestPermissionsResult opens the
        // scanner with the same extras if the user grants it.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(BillSimplePictureActivity.this, "android.permission.CAMERA") != 0) {  //没有授权
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
        } else {//有相机权限，可以打开
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillSimplePictureActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            // With CLEAR_TOP and finish(), this screen closes once the scanner takes over, so the
            // scanner carries the order from here on.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }



    /**
     * 保存寄件人信息
     */
    private void save(final Address sender) {
        // With a null sender nothing happens. Otherwise the sender is marked with address type
        // "SEND" and sent to be saved. On success, the returned userId is copied into this same
        // object, which is the one later app.hasPermission checks read.
        if (sender == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        sender.setAddressType("SEND");
        request.setInput(sender);

        ApiCallBack<SaveAddressResponse> callBack = new ApiCallBack<SaveAddressResponse>() {
            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    // A failed response shows its error only when it carries no address.
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    // The userId is written into the Address object passed in, which is the sender
                    // object held at call time, even if the field has been reassigned since.
                    if (response.getAddress() != null) {
                        sender.setUserId(response.getAddress().getUserId());
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 保存寄件人信息
     */
    private void shoppingCodeSave(final Address sender) {
        // Behaves exactly like save. The code-scan path calls it just before bindAndCommitEvent.
        if (sender == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        sender.setAddressType("SEND");
        request.setInput(sender);

        ApiCallBack<SaveAddressResponse> callBack = new ApiCallBack<SaveAddressResponse>() {
            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    if (response.getAddress() != null) {
                        sender.setUserId(response.getAddress().getUserId());
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 设备绑定&信息绑定接口
     */
    private void beforePrint() {
        // The button was disabled by the caller, so every early exit here and in the callbacks
        // re-enables it.
        if (!Util.isLogin(BillSimplePictureActivity.this)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        // The server is asked to check for online printers only when not in Bluetooth mode,
        // because Bluetooth printing uses the local device.
        if (hprtBlueToothService.isBluetooth()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }

        request.setLogisticsProviderCode(logisticsCode);

        if (Util.isRlszLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT)
                            .show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    // For cloud printing, at least one printer is needed. If none is online, the
                    // user is asked to choose from the full list, and popupForPrinterList either
                    // continues to submitPrint or re-enables the button.
                    if (!hprtBlueToothService.isBluetooth()){
                        List<Printer> printerList = response.getPrinterList();
                        if (printerList == null || printerList.size() == 0) {
                            Toast.makeText(BillSimplePictureActivity.this, "当前用户无打印机可提供服务，请联系管理员！",
                                    Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                        // Only printers with isOnLine() set are counted.
                        int onLineCount = 0;
                        for (Printer element : printerList) {
                            if (element.isOnLine()) {
                                onLineCount++;
                            }
                        }
                        if (onLineCount == 0) {// 没有在线的打印机
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }
                    }

                    // The account check matches bindAndCommitEvent's, except that each failure
                    // also restores the button.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }
                    String subAccount;
                    if (account.isSubAccount()) {
                        subAccount = "";
                    } else {
                        subAccount = "";
                    }
                    // The shortage example is the same as before: an available count of "3" cannot
                    // cover 5 copies, so the user gets a toast and the button is enabled again.
                    try {
                        int itemCount = getItemCount();
                        int count = Integer.parseInt(account.getAvailableCount());
                        if (count < itemCount) {
                            if (account.isCainiao()) {
                                Toast.makeText(BillSimplePictureActivity.this, subAccount + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ""
                                                + account.getExpiresTime() + "" + count, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(BillSimplePictureActivity.this, subAccount + "电子面单账号余额不足，账号为" + account.getUserName() + "" + count, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                    } catch (Exception e3) {
                        if (account.isCainiao()) {
                            Toast.makeText(BillSimplePictureActivity.this, subAccount + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ""
                                    + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(BillSimplePictureActivity.this, subAccount + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        }
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }
                    // Bluetooth mode passes the marker "bluetooth" as the machine code.
                    // submitPrint checks for it to attach the server's print payload for the
                    // result screen.
                    if (hprtBlueToothService.isBluetooth()) { // 蓝牙打印
                        submitPrint("bluetooth");
                    } else {// 有在线打印机，且有一个，正常情况下，只会存在一个在线打印机
                        // With printers [offline, online "M1"], the count is 1 and
                        // submitPrint("M1") runs. With several online printers, the list dialog
                        // lets the user choose.
                        int onLineCount = 0;
                        String machineCode = null;
                        for (Printer element : response.getPrinterList()) {
                            if (element.isOnLine()) {
                                onLineCount++;
                                machineCode = element.getMachineCode();
                            }
                        }
                        if (onLineCount == 1) {
                            submitPrint(machineCode);
                        } else {
                            // 不应该出现的逻辑
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("");
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }


    /**
     * 电子面单数据上传服务器接口
     */
    private void submitPrint(String machineCode) {
        // Builds the final print request from the current form. With Bluetooth the server is told
        // not to print, and the server's print payload is passed to the result screen instead.
        // Otherwise the server prints on the chosen machineCode.
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setMachineCode(machineCode);
        request.setDraft(false);
        if (Util.isRlszLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        // Depends on the same isBluetooth() check as beforePrint, so the mode is expected not to
        // change between those calls.
        if (hprtBlueToothService.isBluetooth()) {//蓝牙打印
            request.setPrint(false);
        } else {
            request.setPrint(true);
        }
        // The same ShippingRequest object is added once per copy. With 3 copies the list holds
        // three references to one object, so the mail number later set on orders.get(0) is also
        // seen by the other two entries.
        List<ShippingRequest> orders = new ArrayList<ShippingRequest>();
        shippingRequest.setMachineCode(machineCode);

        if (Util.isRlszLogin(BillSimplePictureActivity.this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(BillSimplePictureActivity.this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        // The fields are written into whatever object shippingRequest already holds rather than a
        // new one, using the same phone-over-mobile order as markShippingRequest.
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

        shippingRequest.setLogisticsProviderCode(logisticsCode);
        shippingRequest.setUdf3("付款方式:个人付款");
        shippingRequest.setItemName(itemNameText.getText().toString());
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
        // The count is clamped to 1 to 10, so the loop adds between one and ten entries.
        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            orders.add(shippingRequest);
        }
        Log.i("TAG", "" + itemCount);

        request.setOrders(orders);

        // When the lock is already held, this call sends nothing and only restores the button.
        // Both callbacks clear the lock before doing anything else.
        if (!submitLock) {
            submitLock = true;
            ApiCallBack<PrintOrderDetailResponse> callBack = new ApiCallBack<PrintOrderDetailResponse>() {
                @Override
                public void success(PrintOrderDetailResponse response) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimplePictureActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else if (!response.isSuccess()) {
                            Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else {
                            UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                            // 清空最近一条电子面单
                            Util.savePreferences("simpleInput", "", BillSimplePictureActivity.this);
                            app.setVersion(app.getVersion() + 1);

                            // Only the first result is checked. If it succeeded, the result screen
                            // gets the order with its mail number, order id and server carrier
                            // code, the QR code URL and, in Bluetooth mode, the server print
                            // request, and then this screen closes. If it failed, its error code
                            // is shown.
                            if (response.getList() != null && response.getList().size() > 0) {
                                OrderResultInfo tempOrderInfo = response.getList().get(0);
                                orders.get(0).setMailNo(tempOrderInfo.getLogisticsMailNo());
                                orders.get(0).seteShippingOrderString(tempOrderInfo.geteShippingOrderString());

                                OrderResultInfo orderResInfo = response.getList().get(0);
                                if (orderResInfo.isSuccess()) {
                                    Intent intent = new Intent(BillSimplePictureActivity.this, OrderSubmitResultActivity.class);
                                    // 传订单号给新页面，显示打印状态
                                    ShippingRequest shippingRequestVO = orders.get(0);// 上传服务器
                                    OrderResultInfo orderResultInfo = response.getList().get(0);// 返回数据
                                    shippingRequestVO.setMailNo(orderResultInfo.getLogisticsMailNo());
                                    shippingRequestVO.setOrderId(orderResultInfo.getOrderId());
                                    if (!StringUtil.isEmpty(orderResultInfo.getLogisticsProviderCode())) {
                                        shippingRequestVO.setLogisticsProviderCode(orderResultInfo.getLogisticsProviderCode());
                                    }

                                    intent.putExtra("ShippingRequestVO", shippingRequestVO);
                                    intent.putExtra("qrCodeUrl", orderResInfo.getQrcodeUrl());
                                    // Only the Bluetooth marker passed from beforePrint adds the
                                    // print payload. A real machine code prints on the server
                                    // side.
                                    if ("bluetooth".equals(machineCode)) {
                                        intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BillSimplePictureActivity.this, "" + orderResInfo.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response is logged and the button is
                        // restored, so the user can try again.
                        e.printStackTrace();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }

                @Override
                public void error(ApiException e) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    if (e == null) {
                        Toast.makeText(BillSimplePictureActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                }
            };

            UtilProgressDialog.startProgressDialog(this, null);
            doNetwork(request, callBack, handler);
        } else {
            tijiao.setEnabled(true);
            tijiao.setText("");
        }
    }


    /**
     * 所有在线设备
     */
    private void popupForPrinterList(List<Printer> printerList) {
        // A null or empty list means there is nothing to choose, so only the button is restored.
        if (printerList == null || printerList.size() == 0) { //没有打印机
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be cancelled by tapping outside it, so it is closed only by its own OK
        // or Cancel buttons.
        dialog.setCancelable(false); //点击外部区域是否能取消

        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        final ListView listView = (ListView) view.findViewById(R.id.printerListView);
        // The header row is added as not selectable, so taps on it cannot set a selection in the
        // adapter.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header,
                null), null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(),
                printerList, R.layout.printer_list_item);
        listView.setAdapter(adapter);

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection the dialog stays open and a toast is shown. The button is
                // restored even though the dialog is still visible. With a selection, the dialog
                // closes and submitPrint uses that machine code.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimplePictureActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT)
                            .show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                    return;
                }
                dialog.dismiss();
                submitPrint(adapter.getSelectedMachineCode());
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel abandons this print and restores the button.
                tijiao.setEnabled(true);
                tijiao.setText("");
                dialog.dismiss();
            }
        });

        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, such as when the picker is closed without a choice, changes
        // nothing.
        if (data == null) {
            return;
        }
        // Code 0 is the receiver region and code 1 is the sender region, matching the requests
        // started in onCreate. Any failure while reading the extras is caught and logged, and the
        // form is left unchanged.
        switch (requestCode) {
            case 0:
                try {
                    Bundle bun = data.getExtras();
                    String receiverDiqu = bun.getString("");
                    if (receiverDiqu != null) {
                        // The Address is created if it was null, and province, city and district
                        // are all replaced. The region text shows them joined by single spaces.
                        if (receiver == null) {
                            receiver = new Address();
                        }
                        receiver.setProvince(bun.getString("sheng"));
                        receiver.setCity(bun.getString(""));
                        receiver.setDistrict(bun.getString(""));
                        receiverDiqu = bun.getString("sheng") + " "
                                + bun.getString("") + " " + bun.getString("");
                        jijiandiqu.setText(receiverDiqu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Mirror of case 0 for the sender: it fills sender's region parts and
                // etSenderDiqu.
                try {
                    Bundle bun = data.getExtras();
                    String senderDiqu = bun.getString("");
                    if (senderDiqu != null) {
                        if (sender == null) {
                            sender = new Address();
                        }
                        sender.setProvince(bun.getString("sheng"));
                        sender.setCity(bun.getString(""));
                        sender.setDistrict(bun.getString(""));
                        senderDiqu = bun.getString("sheng") + " "
                                + bun.getString("") + " " + bun.getString("");
                        etSenderDiqu.setText(senderDiqu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Text that is empty or not a number is ignored. Otherwise the value is clamped: "11" becomes
     * "10" and "0" becomes "1". The count watcher then runs on the new text.
     */
    private void setItemCount(String count) {
        if (StringUtil.isEmpty(count)) {
            return;
        }
        int itemCount;
        try {
            itemCount = Integer.parseInt(count);
        } catch (Exception e) {
            return;
        }
        // For example, "12" is written as "10". An in-range value is written back as given.
        if (itemCount > 10) {
            count = tenString;
        } else if (itemCount < 1) {
            count = oneString;
        }
        this.itemCountText.setText(count);
    }

    /**
     * Returns 1 when the view is not yet bound, the text is empty or the text is not a number, and
     * otherwise clamps the value. For example, "" gives 1, "abc" gives 1, "25" gives 10 and "4"
     * gives 4.
     */
    private int getItemCount() {
        if (itemCountText == null) {
            return 1;
        }
        String count = this.itemCountText.getText().toString();
        if (StringUtil.isEmpty(count)) {
            return 1;
        }
        int itemCount;
        try {
            itemCount = Integer.parseInt(count);
        } catch (Exception e) {
            return 1;
        }
        if (itemCount < 1) {
            return 1;
        } else if (itemCount > 10) {
            return 10;
        } else {
            return itemCount;
        }
    }

    /**
     * Binds the preview, the mode-dependent views and the summary lines, and registers
     * pull-to-refresh. It runs before zhuce in onCreate.
     */
    private void initView() {
        mScreenShotImageview = (ImageView) findViewById(R.id.screen_shot_imageview);
        mScreenShoutRelativelayout = (RelativeLayout) findViewById(R.id.screen_shout_relativelayout);
        mRJixinxi = (RelativeLayout) findViewById(R.id.r_jixinxi);
        mCheckboxSenderLinearlayout = (LinearLayout) findViewById(R.id.checkbox_sender_linearlayout);
        // This is the same view as txExchange, bound again under a second name. base64ToText uses
        // this name to show or hide it.
        mTxExchange = (TextView) findViewById(R.id.tx_exchange);
        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(this);
        mJiLayout = (LinearLayout) findViewById(R.id.ji_layout);
        mTxJixingming = (TextView) findViewById(R.id.tx_jixingming);
        mTxJidiqu = (TextView) findViewById(R.id.tx_jidiqu);
        mTxJixinxi = (TextView) findViewById(R.id.tx_jixinxi);

        // The receiver header opens the address manager in receiver mode. The choice returns
        // through app.getReceiver() in onResume.
        receiverMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.receiver_message);
        receiverMessage.changeManMessage("");
        receiverMessage.changeSelectManTextView("");
        receiverMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimplePictureActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        senderMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.sender_message);
        senderMessage.changeManMessage("");
        senderMessage.changeSelectManTextView("");
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimplePictureActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

    }
    /**
     * Sends the image text to the parse service. When Util.isLogin fails, nothing is sent and no
     * dialog appears.
     */
    private void base64ToText(String base64, final String senderOrReceiver) {
        if (!Util.isLogin(BillSimplePictureActivity.this)) {
            return;
        }

        // The request carries only the base64 text. The mode in senderOrReceiver is used only when
        // handling the response.
        NewParseImageRequest parseImageRequest = new NewParseImageRequest();
        parseImageRequest.setBase64(base64);
        ApiCallBack<NewParseImageResponse> callBack = new ApiCallBack<NewParseImageResponse>() {
            @Override
            public void success(NewParseImageResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimplePictureActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(BillSimplePictureActivity.this, response);
                    //接口拿到一个判断住址是否包含寄件人的值（hasSender  不包含寄件人时   识别出来收件人信息填充到寄件人位置  收件人位置清空    包含就和原来逻辑一样）
                    boolean hasSender = response.isHasSender();
                    // There are four cases. In "sender" mode or "receiver" mode with hasSender,
                    // the editable mode is used and both parties are filled. In "sender" mode
                    // without hasSender, the recognised receiver data goes into the sender fields
                    // and the receiver is cleared. In "receiver" mode without hasSender, summary
                    // mode is used and only the receiver is filled. Any other mode does nothing.
                    if (senderOrReceiver.equals("sender")) {
                        if (hasSender) {
                            checkBoxIsOpen=true;
                            mTxExchange.setVisibility(View.VISIBLE);
                            mRJixinxi.setVisibility(View.GONE);
                            senderMessage.setVisibility(View.VISIBLE);
                            mCheckboxSenderLinearlayout.setVisibility(View.VISIBLE);
                            // The flag and views are set before initData, so its response sees
                            // checkBoxIsOpen true and keeps the parsed sender.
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
                            } else {
                                etSenderXingming.setText(senderMan);
                            }

                            if (Util.isEmpty(senderManPhone)) {
                                etSenderHaoma.setText("");
                            } else {
                                etSenderHaoma.setText(senderManPhone);
                            }

                            // This local String hides the sender field inside this branch, so the
                            // Address object is reached through BillSimplePictureActivity.this.
                            // The setText calls above already wrote the name and number into it
                            // through the watchers.
                            String sender = "";
                            if (!Util.isEmpty(senderProvince)) {
                                sender = senderProvince + " ";
                                BillSimplePictureActivity.this.sender.setProvince(senderProvince);
                            }else{
                                BillSimplePictureActivity.this.sender.setProvince("");
                            }
                            if (!Util.isEmpty(senderCity)) {
                                sender = sender + senderCity + " ";
                                BillSimplePictureActivity.this.sender.setCity(senderCity);
                            }else{
                                BillSimplePictureActivity.this.sender.setCity("");
                            }
                            // A missing part is stored as an empty string. A parse without a
                            // district therefore leaves getDistrict empty, and submit stops with
                            // the district toast until the region picker sets it.
                            if (!Util.isEmpty(senderArea)) {
                                sender = sender + senderArea;
                                BillSimplePictureActivity.this.sender.setDistrict(senderArea);
                            }else{
                                BillSimplePictureActivity.this.sender.setDistrict("");
                            }
                            if (!Util.isEmpty(sender)) {
                                etSenderDiqu.setText(sender);
                            }else{
                                etSenderDiqu.setText("");
                            }
                            if (Util.isEmpty(senderManAddress)) {
                                etSenderDizhi.setText("");
                            } else {
                                etSenderDizhi.setText(senderManAddress);
                            }

                            if (Util.isEmpty(receiverMan)) {

                                jijianxingming.setText("");
                            } else {
                                jijianxingming.setText(receiverMan);
                            }

                            if (Util.isEmpty(receiverManPhone)) {

                                jijianhaoma.setText("");
                            } else {
                                jijianhaoma.setText(receiverManPhone);
                            }
                            String receiver = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                receiver = receiverProvince + " ";
                                BillSimplePictureActivity.this.receiver.setProvince(receiverProvince);
                            }else {
                                BillSimplePictureActivity.this.receiver.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                receiver = receiver + receiverCity + " ";
                                BillSimplePictureActivity.this.receiver.setCity(receiverCity);
                            }else{
                                BillSimplePictureActivity.this.receiver.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                receiver = receiver + receiverArea;
                                BillSimplePictureActivity.this.receiver.setDistrict(receiverArea);
                            }else {
                                BillSimplePictureActivity.this.receiver.setDistrict("");
                            }
                            // When all three receiver parts are missing, the region text is left
                            // as it was, while the receiver object's parts were just set to empty
                            // strings.
                            if (!Util.isEmpty(receiver)) {
                                jijiandiqu.setText(receiver);
                            }
                            if (Util.isEmpty(receiverManAddress)) {
                                jijiandizhi.setText("");
                            } else {
                                jijiandizhi.setText(receiverManAddress);
                            }

                            if (Util.isEmpty(remark)) {
                                commentText.setText("");
                            } else {
                                commentText.setText(remark);
                            }
                        } else {
                            // This branch uses the same editable mode, but the one party found is
                            // treated as the sender.
                            checkBoxIsOpen=true;
                            mTxExchange.setVisibility(View.VISIBLE);
                            mRJixinxi.setVisibility(View.GONE);
                            senderMessage.setVisibility(View.VISIBLE);
                            mCheckboxSenderLinearlayout.setVisibility(View.VISIBLE);
                            initData();
                            String receiverMan = response.getReceiverMan();
                            String receiverManPhone = response.getReceiverManPhone();
                            String receiverProvince = response.getReceiverProvince();
                            String receiverCity = response.getReceiverCity();
                            String receiverArea = response.getReceiverArea();
                            String receiverManAddress = response.getReceiverManAddress();
                            String remark = response.getRemark();
                            // The receiver values from the response are written into the sender
                            // inputs and sender's region parts.
                            if (Util.isEmpty(receiverMan)) {

                                etSenderXingming.setText("");
                            } else {
                                etSenderXingming.setText(receiverMan);
                            }

                            if (Util.isEmpty(receiverManPhone)) {

                                etSenderHaoma.setText("");
                            } else {
                                etSenderHaoma.setText(receiverManPhone);
                            }
                            String sender = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                sender = receiverProvince + " ";
                                BillSimplePictureActivity.this.sender.setProvince(receiverProvince);
                            }else{
                                BillSimplePictureActivity.this.sender.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                sender = sender + receiverCity + " ";
                                BillSimplePictureActivity.this.sender.setCity(receiverCity);
                            }else{
                                BillSimplePictureActivity.this.sender.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                sender = sender + receiverArea;
                                BillSimplePictureActivity.this.sender.setDistrict(receiverArea);
                            }else {
                                BillSimplePictureActivity.this.sender.setDistrict("");
                            }
                            if (!Util.isEmpty(sender)) {
                                etSenderDiqu.setText(sender);
                            }else {
                                etSenderDiqu.setText("");
                            }
                            if (Util.isEmpty(receiverManAddress)) {

                                etSenderDizhi.setText("");
                            } else {
                                etSenderDizhi.setText(receiverManAddress);
                            }


                            // The receiver inputs are emptied, and the watchers write those empty
                            // values into receiver. This forces the user to enter the receiver
                            // before submitting.
                            jijianxingming.setText("");

                            jijianhaoma.setText("");

                            // No local variable named receiver exists in this branch, so this
                            // refers to the receiver field. Its region parts are cleared to match
                            // the empty region text.
                            receiver.setProvince("");
                            receiver.setCity("");
                            receiver.setDistrict("");
                            jijiandiqu.setText("");
                            jijiandizhi.setText("");
                            if (Util.isEmpty(remark)) {
                                commentText.setText("");
                            } else {
                                commentText.setText(remark);
                            }
                        }
                    }else if(senderOrReceiver.equals("receiver")){
                        // Handled the same way as the "sender" mode case with hasSender: editable
                        // mode with both parties filled.
                        if (hasSender) {
                            checkBoxIsOpen=true;
                            mTxExchange.setVisibility(View.VISIBLE);
                            mRJixinxi.setVisibility(View.GONE);
                            senderMessage.setVisibility(View.VISIBLE);
                            mCheckboxSenderLinearlayout.setVisibility(View.VISIBLE);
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
                            } else {
                                etSenderXingming.setText(senderMan);
                            }

                            if (Util.isEmpty(senderManPhone)) {

                                etSenderHaoma.setText("");
                            } else {
                                etSenderHaoma.setText(senderManPhone);
                            }
                            String sender = "";
                            if (!Util.isEmpty(senderProvince)) {
                                sender = senderProvince + " ";
                                BillSimplePictureActivity.this.sender.setProvince(senderProvince);
                            }else{
                                BillSimplePictureActivity.this.sender.setProvince("");
                            }
                            if (!Util.isEmpty(senderCity)) {
                                sender = sender + senderCity + " ";
                                BillSimplePictureActivity.this.sender.setCity(senderCity);
                            }else{
                                BillSimplePictureActivity.this.sender.setCity("");
                            }
                            if (!Util.isEmpty(senderArea)) {
                                sender = sender + senderArea;
                                BillSimplePictureActivity.this.sender.setDistrict(senderArea);
                            }else{
                                BillSimplePictureActivity.this.sender.setDistrict("");
                            }
                            if (!Util.isEmpty(sender)) {
                                etSenderDiqu.setText(sender);
                            }else {
                                etSenderDiqu.setText("");
                            }
                            if (Util.isEmpty(senderManAddress)) {

                                etSenderDizhi.setText("");
                            } else {
                                etSenderDizhi.setText(senderManAddress);
                            }


                            if (Util.isEmpty(receiverMan)) {

                                jijianxingming.setText("");
                            } else {
                                jijianxingming.setText(receiverMan);
                            }

                            if (Util.isEmpty(receiverManPhone)) {

                                jijianhaoma.setText("");
                            } else {
                                jijianhaoma.setText(receiverManPhone);
                            }
                            String receiver = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                receiver = receiverProvince + " ";
                                BillSimplePictureActivity.this.receiver.setProvince(receiverProvince);
                            }else{
                                BillSimplePictureActivity.this.receiver.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                receiver = receiver + receiverCity + " ";
                                BillSimplePictureActivity.this.receiver.setCity(receiverCity);
                            }else{
                                BillSimplePictureActivity.this.receiver.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                receiver = receiver + receiverArea;
                                BillSimplePictureActivity.this.receiver.setDistrict(receiverArea);
                            }else{
                                BillSimplePictureActivity.this.receiver.setDistrict("");
                            }
                            if (!Util.isEmpty(receiver)) {
                                jijiandiqu.setText(receiver);
                            }
                            if (Util.isEmpty(receiverManAddress)) {
                                jijiandizhi.setText("");
                            } else {
                                jijiandizhi.setText(receiverManAddress);
                            }


                            if (Util.isEmpty(remark)) {
                                commentText.setText("");
                            } else {
                                commentText.setText(remark);
                            }
                        }else{
                            // Summary mode: the editable sender block and swap link are hidden and
                            // the "add sender" prompt is shown. initData then supplies the default
                            // sender, if one is available.
                            checkBoxIsOpen=false;
                            mTxExchange.setVisibility(View.GONE);
                            mRJixinxi.setVisibility(View.VISIBLE);
                            senderMessage.setVisibility(View.GONE);
                            mCheckboxSenderLinearlayout.setVisibility(View.GONE);
                            // The request starts while the receiver fields are filled below, so
                            // the sender summary is filled only when the init response arrives.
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
                            } else {
                                jijianxingming.setText(receiverMan);
                            }

                            if (Util.isEmpty(receiverManPhone)) {

                                jijianhaoma.setText("");
                            } else {
                                jijianhaoma.setText(receiverManPhone);
                            }
                            String receiver = "";
                            if (!Util.isEmpty(receiverProvince)) {
                                receiver = receiverProvince + " ";
                                BillSimplePictureActivity.this.receiver.setProvince(receiverProvince);
                            }else{
                                BillSimplePictureActivity.this.receiver.setProvince("");
                            }
                            if (!Util.isEmpty(receiverCity)) {
                                receiver = receiver + receiverCity + " ";
                                BillSimplePictureActivity.this.receiver.setCity(receiverCity);
                            }else{
                                BillSimplePictureActivity.this.receiver.setCity("");
                            }
                            if (!Util.isEmpty(receiverArea)) {
                                receiver = receiver + receiverArea;
                                BillSimplePictureActivity.this.receiver.setDistrict(receiverArea);
                            }else{
                                BillSimplePictureActivity.this.receiver.setDistrict("");
                            }
                            // As in the other branches, an all-empty region leaves the existing
                            // text in jijiandiqu.
                            if (!Util.isEmpty(receiver)) {
                                jijiandiqu.setText(receiver);
                            }
                            if (Util.isEmpty(receiverManAddress)) {
                                jijiandizhi.setText("");
                            } else {
                                jijiandizhi.setText(receiverManAddress);
                            }


                            if (Util.isEmpty(remark)) {
                                commentText.setText("");
                            } else {
                                commentText.setText(remark);
                            }
                        }
                    }else{
                        // A mode other than "sender" or "receiver" leaves the form, flags and
                        // views unchanged.
                        return;
                    }

                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimplePictureActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimplePictureActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(parseImageRequest, callBack, handler);
    }

    /**
     * Scales by 0.9 in each pass until the width is at most 512 and the height at most 1024. A
     * 1080×1920 photo needs about eight passes and ends near 465×826. The result then goes through
     * a JPEG quality-60 round trip, and any failure returns the input unchanged.
     */
    private Bitmap comp(Bitmap image) {
        try {
            Matrix matrix = new Matrix();
            Bitmap bitmap = image;
            // An image already within both limits skips the loop and is only recompressed.
            while (bitmap.getWidth() > 512 || bitmap.getHeight() > 1024) {
                matrix.setScale(0.9f, 0.9f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
            // The quality-60 round trip makes the bitmap sent to the server carry the same JPEG
            // loss as the stored file.
            bitmap = compressBmpToFile(bitmap);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets the original image, which convert2Gray then processes at
            // full size.
            return image;
        }
    }

    /**
     * Compresses the bitmap to JPEG in memory, writes the bytes to a timestamp-named file under
     * PATH, and decodes that file back, so the returned bitmap is the recompressed image. If any
     * step throws, such as a storage write failure, the original bitmap is returned.
     */
    public Bitmap compressBmpToFile(Bitmap bmp) {
        FileOutputStream fos = null;
        try {
            // The JPEG bytes are built fully in memory first, so the file is written in a single
            // write call.
            ByteArrayOutputStream baos = new  ByteArrayOutputStream();
            //1、质量压缩到baos
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            //2、文件命名
            long tsLong = System.currentTimeMillis();
            // The file name comes from formatting the current time. Any existing file with that
            // name is deleted before the new bytes are written.
            String timeStamp = new SimpleDateFormat("").format(tsLong);
            String filename = timeStamp + ".JPEG";
            File dir = new File(PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File pictureFile = new File(PATH, filename);
            // The delete is done before the write, so the new FileOutputStream creates a fresh
            // file.
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
            //3、写入file
            try {
                fos = new FileOutputStream(pictureFile);
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            //4、写入file再写入bitmap到内存中
            Bitmap bp = BitmapFactory.decodeFile(pictureFile.getPath());
            // The file remains on storage after it is decoded; this method does not delete it.
            return bp;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including decoding or writing, returns the input unchanged.
            return bmp;
        }
    }

    /**
     * Same steps as compressBmpToFile but at quality 100, returning the File instead of a decoded
     * bitmap. IOExceptions reach the caller instead of being caught.
     */
    public File saveBmpToFile(Bitmap bmp) throws IOException{
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        //1、质量压缩到baos
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //2、文件命名
        long tsLong = System.currentTimeMillis();
        String timeStamp = new SimpleDateFormat("").format(tsLong);
        String filename = timeStamp + ".JPEG";
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File pictureFile = new File(PATH, filename);
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        //3、写入file
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        return pictureFile;
    }

    /**
     * 转换为黑白图
     */
    private Bitmap convert2Gray(Bitmap bm) {
        // 创建一张不染色的黑白图(使用ARGB_8888)
        Bitmap bmpGray = null;
        // The input is drawn onto a new ARGB_8888 bitmap of the same size, so the input bitmap
        // itself is left unchanged.
        bmpGray = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // ColorMatrix.setSaturation(0)表示按彩色改变量为0的比例来绘制图像，
        //也就是丢弃了所有的彩色，只留下了亮度(luminance)，图像自然就成了黑白的。
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        // Drawing through the color filter is what removes the color. The output keeps the
        // source's width and height.
        canvas.drawBitmap(bm, 0, 0, paint);
        return bmpGray;

    }
    /**
     * Bitmap转换为字节数组
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // JPEG at quality 100, returned as raw bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * Bitmap转换为String
     */
    public static String image2base64(Bitmap bitmap) {
        // Returns null for a null bitmap or when an IOException is caught. Otherwise it returns
        // the quality-100 JPEG bytes as single-line Base64, the format base64ToText sends.
        String string = null;
        ByteArrayOutputStream bStream = null;

        // A null bitmap skips all the work and returns null. base64ToText then sends a request
        // whose base64 is null.
        if (bitmap != null) {
            try {
                bStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                bStream.flush();
                bStream.close();
                byte[] bytes = bStream.toByteArray();
                // The stream is flushed and closed before toByteArray. Closing a
                // ByteArrayOutputStream has no effect on its buffer, so the bytes are still
                // available, and the second close in finally also has no effect.
                string = Base64.encodeToString(bytes,Base64.NO_WRAP);

                /**
                 1、Base64.DEFAULT：默认模式，会出现\n
                 2、Base64.URL_SAFE：用于url路径传递（url地方\n会被干掉）
                 3、Base64.NO_WRAP：去掉\n
                 */

            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                if(bStream != null){
                    try {
                        bStream.flush();
                        bStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return string;
    }
    @Override
    public void onRefresh() {//下拉刷新
        // Refreshing resends the stored image text under the same condition onCreate used. The
        // parse result then overwrites the form, including any edits made since.
        if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(senderOrReceiver)){
            base64ToText(base64, senderOrReceiver);  //重新解析图片数据
        }
        // The swipe indicator stops right away, and the progress dialog from base64ToText shows
        // that the request is running.
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request made by bindShoppingCodeCircle. When the user grants it,
        // the scanner opens with the same extras and flags as the direct path, and this screen
        // closes.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtras(bundle);
                intent.setClass(BillSimplePictureActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // A denial is passed to BaseActivity's deniedPermission with a message about the
                // camera permission, and the form stays open.
                deniedPermission(android.Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
            }
        }
    }

    /**
     * Frees a bitmap's pixels unless it is null or already recycled. Once recycled, a bitmap must
     * not be drawn again.
     */
    public void distoryBitmap(Bitmap bt) {
        if (bt == null || bt.isRecycled())
            return;
        bt.recycle();

    }

    /**
     * Listener for the multi-copy confirm dialog in editable mode. After dismissing the dialog it
     * repeats the single-copy steps: disable tijiao, save the sender, then print or start a
     * Bluetooth connection.
     */
    final NoDoubleClickListener doPrintMultipleWithSaveSender = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View view) {
            // The dialog is dismissed first so it is gone before the progress dialogs and any
            // error toasts appear.
            confirmDismiss();
            tijiao.setEnabled(false);
            tijiao.setText("");
            save(BillSimplePictureActivity.this.sender);  //保存寄件人
            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    hprtBlueToothService.connect(BillSimplePictureActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimplePictureActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };  //保存寄件人信息

    /**
     * Summary-mode counterpart of the listener above. It skips the sender save because that sender
     * came from the server or the address manager.
     */
    final NoDoubleClickListener doPrintMultipleWithoutSaveSender = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            tijiao.setEnabled(false);
            tijiao.setText("");
            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    hprtBlueToothService.connect(BillSimplePictureActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimplePictureActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };  //不保存寄件人信息

    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {
    }

    @Override
    public void callback() {
        // Called by the Bluetooth service listener registered in onCreate. It continues with
        // beforePrint, the step the submit handlers skip while they start a connection.
        beforePrint();

    }

    @Override
    public void callback(List<Long> list) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false, so messages posted to handler are not consumed here.
        return false;
    }

}
