package com.ixvoro.android.lqstation.ui.my.about;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ShareDialogBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * About the app: the version and the app's QR card, which can be saved to the gallery or shared
 * to WeChat.
 */
public class AboutActivity extends AppCompatActivity implements BaseView<ShareDialogBinding> {
    private ShareDialogBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.about;
    }

    @Override
    public void setBinding(ShareDialogBinding binding) {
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
        disposables = new CompositeDisposable();
        binding.extraText.setText("V" + versionName());
        // The card (headerLayout) is what gets saved and shared, as it shows on screen.
        disposables.add(RxView.clicks(binding.titleText)
                .subscribe(o -> ImageUtils.saveImageToGallery("IMG_LQ_ABOUT_" + System.currentTimeMillis(), cardBitmap())));
        disposables.add(RxView.clicks(binding.subtitleText)
                .subscribe(o -> ImageUtils.shareQrToWx(cardBitmap(), 0)));
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private Bitmap cardBitmap() {
        int width = Math.max(1, binding.headerLayout.getWidth());
        int height = Math.max(1, binding.headerLayout.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        binding.headerLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }


    @Override
    public String getToolbarTitle() {
        return "关于邻里驿站";
    }
}
