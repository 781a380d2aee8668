package com.ixvoro.android.lqstation.ui.servicesite.scanregister;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ScanBinding4;
import com.ixvoro.android.route.BestRoute;

/**
 * Scans the QR code of a service site and opens its registration with the key it holds.
 */
public class ScanRegisterActivity extends AppCompatActivity implements com.ixvoro.android.lqstation.ui.BaseView<ScanBinding4> {

    private ScanBinding4 binding;

    @Override
    public int getLayoutId() {
        return R.layout.register_scan;
    }

    @Override
    public String getPageTitle() {
        return "扫码注册";
    }

    @Override
    public void setBinding(ScanBinding4 binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.bottomTitle.setText("请扫描服务点二维码");
        binding.scanPreview.setCallback(this::onDecode);
        binding.scanPreview.openCamera();
    }

    private boolean onDecode(Object result, Bitmap bitmap, Bitmap scaled) {
        // Anything that is not a zxing Result is passed over.
        if (!(result instanceof Result)) {
            return false;
        }
        // The scanned text goes unchanged as "key". RegisterLaiquActivity looks the site up by it.
        BestRoute.build("/site/laiqu/RegisterLaiquActivity")
                .withString("key", ((Result) result).getText())
                .navigate();
        // Finishing means back from the form does not reopen the scanner.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is dropped before the camera stops, so this activity receives no further
        // decodes.
        binding.scanPreview.setCallback(null);
        binding.scanPreview.stopCamera();
    }
}
