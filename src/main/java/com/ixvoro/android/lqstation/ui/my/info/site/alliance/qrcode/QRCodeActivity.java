/*
 * Shows a QR code for the chosen express codes and offers buttons to save it or pass it on.
 * initViews subscribes to clicks on both buttons. It then reads the expressCodes string array from
 * the launching intent and asks QRCodePresenterImpl to request the image, and the presenter calls
 * showQrCode when the image arrives. Until an image exists, the save button only shows a toast.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ShareQRBaseBinding;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class QRCodeActivity extends AppCompatActivity implements BaseView<ShareQRBaseBinding>, QRCodeContract.QRCodeView {
    private QRCodeContract.QRCodePresenter<com.ixvoro.android.lqstation.ui.base.BaseView> presenter;
    private ShareQRBaseBinding binding;
    private CompositeDisposable disposables;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ShareQRBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        this.presenter = new QRCodePresenterImpl(this);
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();

        // The second consumer receives any exception thrown in the click handler, shows it as a
        // toast and logs it. In RxJava an error ends the subscription, so that button's stream
        // stops after it.
        Disposable saveDisposable = RxView.clicks(binding.tvDownload)
                .subscribe(o -> onSaveClicked(o), QRCodeActivity::onSaveError);
        disposables.add(saveDisposable);

        Disposable displayDisposable = RxView.clicks(binding.tvShare)
                .subscribe(o -> onDisplayClicked(o), QRCodeActivity::onDisplayError);
        disposables.add(displayDisposable);

        // 生成二维码
        String[] stringArrayExtra = getIntent().getStringArrayExtra("expressCodes");
        // Arrays.asList needs a non-null array. QRCodeEditPresenterImpl sets this extra only when
        // it has at least one code.
        presenter.generateQrCode(Arrays.asList(stringArrayExtra));
    }

    private void onSaveClicked(Object o) throws Exception {
        if (presenter.isQrCodeEmpty()) {
            ToastUtil.showShortToast("二维码未生成，无法保存");
            return;
        }
        // saveQrCode writes the bitmap and returns the full path, which the toast then reports.
        final String file = presenter.saveQrCode();
        ToastUtil.showShortToast(String.format("二维码已保存至%s", file));
    }

    /**
     * Static because it uses only ToastUtil and Logger and never touches the activity.
     */
    private static void onSaveError(Throwable throwable) throws Exception {
        ToastUtil.showShortToast(throwable.toString());
        Logger.error("关联邻里驿站联盟二维码", throwable.toString());
    }

    private void onDisplayClicked(Object o) throws Exception {
        presenter.displayQrCode();
    }

    private static void onDisplayError(Throwable throwable) throws Exception {
        ToastUtil.showShortToast(throwable.toString());
        Logger.error("关联邻里驿站联盟二维码", throwable.toString());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }


    @Override
    public void showQrCode(Bitmap qrCode) {
        binding.ivAllianceQR.setImageBitmap(qrCode);
    }

    @Override
    public String getPageTitle() {
        return "关联邻里驿站联盟二维码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public Context getViewContext() {
        return QRCodeActivity.this;
    }
}
