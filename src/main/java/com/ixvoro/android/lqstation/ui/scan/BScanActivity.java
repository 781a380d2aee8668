package com.ixvoro.android.lqstation.ui.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ScanLayoutBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera scanner that other screens open. "mode" 0 (or none) reads a bill code and hands it back
 * as "result"; 1 reads a shelf's code and hands it back as is; 2 reads a phone number and posts it,
 * with the frame, as a TextImageHolder. A code that is not what the mode reads is refused and the
 * scanner goes on.
 */
public class BScanActivity extends AppCompatActivity implements BaseView<ScanLayoutBaseBinding> {
    private static final int MODE_BILL = 0;
    private static final int MODE_SHELF = 1;
    private static final int MODE_PHONE = 2;

    private ScanLayoutBaseBinding binding;
    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.bscan;
    }

    @Override
    public void setBinding(ScanLayoutBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mode = getIntent().getIntExtra("mode", MODE_BILL);
        String[] hints = {"请将条码放入框内扫描", "请扫描货架条码", "请将手机号放入框内扫描"};
        binding.tvScanHint.setText(hints[mode == MODE_SHELF || mode == MODE_PHONE ? mode : MODE_BILL]);
        binding.cameraView.setNeedPicture(mode == MODE_PHONE);
        binding.cameraView.setEnableFocusArea(true);
        binding.cameraView.setCallback(this::onDecoded);
        binding.btnLeft.setText("取消");
        binding.btnLeft.setOnClickListener(v -> finish());
        binding.btnRight.setText("闪光灯");
        binding.btnRight.setOnClickListener(v -> toggleTorch());
        PermissionHelper.requestPermissions(this, 0, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.cameraView.startCamera();
            binding.cameraView.startDecode();
        }
    }

    @Override
    protected void onPause() {
        binding.cameraView.stopCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHelper.allGranted(grantResults)) {
            binding.cameraView.startCamera();
        } else {
            ToastUtil.showShortToast("已拒绝授权相机功能,无法扫描");
        }
    }

    /**
     * Returns true (stop decoding) once the code is taken; a refused code leaves decoding on.
     */
    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap scaled) {
        String text = result instanceof Result ? ((Result) result).getText() : null;
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        text = text.trim();
        switch (mode) {
            case MODE_SHELF:
                finishWith(text);
                return true;
            case MODE_PHONE:
                if (!StringUtil2.isPhoneNumber(text)) {
                    refuse("手机号不符合规则");
                    return false;
                }
                RxBus.getInstance().post(new ModelHolders.TextImageHolder(text, bitmap));
                FeedbackUtil.playBeep(this);
                finish();
                return true;
            default:
                String billCode = ImageUtils.parseMailNo(text);
                if (billCode.length() <= 7 || !BillCodeValidator.checkBillCode(billCode)) {
                    refuse("单号不符合规则");
                    return false;
                }
                finishWith(billCode);
                return true;
        }
    }

    private void refuse(String message) {
        binding.tvCaptureTip.setText(message);
        FeedbackUtil.vibrate(this);
    }

    private void finishWith(String code) {
        FeedbackUtil.playBeep(this);
        setResult(RESULT_OK, new Intent().putExtra("result", code));
        finish();
    }

    private void toggleTorch() {
        Camera camera = binding.cameraView.getCamera();
        if (camera == null) {
            ToastUtil.showShortToast("请先打开摄像头");
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            ToastUtil.showShortToast("闪光灯不可用");
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "扫描";
    }
}
