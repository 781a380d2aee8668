/*
 * Shows one printer passed in through the intent, with its code, name, online state, Wi-Fi details
 * and the QR code fetched from the server. refresh() is called once from initView(). It fills
 * printerMapping, qrCodeUrl and urlSegments, then shows the QR bitmap from a private cache under
 * scenePath, or downloads it on a background thread and caches it there. The download and share
 * buttons copy that cached bitmap to SD_PATH under the last URL segment, asking for
 * WRITE_EXTERNAL_STORAGE first. onRequestPermissionsResult resumes the right action by request
 * code: 1 for download, 2 for share. The Wi-Fi and test-page actions run only when the passed-in
 * printer reports itself online.
 */
package com.sydelix.mobile.module.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.PrinterMapping;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.FetchQrCode2Request;
import com.sydelix.logistics.mobile.protocol.request.order.PrinterTestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode2Response;
import com.sydelix.logistics.mobile.protocol.response.order.PrinterTestResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.FileProviderUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.utils.PermissionUtils;
import com.sydelix.mobile.module.utils.StringUtils;
import com.sydelix.mobile.module.utils.Title;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打印机详情
 */
public class PrinterDetailActivity extends BaseActivity implements Handler.Callback {

    /**
     * Fixed external folder that download and share write the QR image into. The file name is the
     * last segment of qrCodeUrl, so a QR URL ending in a/b/qr.png is saved as /sdcard/qr.png.
     */
    private static final java.lang.String SD_PATH = "/sdcard/";
    private ImageView mQrIv;

    /**
     * rb
     **/
    private View mDownloadView;//下载
    private View mCopyView;//复制
    private View mShareView;//分享
    private View mSetWifiView;//设置WiFi
    private View mPrinterTestView;//打印机测试页

    private TextView mPrinterCodeTv;
    private TextView mPrinterStatusTv;
    private TextView mWeChatNameTv;
    private TextView mPrinterNameTv;
    private TextView mPrinterTimeDecTv;
    private TextView mPrinterTimeTv;
    private View mWeChatView;
    private TextView mPrinterReportTv;
    private View mReportView;
    private View mWifiView;
    private TextView mPrinterWifiTv;

    private Printer printer;
    private ModuleApplication app;
    private PrinterMapping printerMapping;
    /**
     * Full QR URL built by the client in refresh(); it stays null until a response carrying a
     * mapping arrives. It is assigned right after printerMapping, so handlers use printerMapping
     * != null as the gate before touching it.
     */
    private String qrCodeUrl = null;
    /**
     * qrCodeUrl split on "/", set together with qrCodeUrl. Only the last element is used, as the
     * file name under SD_PATH.
     */
    private String[] urlSegments = null;
    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper. It is passed to every doNetwork call.
     */
    private Handler handler = new Handler();
    /**
     * Set in initView() to a "scene" folder under the app's internal files directory. The cache
     * file inside it is named by the raw mapping qrcodeUrl, not by the full URL.
     */
    private String scenePath;//存储二维码图片的目录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_detail);
        Title.setTitle(this, "");
        Title.setBack(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClass() != null && getClass().getSimpleName() != null && getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                    ActivityUtil.finishActivity();
                    ActivityUtil.clearActivity();
                }
                finish();
            }
        });
        // The printer arrives as a Serializable extra. It is never reassigned, so its online flag
        // and fields stay as they were when the screen opened.
        printer = (Printer) getIntent().getSerializableExtra("printer");
        // Returning before initView() means all later code can rely on printer being non-null.
        if (printer == null) {
            finish();
            return;
        }
        app = ModuleApplication.getInstance(this);
        initView();
    }

    @SuppressLint("")
    private void initView() {
        mQrIv = (ImageView) findViewById(R.id.printer_detail_qr_iv);

        /** findRb **/
        mDownloadView = findViewById(R.id.printer_detail_download_rb);
        mCopyView = findViewById(R.id.printer_detail_copy_rb);
        mShareView = findViewById(R.id.printer_detail_share_rb);
        mSetWifiView = findViewById(R.id.printer_detail_wifi_rb);
        mPrinterTestView = findViewById(R.id.printer_detail_test_rb);

        mPrinterCodeTv = (TextView) findViewById(R.id.printer_code_tv);
        mPrinterStatusTv = (TextView) findViewById(R.id.printer_status_tv);
        mPrinterNameTv = (TextView) findViewById(R.id.printer_name_tv);
        mWeChatView = findViewById(R.id.printer_wechat_ll);
        mWeChatNameTv = (TextView) findViewById(R.id.printer_wechat_tv);
        mPrinterTimeDecTv = (TextView) findViewById(R.id.printer_time_dec_tv);
        mPrinterTimeTv = (TextView) findViewById(R.id.printer_time_tv);
        mReportView = findViewById(R.id.printer_report_ll);
        mPrinterReportTv = (TextView) findViewById(R.id.printer_report_tv);
        mWifiView = findViewById(R.id.printer_wifi_ll);
        mPrinterWifiTv = (TextView) findViewById(R.id.printer_wifi_tv);

        // The internal files directory needs no storage permission. Only the SD_PATH copy is
        // guarded by WRITE_EXTERNAL_STORAGE.
        scenePath = getApplicationContext().getFilesDir().getPath() + File.separator + "scene" + File.separator;

        mPrinterCodeTv.setText(StringUtils.getString(printer.getMachineCode()));
        mPrinterNameTv.setText(StringUtils.getString(printer.getMachineName()));
        mWeChatView.setVisibility(View.VISIBLE);
        // The online flag picks which time is shown and whether the report row appears. Online
        // shows getOnlineTime() and the report; offline shows getLastHart() formatted by DateUtil
        // and hides the report.
        boolean isOnline = printer.isOnLine();
        if (isOnline) {
            mPrinterStatusTv.setText("");
            mPrinterStatusTv.setTextColor(Color.parseColor(""));
            mPrinterTimeDecTv.setText("");
            mPrinterTimeTv.setText(StringUtils.getString(printer.getOnlineTime()));
            mReportView.setVisibility(View.VISIBLE);
            mPrinterReportTv.setText(StringUtils.getString(printer.getReport()));
        } else {
            mPrinterStatusTv.setText("");
            mPrinterStatusTv.setTextColor(Color.parseColor(""));
            mPrinterTimeDecTv.setText("");
            mPrinterTimeTv.setText(DateUtil.toString(printer.getLastHart()));
            mReportView.setVisibility(View.GONE);
        }

        // The Wi-Fi row is visible only when PermissionUtils.isWifiPermission returns true for
        // this printer. The text on the next line is still filled in either way.
        mWifiView.setVisibility(!PermissionUtils.isWifiPermission(PrinterDetailActivity.this, printer) ? View.GONE : View.VISIBLE);
        // SSID and password are joined with a slash, so SSID office and password 1234 read
        // office/1234.
        mPrinterWifiTv.setText(StringUtils.getString(printer.getWifiSsid()) + "/" + StringUtils.getString(printer.getWifiPassword()));

        mDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the permission answer back to the download branch of
                // onRequestPermissionsResult, which repeats these steps.
                if (ContextCompat.checkSelfPermission(PrinterDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PrinterDetailActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                } else {
                    // No mapping means refresh() has not yet succeeded with a QR code, so
                    // urlSegments is still null and must not be read.
                    if (printerMapping == null) {
                        ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                    } else {
                        String filePath = scenePath + printerMapping.getQrcodeUrl();
                        // An image already present at the SD name counts as saved, so it is not
                        // written again. Only when that copy is missing is the internal cache
                        // copied out.
                        Bitmap bitmap = Util.getLocalBitmap(SD_PATH + urlSegments[urlSegments.length - 1]);
                        if (bitmap == null) {
                            bitmap = Util.getLocalBitmap(filePath);
                            if (bitmap == null) {
                                ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                                return;
                            }
                            // Copying needs the cached bitmap from refresh(). If the background
                            // download failed, there is nothing to copy and the earlier toast ends
                            // the click.
                            boolean isSaveSuccess = Util.saveBitmap(bitmap, SD_PATH + urlSegments[urlSegments.length - 1]);
                            if (!isSaveSuccess) {
                                ToastUtils.showShortToast(PrinterDetailActivity.this, "SD卡文件存储失败！");
                                return;
                            }
                        }
                        // Reached both when the SD copy already existed and when it was just
                        // written.
                        ToastUtils.showShortToast(PrinterDetailActivity.this, "图片保存成功");
                    }
                }
            }
        });

        mCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerMapping == null) {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the full URL from the client, not the raw mapping value used for the
                    // cache file name.
                    ClipData clip = ClipData.newPlainText("url", qrCodeUrl);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "");
                }
            }
        });

        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 makes onRequestPermissionsResult re-run this click once
                // permission is granted.
                if (ContextCompat.checkSelfPermission(PrinterDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PrinterDetailActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 2);
                } else if (printerMapping == null) {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                } else {
                    String filePath = scenePath + printerMapping.getQrcodeUrl();
                    // Same lookup-then-copy steps as download, so a file exists at the SD name
                    // before it is shared.
                    Bitmap bitmap = Util.getLocalBitmap(SD_PATH + urlSegments[urlSegments.length - 1]);
                    if (bitmap == null) {
                        bitmap = Util.getLocalBitmap(filePath);
                        if (bitmap == null) {
                            ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                            return;
                        }
                        boolean isSaveSuccess = Util.saveBitmap(bitmap, SD_PATH + urlSegments[urlSegments.length - 1]);
                        if (!isSaveSuccess) {
                            ToastUtils.showShortToast(PrinterDetailActivity.this, "SD卡文件存储失败！");
                            return;
                        }
                    }
                    //调用系统分享
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                    share_intent.setType("image/*");  //设置分享类型，这里分享图片
                    // FileProviderUtil turns the SD copy into a Uri for EXTRA_STREAM. The path
                    // must match the one the bitmap was just checked or saved at.
                    share_intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUriFile(PrinterDetailActivity.this, new File(SD_PATH + urlSegments[urlSegments.length - 1])));
                    PrinterDetailActivity.this.startActivity(share_intent);//启动分享
                }

            }
        });

        mSetWifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online is read from the intent's printer, which this screen never refreshes, so
                // the check reflects the state when the screen opened.
                boolean isOnline = printer.isOnLine();
                if (isOnline) {
                    Intent intent = new Intent(PrinterDetailActivity.this, PrinterWifiActivity.class);
                    intent.putExtra("printer", printer);
                    intent.putExtra("isBluetooth", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "机器不在线。无法设置wifi");
                }
            }
        });

        mPrinterTestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOnline = printer.isOnLine();
                if (isOnline) {
                    printerTest();
                } else {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "机器不在线。无法打印测试页");
                }
            }
        });

        refresh();
    }

    /**
     * Sends the printer's machine code as a test-print request. The progress dialog shown before
     * sending is dismissed in both callbacks, and a failed response shows its error message.
     */
    private void printerTest() {
        PrinterTestRequest printerTestRequest = new PrinterTestRequest();
        printerTestRequest.setMachineCode(printer.getMachineCode());
        ApiCallBack callback = new ApiCallBack<PrinterTestResponse>() {
            @Override
            public void success(PrinterTestResponse result) {
                UtilProgressDialog.stopProgressDialog();
                if (result == null) {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "");
                } else if (!result.isSuccess()) {
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "" + result.getErrorMsg());
                } else {
                    // The successful result goes through UtilActivity.toLoginActivity before the
                    // success toast is shown.
                    UtilActivity.toLoginActivity(PrinterDetailActivity.this, result);
                    ToastUtils.showShortToast(PrinterDetailActivity.this, "发送打印测试指令成功！");
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                ToastUtils.showShortToast(PrinterDetailActivity.this, "");
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(printerTestRequest, callback, handler);
    }

    /**
     * Fetches the printer's QR mapping by machine code. A null or unsuccessful result only
     * dismisses the dialog and leaves the QR fields null.
     */
    private void refresh() {
        FetchQrCode2Request request = new FetchQrCode2Request();
        request.setMachineCode(printer.getMachineCode());
        ApiCallBack callback = new ApiCallBack<FetchQrCode2Response>() {
            @Override
            public void success(FetchQrCode2Response result) {
                UtilProgressDialog.stopProgressDialog();
                if (result != null && result.isSuccess()) {
                    UtilActivity.toLoginActivity(PrinterDetailActivity.this, result);
                    // A successful response without a mapping shows the "not exist" drawable. The
                    // QR fields then stay null, so download, copy and share report no QR
                    // information.
                    if (result.getPrinterMapping() != null) {
                        printerMapping = result.getPrinterMapping();
                        mWeChatNameTv.setText(printerMapping.getRefMachineCode());
                        // The raw qrcodeUrl from the mapping is turned into a full URL by the
                        // client. The raw value keeps naming the internal cache file, and the full
                        // URL is used for the network fetch and the SD file name.
                        qrCodeUrl = app.getClient().getQrCodeUrl(result.getPrinterMapping().getQrcodeUrl());
                        urlSegments = qrCodeUrl.split("/");
                        // The internal cache is tried first, so after one successful download
                        // later visits show the QR code without a network fetch.
                        Bitmap bitmap = Util.getLocalBitmap(scenePath + printerMapping.getQrcodeUrl());
                        if (bitmap != null) {
                            mQrIv.setImageBitmap(bitmap);
                        } else {
                            // The URL is opened on a separate thread because network access is not
                            // allowed on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL url = new URL(qrCodeUrl);
                                        URLConnection connection = url.openConnection();
                                        connection.connect();
                                        InputStream inputStream = connection.getInputStream();
                                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                        // The decoded bitmap is handed to the main thread, since
                                        // views may only be changed there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mQrIv.setImageBitmap(bitmap);
                                            }
                                        });
                                        // Saving into scenePath fills the cache that refresh(),
                                        // download and share read. Any exception here is printed
                                        // and swallowed, so the image view stays empty and no
                                        // cache file is written.
                                        Util.saveBitmap(bitmap, scenePath + printerMapping.getQrcodeUrl());
                                        inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } else {
                        mQrIv.setImageDrawable(getResources().getDrawable(R.drawable.wechat_qrcode_not_exist));
                        ToastUtils.showLongToast(PrinterDetailActivity.this, "");
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                ToastUtils.showShortToast(PrinterDetailActivity.this, "");
            }

        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);
    }

    /**
     * Returning false tells a Handler the message was not consumed, so its own handleMessage would
     * run next.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 repeats the download branch inline instead of clicking again. A denied or empty
        // grant result goes to deniedPermissionWithoutPermission.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (printerMapping == null) {
                    ToastUtils.showShortToast(this, "暂无二维码信息");
                } else {
                    String filePath = scenePath + printerMapping.getQrcodeUrl();
                    Bitmap bitmap = Util.getLocalBitmap(SD_PATH + urlSegments[urlSegments.length - 1]);
                    if (bitmap == null) {
                        bitmap = Util.getLocalBitmap(filePath);
                        if (bitmap == null) {
                            ToastUtils.showShortToast(PrinterDetailActivity.this, "暂无二维码信息");
                            return;
                        }
                        boolean isSaveSuccess = Util.saveBitmap(bitmap, SD_PATH + urlSegments[urlSegments.length - 1]);
                        if (!isSaveSuccess) {
                            ToastUtils.showShortToast(this, "SD卡文件存储失败！");
                            return;
                        }
                    }
                    ToastUtils.showShortToast(this, "图片保存成功");
                }
            } else {
                deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-running the share click goes through its permission check again, which now
                // passes, and then continues with the mapping and file steps.
                mShareView.performClick();
            } else {
                deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
            }
        }
    }

}
