/*
 * Shows a server-issued code image and offers two ways to share it. onCreate must run initView
 * before getMinaCodeUrl, because the response callback uses local_path_prefix and the image view.
 * A successful response sets refMinaCode, remote_path, urlSegments and local_path together. It
 * then shows the cached image or downloads it on a background thread and caches it. One share
 * button copies the cached image to external storage and sends it with ACTION_SEND. The other
 * sends a WeChat mini-program message whose page path carries refMinaCode.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.MinaCodeRequest;
import com.sydelix.logistics.mobile.protocol.response.order.MinaCodeResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.common.FileProviderUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MinaCodeActivity extends BaseActivity {
    private ModuleApplication app;
    private Handler handler = new Handler();
    /**
     * Images to share are copied here, named after the last segment of the image URL.
     */
    private static final String SD_PATH = "/sdcard/";
    private ImageView mMinaCodeImageview;
    private String remote_path;//服务器图片地址
    private String local_path_prefix;//本地路径前缀地址
    /**
     * Internal cache file for the image: local_path_prefix followed by refMinaCode.
     */
    private String local_path;
    /**
     * remote_path split on "/". Example: a URL ending in "/qr/abc.png" has "abc.png" as its last
     * segment.
     */
    private String[] urlSegments;
    /**
     * Null until a successful response carries a non-empty code. Both share buttons check it
     * first.
     */
    private String refMinaCode;
    
    private RadioButton mShareQrcode;
    private RadioButton mShareSmallProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mina_code);
        app = ModuleApplication.getInstance(this);
        init();
        initView();
        initViewEvent();
        getMinaCodeUrl();
    }
    private void initView() {
        mShareQrcode = (RadioButton)findViewById(R.id.share_qrcode);
        mShareSmallProgram = (RadioButton)findViewById(R.id.share_small_program);
        // Resolves to the app's internal files directory plus "scene/". The download writes there.
        local_path_prefix = getApplicationContext().getFilesDir().getPath()+File.separator+"scene"+File.separator;
        mMinaCodeImageview = (ImageView) findViewById(R.id.mina_code_imageview);
    }
    private void initViewEvent() {
        mShareQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(refMinaCode)){
                    Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // urlSegments is set together with refMinaCode, so the empty check above keeps
                // this from reading a null array. The last segment of the URL path is used as the
                // file name on external storage.
                String fileName = urlSegments[urlSegments.length-1];
                // An earlier external copy is reused. Otherwise the internal cache is copied out,
                // because the share intent points at the external file.
                Bitmap bitmap = Util.getLocalBitmap(SD_PATH+ fileName);
                if(bitmap == null){
                    bitmap = Util.getLocalBitmap(local_path);
                    if(bitmap == null){
                        Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean save = Util.saveBitmap(bitmap,SD_PATH + urlSegments[urlSegments.length-1]);
                    if(!save){
                        Toast.makeText(MinaCodeActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // FileProviderUtil turns the external file into the URI handed to the receiving
                // app.
                intent.putExtra(Intent.EXTRA_STREAM,FileProviderUtil.getUriFile(MinaCodeActivity.this, new File(SD_PATH+fileName)));
                startActivity(intent);
            }
        });
        
        mShareSmallProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(refMinaCode)){
                    Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                IWXAPI api;
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                String wecat_appid = Util.getStringPreferences("WeCatAPPID", MinaCodeActivity.this);
                // The WeChat app id comes from the "WeCatAPPID" preference when isRlszLogin or
                // isLaiquLogin is true. Otherwise a fixed id is used for both creating and
                // registering the API.
                if(Util.isRlszLogin(MinaCodeActivity.this)||Util.isLaiquLogin(MinaCodeActivity.this)){
                    api = WXAPIFactory.createWXAPI(MinaCodeActivity.this, wecat_appid);
                    // 将该app注册到微信
                    api.registerApp(wecat_appid);
                }else{
                    api = WXAPIFactory.createWXAPI(MinaCodeActivity.this, "YOUR_WECHAT_APP_ID");
                    // 将该app注册到微信
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = " ";
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // The code travels as the scene query parameter of the mini-program page.
                miniProgramObj.path = "pages/qrcodeSearch/index?scene="+refMinaCode;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "查件码";                    // 小程序消息title
                msg.description = "订单查询";               // 小程序消息desc

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_program_image);

                // The drawable is scaled to 396x312 and turned into bytes for the message cover
                // image.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 396, 312, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);   // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";  // transaction字段用于唯一标识一个请求
                // WXSceneSession sends the message into a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession; // 会话场景
                req.message = msg;
                api.sendReq(req);
            }
        });
    }
    private void getMinaCodeUrl() {
        MinaCodeRequest request = new MinaCodeRequest();
        ApiCallBack<MinaCodeResponse> callBack = new ApiCallBack<MinaCodeResponse>() {

            @Override
            public void success(MinaCodeResponse minaCodeResponse) {
                // The progress dialog opened in getMinaCodeUrl is closed first on every outcome,
                // including error().
                UtilProgressDialog.stopProgressDialog();
                if (minaCodeResponse == null) {
                    Toast.makeText(MinaCodeActivity.this, "查件码加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!minaCodeResponse.isSuccess()) {
                    Toast.makeText(MinaCodeActivity.this, "查件码加载失败:" + minaCodeResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // The response goes to UtilActivity.toLoginActivity before its code is read.
                    UtilActivity.toLoginActivity(MinaCodeActivity.this, minaCodeResponse);
                    if(!StringUtil.isEmpty(minaCodeResponse.getRefMinaCode())){
                        refMinaCode = minaCodeResponse.getRefMinaCode();
                        remote_path = app.getClient().getMinaCodeQrCodeUrl(refMinaCode);
                        urlSegments = remote_path.split("/");
                        local_path = local_path_prefix + refMinaCode;
                        // If the image is already cached for this code, it is shown and no
                        // download starts.
                        Bitmap bitmap = Util.getLocalBitmap(local_path);
                        if(bitmap!=null){
                            mMinaCodeImageview.setImageBitmap(bitmap);
                            return;
                        }
                        // The network fetch runs off the main thread. Only setImageBitmap is
                        // posted back to the UI thread, and the bitmap is then written to
                        // local_path so the next visit finds it cached. Any exception is printed
                        // and leaves the image unset.
                        Thread thread = new Thread(new Runnable(){
                            @Override
                            public void run() {
                                try {
                                    URL url = new URL(remote_path);
                                    URLConnection conn = url.openConnection();
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    //将输入流转为Bitmap
                                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMinaCodeImageview.setImageBitmap(bitmap);
                                        }
                                    });
                                    local_path = local_path_prefix + refMinaCode;
                                    Util.saveBitmap(bitmap,local_path);
                                    is.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }else{
                        // With no code, a placeholder image is shown and refMinaCode stays null,
                        // so both share buttons only show their toast.
                        mMinaCodeImageview.setImageDrawable(MinaCodeActivity.this.getResources().getDrawable(R.drawable.wechat_qrcode_not_exist));
                        Toast.makeText(MinaCodeActivity.this, "尚未配置查件码，无法展示查件码", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void error(ApiException apiEx) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(MinaCodeActivity.this, "获取查件码失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The progress dialog is shown before the request. Each callback path closes it.
        UtilProgressDialog.startProgressDialog(MinaCodeActivity.this, null);
        doNetwork(request, callBack, handler);
    }
}
