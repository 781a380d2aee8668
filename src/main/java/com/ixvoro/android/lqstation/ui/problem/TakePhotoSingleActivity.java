package com.ixvoro.android.lqstation.ui.problem;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BitmapUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PhotoCaptureBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.io.File;

/**
 * Takes one photo of a problem parcel and hands its file back in the "image_path" extra.
 */
public class TakePhotoSingleActivity extends AppCompatActivity implements BaseView<PhotoCaptureBinding> {
    private PhotoCaptureBinding binding;

    @Override
    public int getLayoutId() {
        // Reuses the outbound photo layout, bound through PhotoCaptureBinding.
        return R.layout.out_bound_photo_single;
    }

    @Override
    public void setBinding(PhotoCaptureBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.toolbar.setTitle("拍照");
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // The camera starts either here or in onRequestPermissionsResult once access is granted.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.cameraView.startCamera();
        } else {
            PermissionHelper.requestPermissions(this, 0, Manifest.permission.CAMERA);
        }
        binding.btnTakePhoto.setOnClickListener(v -> takePicture());
    }

    private void takePicture() {
        Camera camera = binding.cameraView.getCamera();
        if (camera == null) {
            ToastUtil.showShortToast("相机未打开，无法拍照");
            return;
        }
        // The button stays disabled until saving fails or the screen finishes.
        binding.btnTakePhoto.setEnabled(false);
        camera.takePicture(null, null, (data, c) -> onPicture(data));
    }

    private void onPicture(byte[] data) {
        // The photo is decoded down toward 640x480 before saving. Missing bytes or a failed decode
        // end the same way as a failed save.
        Bitmap bitmap = data == null ? null : BitmapUtils.decodeSampledBitmap(data, 640, 480);
        // Each file is named by the capture time in milliseconds, inside problemPhoto under the
        // app's files directory.
        String path = getFilesDir() + File.separator + "problemPhoto" + File.separator + System.currentTimeMillis() + ".jpg";
        if (bitmap == null || !FileUtils.saveBitmap(path, bitmap)) {
            ToastUtil.showShortToast("拍照失败...");
            binding.btnTakePhoto.setEnabled(true);
            return;
        }
        // The launching intent is returned with the path added, so its other extras go back to the
        // caller as well.
        setResult(RESULT_OK, getIntent().putExtra("image_path", path));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHelper.allGranted(grantResults)) {
            binding.cameraView.startCamera();
        } else {
            ToastUtil.showShortToast("已拒绝授权相机功能,无法拍照");
        }
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "拍照";
    }
}
