/*
 * Runs a scan-and-print screen that takes waybill codes from the camera, from a scanner that types
 * into a keyboard-less text field, or from a Bluetooth SPP scan gun. Each code is checked with the
 * server and added to an application-wide list of at most 50 entries. The list is then printed in
 * one batch, either on a network printer picked from the server's printer list or on a Bluetooth
 * printer. A second pager tab switches to return/change/mismatch mode: a scanned code only becomes
 * the application's mail number, and one of three business requests then opens the change screen.
 * Camera decoding runs one frame at a time and resumes only when a TimeCount finishes or decoding
 * throws. resultString and preResultString are shared by every input path to suppress repeated
 * handling of the same code.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.FindRealOrder4PrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetShippingOrderSpecialBizRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintRealOrderRequest;
import com.sydelix.logistics.mobile.protocol.response.order.FindRealOrder4PrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintByDeliveryCodeResponse;
import com.sydelix.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.sydelix.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.adapter.ScanShoppingCodeAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.DensityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.shoppingcode.ScanShoppingCode;
import com.sydelix.mobile.module.sppScanGun.BluetoothSppTool;
import com.sydelix.mobile.module.sppScanGun.SensorScanGunListener;
import com.sydelix.mobile.module.sppScanGun.SppDeviceListActivity;
import com.sydelix.mobile.module.utils.SpUtil;
import com.sydelix.mobile.module.utils.StateBarUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.zxingScanCode.ZxingCameraPreview;
import com.sydelix.mobile.module.zxingScanCode.ZxingDecodeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 扫码打印页面
 */
public class ZxingCapturePrintActivity extends BaseActivity implements
        HPRTBlueToothService.OnCallBackListener, SensorScanGunListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a print-lookup
     * result from the two search screens, so they must stay distinct.
     */
    private static final int SMART_SEARCH_PARAMETER = 0;
    private static final int FIND_REAL_ORDER_4_PRINT_REPONSE = 1;
    private static final int SMART_SEARCH_CHANGE_ORDER = 2;
    /**
     * Vibration length in milliseconds, used by playVibrate when a scan is rejected.
     */
    private static final long VIBRATE_DURATION = 200L;
    private ListView myListView;

    private TextView tvCountDownTimer;
    private TextView mChangeOrderTextview;
    private TextView mReturnOrderTextview;
    private TextView mWrongOrderTextview;
    private TextView mSitecodeViewtext;
    private TextView mReturnChangeWrongTextview;
    private TextView mAttachPrinterTextview;
    private EditText mRlsousuoView2;
    private TextView mRlsousuoView1;
    private TextView shoppingCodeScanedText;
    private TextView mBatchPrintTextview;
    private RelativeLayout shoppingCodeScanedPrint;
    private RelativeLayout shoppingcodeScanedPrintEmpty;
    private Result result;
    private boolean isFlashOpen = false;
    private ZxingCameraPreview mCameraPreview;
    private ImageView openflash;
    private ImageView mOneCodeImageview;
    private ImageView mQrCodeImageview;
    private ImageView sppBluetoothImageview;
    private ImageView mBluetoothPrinterImageview;
    private LinearLayout mFlashlightOffLinearLayout;
    private LinearLayout mFlashlightOpenLinearLayout;
    private RelativeLayout mAttachPrinterRelativelayout;
    private TextView mFirstTitle;
    private TextView mSecondTitle;
    /**
     * resultType and deliveryCode are saved from a NORMAL_WAYBILL lookup before
     * RecordOrderActivity opens, because onActivityResult needs them to build the list entry when
     * that screen returns.
     */
    private ValidateDeliveryCodeResultType resultType;
    private String deliveryCode;
    private FrameLayout mPreview;

    /**
     * The code currently being handled, whatever the input source; every new scan overwrites it
     * before it is checked.
     */
    private String resultString;
    private PlanarYUVLuminanceSource source;
    /**
     * False on the print tab (page 0), true on the return/change tab (page 1). It is mirrored in a
     * boolean preference so the tab survives a restart, and it decides what a scanned code does.
     */
    private boolean isReturnOrder = false;

    private BluetoothSppTool bluetoothSppTool;

    /**
     * Server print commands from the last Bluetooth print that got a response; the attach-print
     * button resends these, and it stays empty until such a print has happened.
     */
    private String serverGloblePrintRequest;

    /**
     * 相机预览裁剪区域
     */
    private Rect mFrameRect = null;
    private SensorManager mSensorManager;
    private Sensor ligthSensor;
    private ViewPager viewPager;
    /**
     * Holds exactly the two inflated pages; the pager adapter's count and positions come from this
     * list.
     */
    private List<View> viewList = new ArrayList<View>();
    private View firstPage, secondPage;
    /**
     * Passed to every doNetwork call; onDestroy clears all its pending messages and callbacks.
     */
    private Handler handler = new Handler();
    private ModuleApplication app;
    private HPRTBlueToothService hprtBlueToothService;
    /**
     * The last code whose TimeCount has ticked. When it equals resultString, repeat handling
     * (progress dialog, vibration, on-screen message) is skipped, so one code held under the
     * camera is not processed again every frame.
     */
    private String preResultString = "";
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Screen size in pixels, filled once in onCreate; setPreviewSize uses it to map the preview
     * view's screen position into camera-frame coordinates.
     */
    private Point screenPoint;
    /**
     * Rebuilt by each updateUI call. Its count is the list size that the 50-order cap and the
     * print and empty checks read, so updateUI must follow every change to app.getList().
     */
    private ScanShoppingCodeAdapter adapter;
    /**
     * Position in app.getList() of the entry awaiting delete confirmation. It is set in
     * onCheckShoppingCodeDelete and read by doDelete.
     */
    private int mDeleteIndex;

    /**
     * Receives one camera frame per oneShotPreviewFrame request. A new frame is asked for only on
     * empty data, on a throw, or when a TimeCount finishes, so decoding stays paused while a
     * scanned code is being handled.
     */
    ZxingCameraPreview.OnPreviewFrameListener previewFrameListener = new ZxingCameraPreview.OnPreviewFrameListener() {
        @Override
        public void onPreviewFrame(byte[] data, int width, int height) {
            // A missing or empty frame cannot be decoded; ask for the next one at once so the loop
            // keeps running.
            if (data == null || data.length == 0) {
                scheduleNext();
                return;
            }
            // Same size as the input. Only the first width*height bytes (the luminance plane) are
            // rotated below, and the rest stays zero, which the luminance source never reads.
            final byte[] d = new byte[data.length];
            try {
                // 将预览帧旋转90度
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Rotates the luminance plane 90 degrees clockwise into a buffer whose
                        // width is the old height. Example with width 4 and height 2: pixel
                        // x=0,y=0 goes to 0*2+2-0-1=1 (row 0, column 1), and pixel x=3,y=1 goes to
                        // 3*2+2-1-1=6 (row 3, column 0).
                        d[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // Width and height are swapped because the buffer is now rotated. The crop
                // rectangle is computed only on the first frame after mFrameRect is reset.
                setPreviewSize(height, width);
                // Restricts decoding to mFrameRect, the part of the rotated frame behind the
                // on-screen preview window, instead of the whole image.
                source = new PlanarYUVLuminanceSource(d, height, width,
                        mFrameRect.left, mFrameRect.top, mFrameRect.width(),
                        mFrameRect.height(), false);
                // When no code is found, decoding throws, and that exception lands in the catch
                // below, which asks for another frame.
                result = ZxingDecodeUtil.decode(source);
                resultString = result.getText().toString().trim();
                // A decoded but blank text still starts a TimeCount, whose finish asks for the
                // next frame.
                if (resultString.equals("")) {
                    TimeCount timeCount = new TimeCount("对不起，无法识别！");
                    timeCount.start();
                } else {
                    // Neither branch requests a frame directly. In print mode the lookup callbacks
                    // start the TimeCount that resumes scanning, and in return mode the TimeCount
                    // below does it.
                    if (!isReturnOrder) {
                        //调用扫码处理逻辑
                        scanCodeAfterWhatEvent();
                    } else {
                        // In return mode the code is only stored as the application's mail number
                        // and shown on the second page. The empty TimeCount then beeps once for a
                        // new code and resumes scanning.
                        app.setMailNo(resultString);
                        mSitecodeViewtext.setText(app.getMailNo());
                        mRlsousuoView2.setText("");
                        TimeCount timeCount = new TimeCount("");
                        timeCount.start();
                    }
                }
            } catch (Throwable e) {
                // Any failure, including not finding a code, skips this frame and requests the
                // next, so the loop never stops on a bad frame.
                scheduleNext();
                if (NotFoundException.class.isInstance(e)) {
                }
            }
        }

        @Override
        public void onStartPreview() {
            // The first frame request after the preview starts; from then on the loop sustains
            // itself through scheduleNext.
            scheduleNext();
        }
    };

    /***************Activity工具方法**************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables hardware acceleration and keeps the screen on while scanning; the status bar is
        // hidden after the layout is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //屏幕常亮，禁止休眠
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture_print_barcode);
        StateBarUtil.setStatusBarHidden(getWindow(), true);

        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Measured once; setPreviewSize divides by these values, so they must be set before the
        // first frame arrives.
        screenPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenPoint);

        // initView must run before initData, because initData hands the pages inflated by initView
        // to the pager and sets listeners on views it found.
        init();
        initView();// 初始化视图
        initData();// 初始化数据

        // The attach-print button stays hidden until a Bluetooth batch print gets a response and
        // sets serverGloblePrintRequest.
        mAttachPrinterRelativelayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checks the camera permission each time the screen resumes, because the preview needs it.
        deniedPermission(Manifest.permission.CAMERA,
                "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);

        // Re-enables the batch print button, since a print left mid-way (for example, by leaving
        // the screen during a Bluetooth connect) could have left it disabled.
        shoppingCodeScanedPrint.setEnabled(true);
        mBatchPrintTextview.setText("");

        // Reloads the persisted tab mode. setTab below reads the same preference again and moves
        // the pager to match.
        isReturnOrder = Util
                .getBooleanPreferences(
                        "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                        this);
        if (!isReturnOrder) {
            mRlsousuoView1.setText("");
        } else {
            mRlsousuoView1.setText("");
        }

        setTab();
        // The Bluetooth printer icon shows only when the printer service reports Bluetooth mode,
        // which is also what makes doPrint take the Bluetooth path.
        if (hprtBlueToothService.isBluetooth()) {
            mBluetoothPrinterImageview.setVisibility(View.VISIBLE);
        } else {
            mBluetoothPrinterImageview.setVisibility(View.GONE);
        }
        /*****************************************页面头部的智能搜索**********************************************/
        mRlsousuoView2.setInputType(InputType.TYPE_NULL);// 禁止弹出系统输入框
        // Opens the search screen with a cache key and request code matched to the current tab;
        // onActivityResult sends the chosen code to a lookup or to the mail number.
        mRlsousuoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReturnOrder) {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this,
                            SmartSearchActivity.class);
                    intent.putExtra("cacheParameter", "cachePrint");
                    startActivityForResult(intent, SMART_SEARCH_PARAMETER);
                } else {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this,
                            SmartSearchActivity.class);
                    intent.putExtra("cacheParameter", "cacheChangeOrder");
                    startActivityForResult(intent, SMART_SEARCH_CHANGE_ORDER);
                }
                // Clears both remembered codes so the code that comes back from the search is
                // treated as new, not as a repeat.
                tvCountDownTimer.setText("");
                mRlsousuoView2.setText("");
                resultString = "";
                preResultString = "";
            }
        });
        /***********************************红外扫描功能*************************/
        mRlsousuoView2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1,
                                          KeyEvent arg2) {
                // The soft keyboard is turned off on this field, so text arrives from a scanner
                // acting as a keyboard and the editor action marks the end of one code. Empty text
                // is ignored in print mode.
                resultString = mRlsousuoView2.getText().toString();
                if (!isReturnOrder) {
                    if (!StringUtil.isEmpty(resultString)) {
                        // The print list is capped at 50 orders; at the cap the code is dropped
                        // and the field is cleared, with no lookup.
                        if (adapter.getCount() >= 50) {
                            // Vibrates only for a code not handled just before, so a repeated scan
                            // at the cap does not vibrate again.
                            if (!preResultString.equals(resultString)) {
                                playVibrate();
                            }
                            TimeCount timeCount = new TimeCount(
                                    "对不起，打印列表中订单数目不能超过50！");
                            timeCount.start();
                            mRlsousuoView2.setText("");
                        } else {
                            shoppingCodeScanCheckEvent(resultString);// 百世快单扫描打印
                        }
                    }
                } else {
                    // In return mode the typed code replaces the mail number used by the
                    // return/change/mismatch requests.
                    app.setMailNo(resultString);
                    mSitecodeViewtext.setText(app.getMailNo());
                    mRlsousuoView2.setText("");
                }
                // Returning true consumes the action, so the field keeps the input and no default
                // handling runs.
                return true;
            }
        });

        /*******************摄像头扫描功能************************/
        if (isFlashOpen) {
            // The torch is off after onPause, so the flag is reset here to keep the toggle below
            // in step with the camera.
            isFlashOpen = false;
        }
        // Toggles the torch and swaps the icon, keeping isFlashOpen in step with what setFlashMode
        // last asked for.
        openflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isFlashOpen) {
                    turnOnFlash();
                    openflash.setImageResource(R.drawable.flash_on);
                    isFlashOpen = true;
                } else {
                    turnOffFlash();
                    openflash.setImageResource(R.drawable.flash_off);
                    isFlashOpen = false;
                }
            }
        });

        //更新UI--打印列表
        updateUI(app.getList());

        //批量打印事件
        shoppingCodeScanedPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A print needs at least one queued order; otherwise only a toast is shown. The
                // confirm dialog runs doPrint.
                if (adapter.getCount() == 0) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "打印列表中没有订单数据！", Toast.LENGTH_SHORT).show();
                } else {
                    confirm("确定要打印列表中的" + adapter.getCount() + "", doPrint);
                }
            }
        });
        //打印底单事件
        mAttachPrinterRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored template defaults to bluetooth_template_160_76, and that template
                // refuses the attach print, so that print runs only when another template is
                // stored.
                String curTemplateType = SpUtil.getString(ZxingCapturePrintActivity.this,
                        "bluetooth_template",
                        "bluetooth_template_160_76");
                if (TextUtils.equals(curTemplateType, "bluetooth_template_160_76")) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "只有一联单可以打印底单！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // An attach print resends serverGloblePrintRequest, so it needs an earlier
                // Bluetooth batch print that returned commands.
                if (TextUtils.isEmpty(serverGloblePrintRequest)) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "没有成功打印的订单！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    confirm("", doAttachPrint);
                }
            }
        });
        //清空打印列表事件
        shoppingcodeScanedPrintEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing the list asks for confirmation through doEmpty; an empty list only gets
                // a toast.
                if (adapter.getCount() != 0) {
                    confirm("警告：列表中的" + adapter.getCount()
                            + "", doEmpty);
                } else
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "打印列表中没有订单数据！", Toast.LENGTH_SHORT).show();
            }
        });

        // Registers this screen to receive onScanSuccess from the shared SPP tool; onPause sets
        // the receiver back to null.
        bluetoothSppTool = BluetoothSppTool.getDefault();
        bluetoothSppTool.setScanGunIView(this);

    }

    /**
     * Finds the views, creates the printer service, and sets up the camera crop mode and the light
     * sensor; initData depends on firstPage and secondPage being inflated here.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mCameraPreview = (ZxingCameraPreview) findViewById(R.id.activity_capture_cameraPreview);
        mPreview = (FrameLayout) findViewById(R.id.activity_capture_previewView);
        openflash = (ImageView) findViewById(R.id.open_flash);
        mRlsousuoView1 = (TextView) findViewById(R.id.rlsousuo_view1);
        mRlsousuoView2 = (EditText) findViewById(R.id.rlsousuo_view2);
        mOneCodeImageview = (ImageView) findViewById(R.id.one_code_imageview);
        mQrCodeImageview = (ImageView) findViewById(R.id.qr_code_imageview);
        sppBluetoothImageview = (ImageView) findViewById(R.id.spp_bluetooth_imageview);
        mBluetoothPrinterImageview = (ImageView) findViewById(R.id.bluetooth_printer_imageview);
        mFirstTitle = (TextView) findViewById(R.id.first_title);//按页面初始化TextView组件
        mSecondTitle = (TextView) findViewById(R.id.second_title);

        //获取页面布局layOut
        LayoutInflater mInflater = getLayoutInflater();
        // The pages are inflated without a parent; the pager adapter adds and removes them as it
        // needs.
        firstPage = mInflater.inflate(
                R.layout.activity_capture_print_barcode_first_layout, null);
        secondPage = mInflater.inflate(
                R.layout.activity_capture_print_barcode_second_layout, null);

        /********************************firstPage布局*****************************************/
        myListView = (ListView) firstPage.findViewById(R.id.scan_shopping_code_list);
        shoppingCodeScanedText = (TextView) firstPage
                .findViewById(R.id.shopping_code_scaned_text);
        shoppingCodeScanedPrint = (RelativeLayout) firstPage
                .findViewById(R.id.shopping_code_scaned_print);
        shoppingcodeScanedPrintEmpty = (RelativeLayout) firstPage
                .findViewById(R.id.shopping_code_scaned_print_empty);
        mAttachPrinterRelativelayout = (RelativeLayout) firstPage.findViewById(R.id.attach_printer_relativelayout);
        mAttachPrinterTextview = (TextView) firstPage.findViewById(R.id.attach_printer_textview);
        tvCountDownTimer = (TextView) firstPage
                .findViewById(R.id.activity_capture_tvCountDownerTimer);

        /***********************************secondPage布局***********************************/
        mReturnChangeWrongTextview = (TextView) secondPage.findViewById(R.id.return_change_wrong_textview);
        mSitecodeViewtext = (TextView) secondPage.findViewById(R.id.sitecode_viewtext);
        mReturnOrderTextview = (TextView) secondPage.findViewById(R.id.return_order_textview);
        mChangeOrderTextview = (TextView) secondPage.findViewById(R.id.change_order_textview);
        mWrongOrderTextview = (TextView) secondPage.findViewById(R.id.wrong_order_textview);

        // The application object holds the shared order list and mail number; the printer service
        // reports back through this activity's callback methods.
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        hprtBlueToothService.setOnCallBackListener(this);

        //code 上的准备工作
        mCameraPreview.setUseAutoFocus(true);
        mCameraPreview.setOnPreviewFrameListener(previewFrameListener);
        // Restores the 1-D or 2-D crop mode saved in preferences. Either setter also resets
        // mFrameRect, so the next frame recomputes the crop.
        boolean oneCode = Util.getBooleanPreferences("Zxing.Capture.Is.One.Code", this);
        if (oneCode) {
            setOCFragmeRect();
        } else {
            setQRFrameRect();
        }

        mOneCodeImageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setOCFragmeRect();
            }
        });
        mQrCodeImageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setQRFrameRect();
            }
        });

        // 光传感器切换闪光灯事件
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        ligthSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Devices without a light sensor never call onSensorChanged, so the flashlight prompt
        // stays as the layout sets it.
        if (ligthSensor != null) {
            mSensorManager.registerListener(this, ligthSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        mFlashlightOffLinearLayout = (LinearLayout) findViewById(R.id.flashlight_off_LinearLayout);
        mFlashlightOpenLinearLayout = (LinearLayout) findViewById(R.id.flashlight_open_LinearLayout);
        // The two layouts act as a one-tap torch switch. The off layout shows in low light,
        // tapping it turns the torch on and shows the open layout, and tapping that turns the
        // torch off.
        mFlashlightOffLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mFlashlightOffLinearLayout.setVisibility(View.GONE);
                mFlashlightOpenLinearLayout.setVisibility(View.VISIBLE);
                turnOnFlash();
                openflash.setImageResource(R.drawable.flash_on);
                isFlashOpen = true;
            }
        });
        mFlashlightOpenLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mFlashlightOffLinearLayout.setVisibility(View.VISIBLE);
                mFlashlightOpenLinearLayout.setVisibility(View.GONE);
                turnOffFlash();
                openflash.setImageResource(R.drawable.flash_off);
                isFlashOpen = false;
            }
        });

        mBatchPrintTextview = (TextView) firstPage
                .findViewById(R.id.batch_print_textview);

        /*****************************自带智能扫描枪*************************/
        sppBluetoothImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlsousuoView2.setText("");
                resultString = "";
                preResultString = "";
                // Coarse location is checked before the SPP device list opens. The request uses
                // code 1, which onRequestPermissionsResult matches to open the list once the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(ZxingCapturePrintActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ZxingCapturePrintActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                } else {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, SppDeviceListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化要展示的的数据
     */
    private void initData() {
        // Page order matters: index 0 is the print list and index 1 is the return/change page,
        // matching the positions that isReturnOrder is tied to.
        viewList.add(firstPage);// 添加页面
        viewList.add(secondPage);

        //获取铃声
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // SoundPool.load is asynchronous, so a beep asked for before loading finishes may not
        // play.
        soundId = soundPool.load(this, R.raw.beep, 1);

        // A plain view pager over viewList; isViewFromObject works because instantiateItem returns
        // the page view itself as its key.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup view, int position) {
                view.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView(viewList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Runs on every scroll callback. It flips isReturnOrder only when the current page
                // and the flag disagree, clears both remembered codes and the inputs, and saves
                // the new mode.
                int position = viewPager.getCurrentItem();
                if (position == 0 && (isReturnOrder)) {
                    isReturnOrder = false;
                    resultString = "";
                    preResultString = "";
                    mRlsousuoView2.setText("");
                    mRlsousuoView1.setText("");
                    Util.saveBooleanPreferences(
                            "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                            false, ZxingCapturePrintActivity.this);
                }
                if (position == 1 && (!isReturnOrder)) {
                    isReturnOrder = true;
                    resultString = "";
                    preResultString = "";
                    mRlsousuoView2.setText("");
                    mRlsousuoView1.setText("");
                    Util.saveBooleanPreferences(
                            "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                            true, ZxingCapturePrintActivity.this);
                }
                // Reapplies tab styling from the saved preference on every scroll event, so the
                // tab colours follow swipes as well as taps.
                setTab();
            }

            @Override
            public void onPageSelected(int position) {
            }

        });
        // Tab title taps move the pager and save the mode; swipes are handled by the scroll
        // listener above.
        enterTab();
        mReturnOrderTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button sends the current mail number with a different business type string;
                // changeOrerInfo passes the type on to ChangeOrderActivity.
                changeOrerInfo("ORDER_BIZ_TYPE_RETURN_DELIVERY");
            }
        });
        mChangeOrderTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOrerInfo("ORDER_BIZ_TYPE_CHANGE_ADDRESS");
            }
        });
        mWrongOrderTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOrerInfo("ORDER_BIZ_TYPE_MISMATCH_PRINT");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @return void
     * @Title: playBeepSound
     * @Description: 播放提示音
     */
    private void playBeepSound() {
        // Plays the loaded beep at full left and right volume, once, at normal rate; it is skipped
        // if the pool was never created.
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * @return void
     * @Title: playVibrate
     * @Description: 扫码时的手机震动
     */
    private void playVibrate() {
        // The vibrator service is fetched lazily on first use and then reused.
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        vibrator.vibrate(VIBRATE_DURATION);
    }

    /**
     * Maps the preview view from screen pixels into the rotated frame's pixels, once per crop
     * reset. Example: screen 1080x1920, frame 720x1280, view at (140,400) sized 800x600 gives
     * vx=93, vy=266, vw=533, vh=400.
     */
    private void setPreviewSize(int sw, int sh) {
        if (mFrameRect == null) {
            int[] loc = new int[2];
            mPreview.getLocationOnScreen(loc);
            int vx = (loc[0] * sw) / screenPoint.x;
            int vy = (loc[1] * sh) / screenPoint.y;
            int vw = (mPreview.getWidth() * sw) / screenPoint.x;
            int vh = (mPreview.getHeight() * sh) / screenPoint.y;
            // In 1-D mode the example gives Rect(93,133,626,666). The top is halved, so the crop
            // starts above the view and ends at its bottom.
            if (Boolean.valueOf(Util.getBooleanPreferences("Zxing.Capture.Is.One.Code", this))) {
                mFrameRect = new Rect(vx, vy / 2, vx + vw, vy + vh);
            } else {
                // In 2-D mode the sides widen around the narrow view. With the same example: left
                // 93*3/4=69, right 93*5/4+533=649, giving Rect(69,133,649,666).
                mFrameRect = new Rect(vx * 3 / 4, vy / 2, vx * 5 / 4 + vw, vy + vh);
            }
        }
    }

    /**
     * 扫枪扫码回调
     */
    @Override
    public void onScanSuccess(final String[] mBarcodeStr) {
        // Scan gun results may arrive off the main thread, so list checks and view updates are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first string of the array is used, and an empty one is ignored.
                resultString = mBarcodeStr[0];
                if (!StringUtil.isEmpty(resultString)) {
                    // Same 50-order cap as the typed-scanner path; here no input field needs
                    // clearing.
                    if (adapter.getCount() >= 50) {
                        if (!preResultString.equals(resultString)) {
                            playVibrate();
                        }
                        TimeCount timeCount = new TimeCount(
                                "对不起，打印列表中订单数目不能超过50！");
                        timeCount.start();
                    } else {
                        shoppingCodeScanCheckEvent(resultString);// 百世快单扫描打印
                    }
                }
            }
        });

    }

    /**
     * 蓝牙状态变化
     */
    @Override
    public void onBluetoothStateChange(int state) {

    }

    /**
     * 连接失败
     *
     * @param message
     */
    @Override
    public void onError(final String message) {
        // 连接失败处理
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connection failures from the printer service are reported as a toast on the UI
                // thread.
                Toast.makeText(ZxingCapturePrintActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }

    @Override
    public void callback(List<Long> orderIds) {

    }

    /**
     * The printer service calls this no-argument callback, for example after doPrint starts a
     * connect, and it runs the Bluetooth batch print of the whole list.
     */
    @Override
    public void callback() {
        scanShoppingCodePrintEvent("bluetooth");
    }

    /********************************* Zxing Code Scan *********************************/

    /**
     * 调用扫码处理逻辑
     */
    private void scanCodeAfterWhatEvent() {
        // Camera-only gate before a lookup. A repeat of the last code just starts a silent
        // TimeCount to resume scanning; at the 50-order cap the code is rejected with a vibration;
        // otherwise the server lookup runs.
        if (!StringUtil.isEmpty(resultString)) {
            if (preResultString.equals(resultString)) {
                TimeCount timeCount = new TimeCount("");
                timeCount.start();
            } else if (adapter.getCount() >= 50) {
                playVibrate();
                TimeCount timeCount = new TimeCount("对不起，打印列表中订单数目不能超过50！");
                timeCount.start();
            } else {
                shoppingCodeScanCheckEvent(resultString);// 百世快单扫描打印
            }
        }
    }

    /**
     * 扫码
     */
    private void scheduleNext() {
        // Asks the preview for exactly one more frame, which arrives in onPreviewFrame; without
        // this call the decode loop stays paused.
        if (mCameraPreview != null) {
            mCameraPreview.oneShotPreviewFrame();
        }
    }

    /*
     * 页面暂停时
     */
    @Override
    protected void onPause() {
        // Detaches the scan gun receiver and turns the torch off, resetting the icon and flag so
        // onResume starts with the torch off.
        super.onPause();
        if (bluetoothSppTool != null){
            bluetoothSppTool.setScanGunIView(null);
        }
        // 页面暂停的时候，关闭闪灯
        turnOffFlash();
        openflash.setImageResource(R.drawable.flash_off);
        isFlashOpen = false;
    }

    /*
     * 当页面将要销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler work, so pending network results are not delivered after the views
        // are gone.
        handler.removeCallbacksAndMessages(null);
        // 停止监听光线传感器
        mSensorManager.unregisterListener(this);
        // 倒计时文字清空
        tvCountDownTimer.setText("");
        // 清空缓存数据
        mRlsousuoView2.setText("");
        resultString = "";
        preResultString = "";

        // Clears the shared mail number so the next visit does not reuse a return/change code from
        // this one.
        app.setMailNo(null);
    }

    /**
     * 关闭闪光灯
     */
    private void turnOffFlash() {
        setFlashMode("off");
    }

    /**
     * 打开闪光灯
     */
    private void turnOnFlash() {
        setFlashMode("torch");
    }

    /**
     * Does nothing without an open camera. The parameters are written only when the mode changes,
     * and a failure to read or write them is ignored, leaving the mode as it was.
     */
    private void setFlashMode(String flashMode) {
        if (mCameraPreview.getCamera() == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCameraPreview.getCamera().getParameters();
            if (!TextUtils.equals(flashMode, parameters.getFlashMode())) {
                parameters.setFlashMode(flashMode);
                mCameraPreview.getCamera().setParameters(parameters);
            }
        } catch (Exception exc) {
        }
    }


    /**
     * 获取当前时间
     */
    public String getTime() {
        // Formats the current time as year-month-day hour:minute:second in the device's default
        // time zone.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        return time;
    }

    /***********************************百世快单扫码打印解析处理事件***************************/
    // 按扫到的百世快单号查询订单
    private void shoppingCodeScanCheckEvent(String scanCode) {
        // 输入字符串
        FindRealOrder4PrintRequest request = new FindRealOrder4PrintRequest();
        // Looks up the scanned code. Both callbacks show their result through a TimeCount, and the
        // TimeCount's finish resumes camera scanning.
        request.setDeliveryCode(scanCode);

        // 请求网络回调实现
        ApiCallBack apiCallBack = new ApiCallBack<FindRealOrder4PrintResponse>() {

            // On failure: show the server message (or a fixed text if there is no exception),
            // vibrate for a new code, and clear the input field.
            @Override
            public void error(ApiException exception) {

                if (exception == null) {
                    TimeCount timeCount = new TimeCount("操作失败:异常为空");
                    timeCount.start();
                } else {
                    TimeCount timeCount = new TimeCount(exception.getErrMsg()
                            + ",不是对应账号的订单");
                    timeCount.start();
                }
                // The progress dialog is stopped under the same condition it was started under at
                // the end of this method.
                if (!preResultString.equals(resultString)) {
                    playVibrate();
                    UtilProgressDialog.stopProgressDialog();
                }
                mRlsousuoView2.setText("");
            }

            @Override
            public void success(FindRealOrder4PrintResponse response) {
                if (!preResultString.equals(resultString)) {
                    UtilProgressDialog.stopProgressDialog();
                }
                mRlsousuoView2.setText("");
                // Null or unsuccessful responses are treated like errors, with a message and a
                // vibration for a new code.
                if (response == null) {
                    if (!preResultString.equals(resultString)) {
                        playVibrate();
                    }
                    TimeCount timeCount = new TimeCount("操作失败:返回为空");
                    timeCount.start();
                } else if (!response.isSuccess()) {
                    if (!preResultString.equals(resultString)) {
                        playVibrate();
                    }
                    TimeCount timeCount = new TimeCount(response.getErrorMsg()
                            + ",不是该账号的订单");
                    timeCount.start();
                } else {
                    UtilActivity.toLoginActivity(ZxingCapturePrintActivity.this, response);
                    // Without a result type the code cannot be routed, so only an empty TimeCount
                    // runs, to resume scanning.
                    if (response.getResultType() == null
                            || response.getResultType().toString() == null) {
                        if (!preResultString.equals(resultString)) {
                            playVibrate();
                        }
                        TimeCount timeCount = new TimeCount("");
                        timeCount.start();
                        return;
                    }
                    // A NORMAL_WAYBILL first goes through RecordOrderActivity. The entry is added
                    // only when that screen returns a shipping request, and this branch starts no
                    // TimeCount.
                    if (response.getResultType().toString().equals("NORMAL_WAYBILL")) {
                        resultType = response.getResultType();
                        if (StringUtil.isEmpty(response.getDeliveryCode())) {
                            if (!preResultString.equals(resultString)) {
                                playVibrate();
                            }
                            TimeCount timeCount = new TimeCount("");
                            timeCount.start();
                        } else {
                            // Saved for onActivityResult. The shipping request, if any, is passed
                            // along as JSON so the next screen can fill its form.
                            deliveryCode = response.getDeliveryCode();
                            Intent intent = new Intent(ZxingCapturePrintActivity.this,
                                    RecordOrderActivity.class);
                            intent.putExtra("billCode", response.getDeliveryCode());
                            if (response.getShippingRequest() != null) {
                                String resultShippintRequest = JsonUtil.toJson(response
                                        .getShippingRequest());
                                intent.putExtra("ShippintRequest", resultShippintRequest);
                            }
                            startActivityForResult(intent, FIND_REAL_ORDER_4_PRINT_REPONSE);
                        }
                    } else {
                        // Other result types go straight into the list, but only with a receiver
                        // name and a delivery code; either one missing rejects the scan.
                        String receiverName = response.getReceiverName();
                        if (StringUtil.isEmpty(receiverName)) {
                            if (!preResultString.equals(resultString)) {
                                playVibrate();
                            }
                            TimeCount timeCount = new TimeCount("返回收件人用户名为空");
                            timeCount.start();
                            return;
                        }
                        String receiverDeliveryCode = response.getDeliveryCode();
                        if (StringUtil.isEmpty(receiverDeliveryCode)) {
                            if (!preResultString.equals(resultString)) {
                                playVibrate();
                            }
                            TimeCount timeCount = new TimeCount("返回百世快单为空");
                            timeCount.start();
                            return;
                        }
                        // The same delivery code cannot be queued twice; a match rejects the scan
                        // with a vibration.
                        for (ScanShoppingCode shoppingCode : app.getList()) {
                            if (shoppingCode.getShoppingCode().equals(
                                    receiverDeliveryCode)) {
                                if (!preResultString.equals(resultString)) {
                                    playVibrate();
                                }
                                TimeCount timeCount = new TimeCount("该订单已经在列表当中");
                                timeCount.start();
                                return;
                            }
                        }
                        // Hands the receiver name to the application's voice call, which gives
                        // spoken confirmation of the scan.
                        app.xunFeiTextToVoice(ZxingCapturePrintActivity.this,
                                receiverName);
                        // Adds the order to the shared list and then rebuilds the adapter, so the
                        // on-screen count and the 50-order cap see the new size.
                        app.getList().add(
                                new ScanShoppingCode(receiverName, receiverDeliveryCode, response
                                        .getOrderId(), response.getResultType()));
                        TimeCount timeCount = new TimeCount("成功加入打印列表");
                        timeCount.start();
                        updateUI(app.getList());
                    }
                }
            }

        };
        // A progress dialog appears only for a code not handled just before, matching how the
        // callbacks stop it.
        if (!preResultString.equals(resultString)) {
            UtilProgressDialog.startProgressDialog(this, null);
        }
        doNetwork(request, apiCallBack, handler);
    }

    /********************************** Scan Shopping Code Printer Check *******************************/
    //检查并分配无线打印机的工作状态
    private void scanShoppingCodeCheckPrinter() {
        // When not logged in, the print is dropped and the print button is re-enabled right away.
        if (!Util.isLogin(this)) {
            shoppingCodeScanedPrint.setEnabled(true);
            mBatchPrintTextview.setText("");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("false");
        request.setCheckPrinterOnline("true");
        // The order source tag depends on which login Util.isRlszLogin reports.
        if (Util.isRlszLogin(this))
            request.setOrderSource("androidRLSZ");
        else
            request.setOrderSource("android");

        ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                shoppingCodeScanedPrint.setEnabled(true);
                mBatchPrintTextview.setText("");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "", Toast.LENGTH_SHORT).show();
                    shoppingCodeScanedPrint.setEnabled(true);
                    mBatchPrintTextview.setText("");
                } else if (!response.isSuccess()) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    shoppingCodeScanedPrint.setEnabled(true);
                    mBatchPrintTextview.setText("");
                } else {
                    UtilActivity.toLoginActivity(ZxingCapturePrintActivity.this, response);
                    // The printer list decides the route: no printers gives a toast, no online
                    // printer opens the picker, one online printer prints straight away, and
                    // several open the picker.
                    List<Printer> printers = response.getPrinterList();
                    // 没有打印机
                    if (printers == null || printers.size() == 0) {
                        Toast.makeText(ZxingCapturePrintActivity.this, "当前用户无打印机可提供服务，请联系管理员！",
                                Toast.LENGTH_SHORT).show();
                        shoppingCodeScanedPrint.setEnabled(true);
                        mBatchPrintTextview.setText("");
                    } else {
                        //寻找是否有可用打印机
                        int onLineCount = 0;
                        // Counts online printers to tell apart the picker-only case (none online)
                        // from the rest.
                        for (Printer tmpPrinter : printers) {
                            if (tmpPrinter.isOnLine()) {
                                onLineCount++;
                            }
                        }
                        //没有可用进入选择页面
                        if (onLineCount == 0) {
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }
                        //只有一个可用打印机
                        String machineCode = null;
                        // Counts online printers again and keeps the last one's machine code. With
                        // exactly one, that code is the only choice, so no picker is shown.
                        int single = 0;
                        for (Printer p : response.getPrinterList()) {
                            if (p.isOnLine()) {
                                single++;
                                machineCode = p.getMachineCode();
                            }
                        }
                        if (single == 1) {
                            scanShoppingCodePrintEvent(machineCode);
                        } else {
                            //否则进入选择页面
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }

    /************************************* Scan Shopping Code Print ********************************/

    private void scanShoppingCodePrintEvent(final String machineCode) {
        // Sends the order ids of every queued entry with the chosen machine code. The value
        // "bluetooth" makes this a Bluetooth print, whose commands come back in the response.
        PrintRealOrderRequest request = new PrintRealOrderRequest();
        List<Long> shoppingCodeScanedList = new ArrayList<Long>();
        for (ScanShoppingCode s : app.getList()) {
            shoppingCodeScanedList.add(s.getOrderId());
        }
        request.setList(shoppingCodeScanedList);
        // Every terminal path of both callbacks re-enables the print button, which doPrint
        // disabled.
        request.setMachineCode(machineCode);
        ApiCallBack apiCallBack = new ApiCallBack<PrintByDeliveryCodeResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "操作失败:异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                shoppingCodeScanedPrint.setEnabled(true);
                mBatchPrintTextview.setText("");
            }

            @Override
            public void success(PrintByDeliveryCodeResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "操作失败:返回为空",
                            Toast.LENGTH_SHORT).show();
                    shoppingCodeScanedPrint.setEnabled(true);
                    mBatchPrintTextview.setText("");
                } else if (!response.isSuccess()) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    shoppingCodeScanedPrint.setEnabled(true);
                    mBatchPrintTextview.setText("");
                } else {
                    UtilActivity.toLoginActivity(ZxingCapturePrintActivity.this, response);
                    // Raises the application's version counter by one after any successful
                    // response.
                    int version = app.getVersion();
                    app.setVersion(++version);

                    List<OrderResultInfo> successList = response.getSuccessList();
                    List<OrderResultInfo> failList = response.getFailList();

                    //既没有打印成功也没有打印失败的订单
                    if ((successList == null || successList.size() == 0)
                            && (failList == null || failList.size() == 0)) {
                        // A success response with neither a success list nor a fail list leaves
                        // the queue as it is.
                        Toast.makeText(ZxingCapturePrintActivity.this,
                                "没有订单打印成功和失败", Toast.LENGTH_LONG).show();
                    } else {
                        //打印不成功
                        if (successList == null || successList.size() == 0) {
                            // Without a success list nothing is removed from the queue.
                            Toast.makeText(ZxingCapturePrintActivity.this, "没有订单打印成功",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            //全部打印成功
                            if (failList == null || failList.size() == 0) {
                                // Bluetooth print with no failures: store the returned commands
                                // for attach printing, show that button, and send the commands if
                                // the printer is still connected.
                                if ("bluetooth".equals(machineCode)) {
                                    if (hprtBlueToothService.isBlueToothConnect()) {
                                        final String serverPrintRequest = response.getServerPrintRequest();
                                        serverGloblePrintRequest = serverPrintRequest;
                                        mAttachPrinterRelativelayout.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(serverPrintRequest)) {
                                            Toast.makeText(ZxingCapturePrintActivity.this,
                                                    "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT)
                                                    .show();
                                            // printAll runs on a new thread so sending to the
                                            // printer does not block the UI thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hprtBlueToothService.printAll(serverPrintRequest, null,
                                                            false, false, false);
                                                }
                                            }).start();
                                        }
                                    } else {
                                        Toast.makeText(ZxingCapturePrintActivity.this,
                                                "",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                }
                                // Network printers report only a success count here, since the
                                // Bluetooth path has already shown its own toast.
                                if (!"bluetooth".equals(machineCode)) {
                                    Toast.makeText(ZxingCapturePrintActivity.this,
                                            successList.size() + "", Toast.LENGTH_LONG).show();
                                }
                                // Removes queued entries whose order id matches a success, so
                                // failed orders stay in the list for another print.
                                for (OrderResultInfo orderResultInfo : successList) {
                                    for (int i = 0; i < app.getList().size(); i++) {
                                        if (app.getList().get(i).getOrderId().equals(orderResultInfo.getId())) {
                                            app.getList().remove(i);
                                        }
                                    }
                                }
                                // Clearing the remembered codes lets the same code be scanned
                                // again after printing.
                                tvCountDownTimer.setText("");
                                mRlsousuoView2.setText("");
                                resultString = "";
                                preResultString = "";
                            } else {
                                if ("bluetooth".equals(machineCode)) {
                                    if (hprtBlueToothService.isBlueToothConnect()) {
                                        final String serverPrintRequest = response.getServerPrintRequest();
                                        serverGloblePrintRequest = serverPrintRequest;
                                        mAttachPrinterRelativelayout.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(serverPrintRequest)) {
                                            Toast.makeText(ZxingCapturePrintActivity.this,
                                                    "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT)
                                                    .show();
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hprtBlueToothService.printAll(serverPrintRequest, null,
                                                            false, false, false);
                                                }
                                            }).start();
                                        }
                                    } else {
                                        Toast.makeText(ZxingCapturePrintActivity.this, "", Toast
                                                .LENGTH_SHORT).show();
                                    }
                                }
                                if (!"bluetooth".equals(machineCode)) {
                                    // When some orders fail on a network printer, only the first
                                    // failure's code and description are shown with the counts.
                                    OrderResultInfo t = failList.get(0);
                                    String s = "," + t.getErrorCode() + "," + t.getErrorDesc();
                                    Toast.makeText(
                                            ZxingCapturePrintActivity.this,
                                            "" + successList.size() +
                                                    "" + failList.size() + "" + s,
                                            Toast.LENGTH_LONG).show();
                                }
                                for (OrderResultInfo orderResultInfo : successList) {
                                    for (int i = 0; i < app.getList().size(); i++) {
                                        if (app.getList().get(i).getOrderId().equals(orderResultInfo.getId())) {
                                            app.getList().remove(i);
                                        }
                                    }
                                }
                                tvCountDownTimer.setText("");
                                mRlsousuoView2.setText("");
                                resultString = "";
                                preResultString = "";
                            }
                        }
                    }
                }
                // Runs after every success response so the list and count reflect any removals
                // before the button is re-enabled.
                updateUI(app.getList());
                shoppingCodeScanedPrint.setEnabled(true);
                mBatchPrintTextview.setText("");
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }

    /**
     * @Title: updateUI
     * @Description: 更新扫码列表界面
     */
    public void updateUI(List<ScanShoppingCode> data) {

        // Builds a new adapter over the given list each time; the list is shared, not copied here.
        // The count text comes from the adapter and falls back to 0 if that fails.
        adapter = new ScanShoppingCodeAdapter(this, data);
        adapter.setListItemListener(listener);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        try {
            int number = adapter.getCount();
            String numberStr = String.valueOf(number);
            shoppingCodeScanedText.setText(numberStr);
        } catch (Exception e) {
            shoppingCodeScanedText.setText("0");
        }
    }

    private void popupForPrinterList(final List<Printer> printers) {
        // Not cancelable, so the dialog closes only through OK or Cancel, which both leave the
        // print button usable again.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) view.findViewById(R.id.printerListView);
        View header = getLayoutInflater().inflate(R.layout.printer_list_header, null);
        // The header is added as not selectable, so list positions stay for printers only.
        listView.addHeaderView(header, null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printers,
                R.layout.printer_list_item);
        listView.setAdapter(adapter);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a selection from the adapter. Without one the dialog stays open and the
                // button is re-enabled; with one the dialog closes and printing goes to that
                // machine code.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "请选择在线的打印机",
                            Toast.LENGTH_SHORT).show();
                    shoppingCodeScanedPrint.setEnabled(true);
                    mBatchPrintTextview.setText("");
                    return;
                }
                dialog.dismiss();
                scanShoppingCodePrintEvent(adapter.getSelectedMachineCode());
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel abandons the print and re-enables the button that doPrint disabled.
                shoppingCodeScanedPrint.setEnabled(true);
                mBatchPrintTextview.setText("");
                dialog.dismiss();
            }
        });

        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 根据环境光显示和隐藏闪光灯开关
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Light sensor values are in lux. Below 10 the torch prompt is offered unless the torch is
        // already on; in brighter light the prompt is hidden. The "turn off" layout is never
        // hidden here, so a lit torch stays switchable.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            if (event.values[0] < 10) {
                // 当亮度变暗时，显示闪灯开启
                if (mFlashlightOpenLinearLayout.getVisibility() == View.GONE)
                    mFlashlightOffLinearLayout.setVisibility(View.VISIBLE);
            } else {
                // 当亮度变亮时，隐藏闪灯开启
                if (mFlashlightOffLinearLayout.getVisibility() == View.VISIBLE)
                    mFlashlightOffLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Confirm action for a single delete; it removes the entry at mDeleteIndex, refreshes the
     * list, and clears the remembered codes so the removed code can be scanned again.
     */
    final NoDoubleClickListener doDelete = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();
            app.getList().remove(mDeleteIndex);
            updateUI(app.getList());
            tvCountDownTimer.setText("");
            mRlsousuoView2.setText("");
            resultString = "";
            preResultString = "";
        }
    };

    /**
     * Disables the print button until a print path finishes. Bluetooth mode prints at once when
     * connected; otherwise it connects to the stored address and leaves printing to the service's
     * callback. Without Bluetooth mode, the server printer check runs.
     */
    final NoDoubleClickListener doPrint = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();
            shoppingCodeScanedPrint.setEnabled(false);
            mBatchPrintTextview.setText("");

            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isConnected()) {
                    scanShoppingCodePrintEvent("bluetooth");
                } else {
                    // Connects with the printer address saved in preferences; this method does not
                    // print.
                    hprtBlueToothService.connect(ZxingCapturePrintActivity.this,
                            Util.getStringPreferences(
                                    "com.sydelix.mobile.bluetooth.address.mvc",
                                    ZxingCapturePrintActivity.this),
                            true, null, null, false, false, null, false);
                }
            } else {
                scanShoppingCodeCheckPrinter();
            }
        }
    };

    /**
     * Resends the stored commands from the last Bluetooth batch print. The call differs from the
     * batch call only in its final flag, and the button is disabled and re-enabled around the
     * send.
     */
    final NoDoubleClickListener doAttachPrint = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();

            mAttachPrinterRelativelayout.setEnabled(false);
            mAttachPrinterTextview.setText("");
            //判断是否连接蓝牙
            if (hprtBlueToothService.isBlueToothConnect()) {
                //判断返回的服务器需要打印的指令
                if (!TextUtils.isEmpty(serverGloblePrintRequest)) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT)
                            .show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            hprtBlueToothService.printAll(serverGloblePrintRequest, null,
                                    false, false, true);
                        }
                    }).start();
                }
            } else {
                Toast.makeText(ZxingCapturePrintActivity.this, "",
                        Toast.LENGTH_SHORT).show();
            }
            mAttachPrinterRelativelayout.setEnabled(true);
            mAttachPrinterTextview.setText("");
        }
    };

    /**
     * Replaces the shared list with a new empty one instead of clearing it in place, then rebuilds
     * the adapter over it.
     */
    final NoDoubleClickListener doEmpty = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();
            app.setList(new ArrayList<ScanShoppingCode>());
            updateUI(app.getList());
            tvCountDownTimer.setText("");
            mRlsousuoView2.setText("");
            resultString = "";
            preResultString = "";
        }
    };

    /**
     * List row callbacks; only delete does anything. It finds the row by its delivery code,
     * records that position, and asks for confirmation through doDelete.
     */
    private OnListItemClickListener listener = new OnListItemClickListener() {

        @Override
        public void onCheckStatusChanged(boolean isCheck, Object item) {

        }

        @Override
        public void onCheckShoppingCodeDelete(Object item) {
            tvCountDownTimer.setText("");
            preResultString = "";
            ScanShoppingCode shoppingCodeScanedDelete = (ScanShoppingCode) item;
            // A match sets mDeleteIndex to its position in the shared list, which is the index
            // doDelete removes.
            for (int i = 0; i < app.getList().size(); i++) {
                if (app.getList().get(i).getShoppingCode()
                        .equals(shoppingCodeScanedDelete.getShoppingCode())) {
                    mDeleteIndex = i;
                    confirm(
                            "是否删除百世快单为【"
                                    + app.getList().get(i).getShoppingCode()
                                    + "】的订单数据?", doDelete);
                }
            }
        }

        @Override
        public void OnListItemLongClick(Object item) {
        }

        @Override
        public void OnListItemClick(Object item, View view) {
        }

    };


    // 扫码时的倒计时
    private class TimeCount extends android.os.CountDownTimer {

        /**
         * Text shown on the first tick for a new code; an empty string only blanks the status text
         * or, in return mode, still beeps.
         */
        String message = null;

        public TimeCount(String message) {
            // Runs for 300 ms with a tick about every 100 ms, which is the pause before the camera
            // decodes again.
            super(300, 100);// 参数依次为总时长,和计时的时间间隔
            this.message = message;
        }

        @Override
        public void onFinish() {// 计时结束时调用
            // Resumes the camera decode loop; the frame-driven paths rely on this to continue
            // after handling a code.
            scheduleNext();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程中调用
            // Acts only while the current code differs from the last one handled. The print tab
            // shows the message, and the return tab beeps and shows it on the second page.
            if (!preResultString.equals(resultString)) {
                if (!isReturnOrder) {
                    tvCountDownTimer.setText(message);
                } else {
                    playBeepSound();
                    mReturnChangeWrongTextview.setText(message);
                }
            }
            // Marks the code as handled after the first tick, so later ticks and repeat scans of
            // the same code show nothing.
            preResultString = resultString;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent (for example, a screen closed with back) is ignored whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // A NORMAL_WAYBILL lookup comes back here. The saved deliveryCode and resultType, with the
        // returned receiver and id, become the list entry, and a missing shipping request adds
        // nothing.
        if (requestCode == FIND_REAL_ORDER_4_PRINT_REPONSE
                && resultCode == Activity.RESULT_OK) {
            ShippingRequest resultShippingRequest = JsonUtil.fromJson(
                    data.getStringExtra("resultShippingRequest"),
                    ShippingRequest.class);
            if (resultShippingRequest == null) {

                Toast.makeText(
                        ZxingCapturePrintActivity.this,
                        deliveryCode + "",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            app.getList().add(
                    new ScanShoppingCode(resultShippingRequest.getReceiverMan(),
                            deliveryCode, resultShippingRequest.getId(), resultType));

            Toast.makeText(
                    ZxingCapturePrintActivity.this,
                    deliveryCode + "",
                    Toast.LENGTH_SHORT).show();
            updateUI(app.getList());
        } else if (requestCode == SMART_SEARCH_PARAMETER
                && resultCode == Activity.RESULT_OK) {
            // A code picked from search in print mode goes through the same server lookup as a
            // scan.
            resultString = data.getStringExtra("cacheString");
            shoppingCodeScanCheckEvent(resultString);// 智能搜索的快递单号处理
        } else if (requestCode == SMART_SEARCH_CHANGE_ORDER
                && resultCode == Activity.RESULT_OK) {
            resultString = data.getStringExtra("cacheString");
            // In return mode the picked code becomes the trimmed mail number, and an empty
            // TimeCount beeps for it and resumes scanning.
            app.setMailNo(resultString.trim());
            mSitecodeViewtext.setText(app.getMailNo());
            mRlsousuoView2.setText("");
            TimeCount timeCount = new TimeCount("");
            timeCount.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location request from the scan gun button; on grant, the device list opens
        // as it would have without the prompt.
        if (requestCode == 1) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(ZxingCapturePrintActivity.this, SppDeviceListActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //一维条形码
    public void setOCFragmeRect() {
        // 1-D mode widens the preview window to full width, shows the switch to 2-D, resets the
        // crop so the next frame recomputes it, and saves the choice.
        ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPreview.setLayoutParams(lp);
        mOneCodeImageview.setVisibility(View.GONE);
        mQrCodeImageview.setVisibility(View.VISIBLE);
        mFrameRect = null;
        Util.saveBooleanPreferences("Zxing.Capture.Is.One.Code", true, this);
    }

    //二维条形码
    public void setQRFrameRect() {
        // 2-D mode narrows the preview window to 200 dp wide, converted to pixels, and resets and
        // saves the mode in the same way.
        int mw = DensityUtil.dip2px(this, 200);
        ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
        lp.width = mw;
        mPreview.setLayoutParams(lp);
        mOneCodeImageview.setVisibility(View.VISIBLE);
        mQrCodeImageview.setVisibility(View.GONE);
        mFrameRect = null;
        Util.saveBooleanPreferences("Zxing.Capture.Is.One.Code", false, this);
    }

    /**************************** Tab ****************************************/

    private void enterTab() {
        // Tab taps move the pager and, when the mode changes, clear the remembered codes and
        // inputs, save the mode, and restyle the titles. A tap on the active tab only moves the
        // pager.
        mFirstTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                if (isReturnOrder) {
                    isReturnOrder = false;
                    resultString = "";
                    preResultString = "";
                    mRlsousuoView2.setText("");
                    mRlsousuoView1.setText("");
                    Util.saveBooleanPreferences(
                            "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                            false, ZxingCapturePrintActivity.this);
                    //设置tab的背景颜色
                    mFirstTitle.setTextColor(getResources().getColor(R.color.black));
                    mFirstTitle
                            .setBackgroundResource(R.drawable.fragment_left_white);
                    mSecondTitle.setTextColor(getResources().getColor(R.color.white));
                    mSecondTitle
                            .setBackgroundResource(R.drawable.fragment_right_black);
                }
            }
        });
        mSecondTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                if (!isReturnOrder) {
                    isReturnOrder = true;
                    resultString = "";
                    preResultString = "";
                    mRlsousuoView2.setText("");
                    mRlsousuoView1.setText("");
                    Util.saveBooleanPreferences(
                            "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                            true, ZxingCapturePrintActivity.this);
                    //设置tab的点击事件，设置背景颜色
                    mFirstTitle.setTextColor(getResources().getColor(R.color.white));
                    mFirstTitle
                            .setBackgroundResource(R.drawable.fragment_left_black);
                    mSecondTitle.setTextColor(getResources().getColor(R.color.black));
                    mSecondTitle
                            .setBackgroundResource(R.drawable.fragment_right_white);
                }
            }
        });
    }

    /**
     * Takes the mode from the saved preference (not from the field), then sets the pager page and
     * title styles to match, which keeps the field, pager and tabs in step.
     */
    private void setTab() {
        isReturnOrder = Util
                .getBooleanPreferences(
                        "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder",
                        this);
        if (isReturnOrder) {
            viewPager.setCurrentItem(1);
            //设置tab的点击事件，设置背景颜色
            mFirstTitle.setTextColor(getResources().getColor(R.color.white));
            mFirstTitle.setBackgroundResource(R.drawable.fragment_left_black);
            mSecondTitle.setTextColor(getResources().getColor(R.color.black));
            mSecondTitle.setBackgroundResource(R.drawable.fragment_right_white);
        } else {
            viewPager.setCurrentItem(0);
            mFirstTitle.setTextColor(getResources().getColor(R.color.black));
            mFirstTitle.setBackgroundResource(R.drawable.fragment_left_select);
            mSecondTitle.setTextColor(getResources().getColor(R.color.white));
            mSecondTitle.setBackgroundResource(R.drawable.fragment_right_black);
        }
    }


    //退货、改址、错打订单处理
    private void changeOrerInfo(final String changeBuseType) {
        // Sends the current mail number with the chosen business type. A successful response with
        // a non-empty list opens ChangeOrderActivity with the first shipping request and clears
        // the mail number display and the remembered codes.
        GetShippingOrderSpecialBizRequest request = new GetShippingOrderSpecialBizRequest();
        // The mail number comes from the application and may be null if nothing has been scanned
        // on the return tab.
        request.setMailNo(app.getMailNo());
        request.setBizType(changeBuseType);
        ApiCallBack apiCallBackback = new ApiCallBack<ShippingOrderSpecialBizResponse>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "操作失败:异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(ShippingOrderSpecialBizResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "操作失败:返回为空",
                            Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(ZxingCapturePrintActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else if (response.getShippingRequestList() == null || response.getShippingRequestList().isEmpty()) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "操作失败:返回为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(ZxingCapturePrintActivity.this, response);
                    mSitecodeViewtext.setText("");
                    mRlsousuoView2.setText("");
                    resultString = "";
                    preResultString = "";
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, ChangeOrderActivity.class);
                    // Only the first shipping request of the returned list is passed on, as a
                    // Serializable extra.
                    intent.putExtra("changeShippingRequest", (Serializable) response.getShippingRequestList().get(0));
                    intent.putExtra("", changeBuseType);
                    startActivity(intent);
                }
            }
        };
        // As in the lookup, the progress dialog is shown only while the current code differs from
        // the last one handled.
        if (!preResultString.equals(resultString)) {
            UtilProgressDialog.startProgressDialog(this, null);
        }
        doNetwork(request, apiCallBackback, handler);
    }
}
