/*
 * Shows an RLSZ user's machine code, reference machine code and QR code image, and lets the user
 * copy the QR link, save the image to external storage or share it. On start it reads both codes
 * from preferences. If no machine code is stored, it logs in with the profile passed in the
 * intent, stores the returned token and codes, and then fetches the QR mapping again. refresh()
 * fills the code labels and requests the printer mapping. Its callback sets printerMapping,
 * string_url and urlSegments, which all three buttons need, so every button reports missing QR
 * data until that response arrives. The QR bitmap is cached under the app files directory and is
 * downloaded on a background thread only when that cache file is missing.
 */
package com.sydelix.mobile.module.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.PrinterMapping;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.FetchQrCode2Request;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRlszRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode2Response;
import com.sydelix.logistics.mobile.protocol.response.account.LoginRlszResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.FileProviderUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RLSZWechatDetailActivity extends BaseActivity {

    private TextView show_machineCode;
    private TextView show_refMachineCode;
    /**
     * Profile read from the launching intent; it may be null, in which case no login request is
     * made.
     */
    private RlszUserProfile rlszUser;
    private String rlszMachineCode;
    private String rlszRefMachineCode;
    private View tv_Copy;
    private View tv_Download;
    private View tv_fenxiang;
    private View view;
    /**
     * Handed to doNetwork with each request; onDestroy removes every callback and message still
     * queued on it.
     */
    Handler handler = new Handler();
    private ImageView im_qr;
    /**
     * Full QR link built by the client from the mapping's relative qrcodeUrl; null until a mapping
     * response arrives, and it is what the copy button puts on the clipboard.
     */
    private String string_url = null;
    private String[] urlSegments = null;
    /**
     * Internal cache folder ending in "scene/"; appending the mapping's qrcodeUrl gives the cached
     * image path.
     */
    private String localQrDir;
    /**
     * Null until a successful mapping response; it is set in the same step as string_url and
     * urlSegments, so checking it first also keeps the buttons from reading those while they are
     * null.
     */
    private PrinterMapping printerMapping;
    private static final String SD_PATH = "/sdcard/";
    private ModuleApplication app;
    private HPRTBlueToothService hprtBlueToothService;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlsz_wechat_detail);
        app = ModuleApplication.getInstance(this);
        // Created before onResume, which queries it on every resume.
        hprtBlueToothService = new HPRTBlueToothService(RLSZWechatDetailActivity.this);
        init();
        // initView both binds views and starts network requests, so it must run after
        // setContentView and after app is set.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the title reflects the Bluetooth state after returning from
        // other screens: the span built by StringUtil.getShowText when connected, empty text
        // otherwise.
        if (hprtBlueToothService.isBluetooth()) { //蓝牙已连接
            SpannableString spannableString = StringUtil.getShowText(this, "", 5); //得到图片
            mTitle.setText(spannableString, TextView.BufferType.SPANNABLE); //显示图片
        } else { //蓝牙没连接
            mTitle.setText("");
        }
    }

    private void initView() {
        tv_Copy = findViewById(R.id.tv_Copy);
        tv_Download = findViewById(R.id.tv_Download);
        tv_fenxiang = findViewById(R.id.tv_fenxiang);
        im_qr = (ImageView) findViewById(R.id.im_qr);
        show_machineCode = (TextView) findViewById(R.id.show_machineCode);
        show_refMachineCode = (TextView) findViewById(R.id.show_refMachineCode);
        mTitle = (TextView)findViewById(R.id.title);
        // For example, a files dir of /data/data/pkg/files gives /data/data/pkg/files/scene/.
        localQrDir = getApplicationContext().getFilesDir().getPath() + File.separator +"scene"+File.separator;
        tv_Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(printerMapping==null){
                    Toast.makeText(RLSZWechatDetailActivity.this,"暂无二维码信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the remote link, not a local file path.
                ClipData tData = ClipData.newPlainText("url",string_url);
                cm.setPrimaryClip(tData);
                Toast.makeText(RLSZWechatDetailActivity.this,"",Toast.LENGTH_SHORT).show();
            }
        });

        tv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(printerMapping==null){
                    Toast.makeText(RLSZWechatDetailActivity.this,"暂无二维码信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                String localQrPath= localQrDir+printerMapping.getQrcodeUrl();
                int length = urlSegments.length;
                // The public copy is checked first; only when it is missing is the cached internal
                // bitmap loaded and written to SD_PATH, so the share intent always points at a
                // file under SD_PATH.
                Bitmap bmp = Util.getLocalBitmap(SD_PATH + urlSegments[length - 1]);
                if(bmp==null){
                    Bitmap bitmap = Util.getLocalBitmap(localQrPath);
                    if(bitmap==null){
                        Toast.makeText(RLSZWechatDetailActivity.this,"暂无二维码信息",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // A failed write stops here, so no share intent is sent.
                    boolean saved = Util.saveBitmap(bitmap,SD_PATH + urlSegments[length - 1]);
                    if (!saved) {
                        Toast.makeText(RLSZWechatDetailActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // FileProviderUtil turns the file into a URI for other apps; the flags grant the
                // receiving app access to it.
                Uri uri = FileProviderUtil.getUriFile(RLSZWechatDetailActivity.this,new File(SD_PATH + urlSegments[length - 1]));
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intent);
            }
        });

        // Runs the same copy steps as share but stops after saving; if the public copy already
        // exists it reports success without writing again.
        tv_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(printerMapping==null){
                    Toast.makeText(RLSZWechatDetailActivity.this,"暂无二维码信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                String localQrPath= localQrDir+printerMapping.getQrcodeUrl();
                int length = urlSegments.length;
                Bitmap bmp = Util.getLocalBitmap(SD_PATH + urlSegments[length - 1]);
                if(bmp==null){
                    Bitmap bitmap = Util.getLocalBitmap(localQrPath);
                    if(bitmap==null){
                        Toast.makeText(RLSZWechatDetailActivity.this,"暂无二维码信息",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    boolean saved = Util.saveBitmap(bitmap,SD_PATH + urlSegments[length - 1]);
                    if (!saved) {
                        Toast.makeText(RLSZWechatDetailActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(RLSZWechatDetailActivity.this,"图片保存成功",Toast.LENGTH_SHORT).show();
            }
        });

        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
        rlszMachineCode = Util.getStringPreferences("rlsz_machineCode", this);
        rlszRefMachineCode = Util.getStringPreferences("rlsz_relMachineCode", this);
        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(rlszMachineCode)
                || com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(rlszMachineCode)) {
            // The login request is asynchronous; refresh below runs at once with whatever codes
            // were read, and a successful login that returns a machine code calls refresh again
            // with the new codes.
            rlszUserToMachineCode();
        }
        refresh();

    }

    /**
     * Logs in with the intent's profile as a non-binding request. On success with a user, it
     * stores the user JSON, sets the client token and increments the app version. When a machine
     * code comes back, it saves both codes to the preferences initView reads, updates the fields
     * and calls refresh. An empty or failed response, or a missing user, shows a toast and sets
     * rlsz_load_success to false. A network error logs the app out.
     */
    private void rlszUserToMachineCode() {
        if (rlszUser == null) {
            return;
        }
        LoginRlszRequest request = new LoginRlszRequest();
        request.setRlszUserId(rlszUser.getRlszUserId());
        request.setRlszUserCode(rlszUser.getRlszUserCode());
        request.setRlszUserSiteCode(rlszUser.getRlszUserSiteCode());
        request.setRlszUserName(rlszUser.getRlszUserName());
        request.setRlszUserMobile(rlszUser.getRlszUserPhone());
        request.setIsBindRequest(false);
        ApiCallBack<LoginRlszResponse> callback = new ApiCallBack<LoginRlszResponse>() {
            @Override
            public void success(LoginRlszResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (null == response) {
                    Toast.makeText(RLSZWechatDetailActivity.this, "用户校验失败:返回结果为空", Toast.LENGTH_SHORT).show();
                    Util.saveBooleanPreferences("rlsz_load_success", false, RLSZWechatDetailActivity.this);
                    return;
                }

                if (!response.isSuccess()) {
                    Toast.makeText(RLSZWechatDetailActivity.this, "用户校验失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    Util.saveBooleanPreferences("rlsz_load_success", false, RLSZWechatDetailActivity.this);
                    return;
                }
                UtilActivity.toLoginActivity(RLSZWechatDetailActivity.this, response);
                User rlUser = response.getUser();
                if (rlUser != null) {
                    Util.savePreferences("userJson", JsonUtil.toJson(rlUser), RLSZWechatDetailActivity.this);
                    app.getClient().setToken(rlUser);
                    app.setVersion(app.getVersion() + 1);
                    if (response.getMachineCode() != null) {
                        Util.savePreferences("rlsz_machineCode", response.getMachineCode(), RLSZWechatDetailActivity.this);
                        Util.savePreferences("rlsz_relMachineCode", response.getRefMachineCode(), RLSZWechatDetailActivity.this);
                        rlszMachineCode = response.getMachineCode();
                        rlszRefMachineCode = response.getRefMachineCode();
                        refresh();
                    }
                } else {
                    Toast.makeText(RLSZWechatDetailActivity.this, "用户校验失败:" + "获取的用户信息为空", Toast.LENGTH_SHORT).show();
                    Util.saveBooleanPreferences("rlsz_load_success", false, RLSZWechatDetailActivity.this);
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                app.logout();
            }
        };
        // Each callback path stops this dialog first, including the error path.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);

    }

    /**
     * Fills both labels, showing empty text for an empty code, then requests the printer mapping
     * for the current machine code even when that code is empty.
     */
    private void refresh() {
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(rlszMachineCode)) {
            show_machineCode.setText(rlszMachineCode);
        } else {
            show_machineCode.setText("");
        }
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(rlszRefMachineCode)) {
            show_refMachineCode.setText(rlszRefMachineCode);
        } else {
            show_refMachineCode.setText("");
        }
        FetchQrCode2Request request = new FetchQrCode2Request();
        request.setMachineCode(rlszMachineCode);
        ApiCallBack<FetchQrCode2Response> callback = new ApiCallBack<FetchQrCode2Response>() {
            @Override
            public void success(FetchQrCode2Response response) {
                UtilProgressDialog.stopProgressDialog();
                if (null == response) {
                    Toast.makeText(RLSZWechatDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!response.isSuccess()) {
                    Toast.makeText(RLSZWechatDetailActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(RLSZWechatDetailActivity.this, response);
                // Without a mapping, the placeholder image is shown and the fields stay null, so
                // the buttons keep refusing.
                if (response.getPrinterMapping() != null) {
                    printerMapping = response.getPrinterMapping();
                    string_url = app.getClient().getQrCodeUrl(response.getPrinterMapping().getQrcodeUrl());
                    urlSegments = string_url.split("/");
                    // A cached image is shown directly and the download is skipped.
                    Bitmap bmp1 = Util.getLocalBitmap(localQrDir+printerMapping.getQrcodeUrl());
                    if(bmp1!=null){
                        im_qr.setImageBitmap(bmp1);
                        return ;
                    }
                    // The download runs off the main thread. The decoded bitmap is saved to the
                    // cache path and then posted back with runOnUiThread, because views may only
                    // be changed on the UI thread. Any exception is printed and the image view is
                    // left unchanged.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL url1 = new URL(string_url);
                                URLConnection conn = url1.openConnection();
                                conn.connect();
                                InputStream is = conn.getInputStream();
                                final Bitmap bmp = BitmapFactory.decodeStream(is);
                                Util.saveBitmap(bmp,localQrDir+printerMapping.getQrcodeUrl());
                                RLSZWechatDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //更新界面上的imageview
                                        im_qr.setImageBitmap(bmp);
                                    }
                                });
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                } else {
                    im_qr.setImageDrawable(getResources().getDrawable(R.drawable.wechat_qrcode_not_exist));
                    Toast.makeText(RLSZWechatDetailActivity.this, "", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(RLSZWechatDetailActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        };
        // Each call opens its own dialog, so calling refresh after login opens a second one.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
