/*
 * Shows the user's order QR code and lets the user share it. onCreate asks the server for the
 * code's URL. On success the image comes from a cache under the app's private "scene" directory,
 * or else is downloaded on a worker thread, shown, and saved to that cache. Sharing copies the
 * cached bitmap to a file under SD_PATH, named after the last segment of the remote URL, and sends
 * that file with ACTION_SEND. The share button depends on qrCodeUrl, urlSegments and local_path,
 * which are set only by a successful fetch.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.FetchQrCode4Request;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode4Response;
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

public class OrderToMeActivity extends BaseActivity {
    private ImageView mOrderToMeImageview;
    private RadioButton mShareOrderToMeRadiobutton;
    private String qrCodeUrl;
    private ModuleApplication app;
    /**
     * Created on the main thread and passed to doNetwork with each request.
     */
    private Handler handler = new Handler();
    //图片本地存储根目录名称
    private static final String SD_PATH = "/sdcard/";
    //图片远程路径
    private String remote_path = null;
    //远程访问图片路径拆份（"/")
    private String[] urlSegments = null;
    //图片全路径
    private String local_path;
    /**
     * Cache directory in the app's private files area, ending in a separator so a relative QR path
     * can be appended directly.
     */
    private String local_path_prefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_to_me);
        init();
        app = ModuleApplication.getInstance(this);
        initView();
        initViewEvent();

        getQrcodeUrl();

    }

    private void initView() {
        mOrderToMeImageview = (ImageView) this.findViewById(R.id.order_to_me_imageview);
        mShareOrderToMeRadiobutton = (RadioButton) this.findViewById(R.id.share_order_to_me_radiobutton);
        local_path_prefix = this.getApplicationContext().getFilesDir().getPath() + File.separator + "scene" + File.separator;
    }

    private void initViewEvent() {
        mShareOrderToMeRadiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = null;
                // qrCodeUrl and urlSegments are set together after a successful fetch, so this
                // check also keeps urlSegments from being read while still null.
                if (StringUtil.isEmpty(qrCodeUrl)) {
                    Toast.makeText(OrderToMeActivity.this, "暂无下单码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared file name is the last segment of the remote path; for a remote path
                // ending in "a/b/c.png" the file is SD_PATH plus "c.png".
                int bitmap_index = urlSegments.length;
                // An existing copy under SD_PATH is reused. Otherwise the cached bitmap is copied
                // there first, and sharing stops if there is no cached bitmap or the save fails.
                if (Util.getLocalBitmap(SD_PATH + urlSegments[bitmap_index - 1]) == null) {
                    bitmap = Util.getLocalBitmap(local_path);
                    if(bitmap==null){
                        Toast.makeText(OrderToMeActivity.this, "暂无下单码信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Util.saveBitmap(bitmap, SD_PATH + urlSegments[bitmap_index - 1])) {
                        Toast.makeText(OrderToMeActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //分享
                shareOthers(Intent.ACTION_SEND, SD_PATH + urlSegments[bitmap_index - 1], "image/*");
            }
        });
    }

    private void shareOthers(String action, String path, String type) {
        Intent sendIntent = new Intent(action);
        sendIntent.setType(type);
        // The file is wrapped in a FileProvider URI so the receiving app can read it through
        // EXTRA_STREAM.
        Uri imageUri = FileProviderUtil.getUriFile(OrderToMeActivity.this, new File(path));
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(sendIntent);
    }

    private void getQrcodeUrl() {
        // The progress dialog is started just before doNetwork, and both callbacks stop it first.
        FetchQrCode4Request requestData = new FetchQrCode4Request();
        ApiCallBack<FetchQrCode4Response> callBack = new ApiCallBack<FetchQrCode4Response>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(OrderToMeActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(final FetchQrCode4Response responseData) {
                UtilProgressDialog.stopProgressDialog();
                if (responseData == null) {
                    Toast.makeText(OrderToMeActivity.this, "下单码加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!responseData.isSuccess()) {
                    String errorMsg = responseData.getErrorMsg();
                    Toast.makeText(OrderToMeActivity.this, "下单码加载失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                }  else {
                    UtilActivity.toLoginActivity(OrderToMeActivity.this, responseData);
                    if (!StringUtil.isEmpty(responseData.getQrcodeUrl())) {
                        qrCodeUrl = responseData.getQrcodeUrl();
                        // The client turns the returned value into the full download URL. The
                        // local cache path, by contrast, appends the raw returned value to
                        // local_path_prefix.
                        remote_path = app.getClient().getQrCodeUrl(qrCodeUrl);
                        urlSegments = remote_path.split("/");
                        local_path = local_path_prefix + qrCodeUrl;
                        Bitmap bitmap = Util.getLocalBitmap(local_path);
                        // On a cache hit the image is shown at once and no download starts.
                        if (bitmap != null) {
                            mOrderToMeImageview.setImageBitmap(bitmap);
                            return;
                        }
                        new Thread(new Runnable() {  //开线程
                            @Override
                            public void run() {
                                try {
                                    // The download and decode run off the UI thread, and only
                                    // setImageBitmap goes back through runOnUiThread. Any
                                    // exception is printed and leaves the image unset.
                                    URL indexurl = new URL(remote_path);
                                    URLConnection conn = indexurl.openConnection();
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    final Bitmap bmp = BitmapFactory.decodeStream(is);

                                    runOnUiThread(new Runnable() {  //更新主线程里面的ui
                                        @Override
                                        public void run() {
                                            mOrderToMeImageview.setImageBitmap(bmp);
                                        }
                                    });
                                    local_path = local_path_prefix + qrCodeUrl;
                                    // Saving the downloaded bitmap here lets the next visit, and
                                    // the share button, use the cache without downloading again.
                                    Util.saveBitmap(bmp, local_path);
                                    is.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // An empty URL means no code is configured, so a placeholder image is
                        // shown instead.
                        mOrderToMeImageview.setImageDrawable(getResources().getDrawable(R.drawable.wechat_qrcode_not_exist));
                        Toast.makeText(OrderToMeActivity.this, "尚未配置微信号，无法展示下单码", Toast.LENGTH_LONG).show();
                    }
                }
            }

        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(requestData, callBack, handler);
    }

}
