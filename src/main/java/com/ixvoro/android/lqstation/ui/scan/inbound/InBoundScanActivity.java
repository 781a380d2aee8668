package com.ixvoro.android.lqstation.ui.scan.inbound;

import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractScanBinding;

/**
 * The inbound scanner that reads bar codes only (ScanPreview): the same inbound scan as
 * InBoundScanNewActivity, with the same extras, without reading phone numbers.
 */
public class InBoundScanActivity extends InBoundScanNewActivity implements InboundContract.View {
    private AbstractScanBinding scanBinding;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_scan;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        scanBinding = (AbstractScanBinding) binding;
        AbstractScanBinding b = scanBinding;
        tvExpressName = b.tvExpressName;
        tvShelfName = b.tvShelfName;
        tvShelfNum = b.tvShelfNum;
        tvBillCode = b.tvBillCode;
        tvCount = b.tvCount;
        tvCaptureTip = b.tvCaptureTip;
        tvScanHint = b.tvScanHint;
        tvManualAdd = b.tvManualAdd;
        tvFixedPhone = b.tvFixedPhone;
        llSelectExp = b.llSelectExp;
        llShelfInfo = b.llShelfInfo;
        llFixedPhone = b.llFixedPhone;
        cbOCRDefault = b.cbOCRDefault;
        btnOk = b.btnOk;
    }

    @Override
    protected void initCamera() {
        scanBinding.llOCROption.setVisibility(View.GONE);
        scanBinding.cameraView.setEnableFocusArea(true);
        scanBinding.cameraView.setCallback(this::onDecoded);
    }

    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap scaled) {
        if (result instanceof Result) {
            scanBinding.cameraView.pauseDecode();
            onCode(((Result) result).getText(), null);
        }
        return false;
    }

    @Override
    protected void startCamera() {
        scanBinding.cameraView.startCamera();
        scanBinding.cameraView.startDecode();
    }

    @Override
    protected void stopCamera() {
        scanBinding.cameraView.stopCamera();
    }

    @Override
    protected void resumeScan() {
        scanBinding.cameraView.resumeDecode();
    }

    @Override
    public String getToolbarTitle() {
        return "扫描入库";
    }
}
