package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.UploadRecordImgRequest;
import com.sydelix.logistics.mobile.protocol.response.order.UploadRecordImgResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.io.File;
import java.io.IOException;

/**
 * 拍照（或用selectImagePath给出的图片）：补录订单（senderOrReceiver为RecordOrderActivity）时把照片上传到billCode的记录，
 * 上传成功后广播本类名，补录页随之关闭；其余情况把照片交给拍照寄件页识别。
 */
public class TakePhoteActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private Handler handler = new Handler();
    private String senderOrReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        senderOrReceiver = getIntent().getStringExtra("senderOrReceiver");
        String selectImagePath = getIntent().getStringExtra("selectImagePath");
        // A given image skips the camera entirely.
        if (!StringUtil.isEmpty(selectImagePath)) {
            usePhoto(selectImagePath);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, another request code or a missing result all close the screen without
        // any message.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            finish();
            return;
        }
        // With no EXTRA_OUTPUT in the capture intent, the camera returns only a small bitmap in
        // the "data" extra.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // A fixed name in the cache directory, so each shot replaces the last one.
        String path = new File(getCacheDir(), "take_phote.jpg").getPath();
        if (photo == null || !Util.saveBitmap(photo, path)) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        usePhoto(path);
    }

    private void usePhoto(String path) {
        // Only the exact value "RecordOrderActivity" uploads. Any other value, including null,
        // goes to picture billing.
        if (!"RecordOrderActivity".equals(senderOrReceiver)) {
            Intent intent = new Intent(this, BillSimplePictureActivity.class);
            intent.putExtra("imagePath", path);
            intent.putExtra("senderOrReceiver", senderOrReceiver);
            startActivity(intent);
            finish();
            return;
        }
        UploadRecordImgRequest request = new UploadRecordImgRequest();
        request.setBillCode(getIntent().getStringExtra("billCode"));
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            request.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
        } catch (IOException e) {
            Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, new ApiCallBack<UploadRecordImgResponse>() {
            @Override
            public void success(UploadRecordImgResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null || !response.isSuccess()) {
                    Toast.makeText(TakePhoteActivity.this, "上传失败:" + (response == null ? "返回为空" : response.getErrorMsg()), Toast.LENGTH_SHORT).show();
                    // The screen closes on every outcome, failure included, so the caller is never
                    // left waiting on it.
                    finish();
                    return;
                }
                UtilActivity.toLoginActivity(TakePhoteActivity.this, response);
                // The broadcast action is this class's full name; a screen waiting for the upload
                // listens for that action.
                sendBroadcast(new Intent(TakePhoteActivity.class.getName()));
                finish();
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(TakePhoteActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, handler);
    }
}
