package com.ixvoro.android.lqstation.ui.outbound.photo.single;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PhotoCaptureBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 拍照出库-单个快件：运单列表、搜索和问题件记录按单号和快递公司打开，拍下取件照片后出库；
 * 出库成功时把单号、快递公司和该收件人其余待出库的运单交回打开它的页面
 */
public class OutBoundPhotoSingleActivity extends AppCompatActivity implements BaseView<PhotoCaptureBaseBinding>,
        PhotoSingleContract.View2 {

    private PhotoCaptureBaseBinding binding;
    private PhotoSingleContract.Presenter presenter;
    private CompositeDisposable disposables;
    private String billCode;
    private String expressCode;
    private String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_photo_single;
    }

    @Override
    public String getPageTitle() {
        return "拍照出库";
    }

    @Override
    public void setBinding(PhotoCaptureBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new PhotoSinglePresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        billCode = getIntent().getStringExtra("billCode");
        expressCode = getIntent().getStringExtra("expressCode");
        if (TextUtils.isEmpty(billCode) || TextUtils.isEmpty(expressCode)) {
            ToastUtil.showShortToast("单号信息错误");
            finish();
            return;
        }
        disposables.add(RxView.clicks(binding.btnTakePhoto).subscribe(this::takePicture));
        if (PermissionHelper.hasPermissions(this, "android.permission.CAMERA")) {
            binding.cameraView.startCamera();
        } else {
            PermissionHelper.requestPermissions(this, 0, "android.permission.CAMERA");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHelper.allGranted(grantResults)) {
            binding.cameraView.startCamera();
        } else {
            ToastUtil.showShortToast("已拒绝授权相机功能,无法拍照出库");
        }
    }

    /**
     * 按钮在照片出库有结果前不可用，避免重复拍照
     */
    private void takePicture(Object o) throws Exception {
        Camera camera = binding.cameraView.getCamera();
        if (camera == null) {
            ToastUtil.showShortToast("相机未就绪，请稍后重试");
            return;
        }
        binding.btnTakePhoto.setEnabled(false);
        LoadingDialog.showLoading(this, "正在保存照片...");
        camera.takePicture(null, null, this::onPictureData);
    }

    private void onPictureData(byte[] data, Camera camera) {
        // 拍照后预览停止，需重新开启
        camera.startPreview();
        LoadingDialog.dismissLoading();
        binding.btnTakePhoto.setEnabled(true);
        presenter.onPhotoCaptured(data);
    }

    @Override
    public void showPhoto(String photoPath) {
        this.photoPath = photoPath;
        PhotoSelectPickupReqModel request = new PhotoSelectPickupReqModel();
        request.billCode = billCode;
        request.expressCode = expressCode;
        request.photoPath = photoPath;
        presenter.pickupByPhoto(request);
    }

    @Override
    public void showPickupSuccess(SelectPickupResModel model) {
        presenter.deletePhoto(photoPath);
        ToastUtil.showShortToast("出库成功");
        FeedbackUtil.playVoiceSuccess(this);
        Analytics.logEvent("出库数量统计", "拍照出库");
        RxBus.getInstance().post(new ModelHolders.CountHolder());
        Intent data = new Intent();
        data.putExtra("billCode", billCode);
        data.putExtra("express", expressCode);
        data.putExtra("waybillRelated", JsonUtils.toJson(model.waybillsRelated));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showPickupFailed(String billCode, int errorCode, String errorMsg) {
        presenter.deletePhoto(photoPath);
        FeedbackUtil.speak("出库失败");
        new AlertDialog.Builder(this)
                .setTitle("出库结果")
                .setMessage("单号【" + billCode + "】出库失败\n" + errorMsg)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.cameraView.stopCamera();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
