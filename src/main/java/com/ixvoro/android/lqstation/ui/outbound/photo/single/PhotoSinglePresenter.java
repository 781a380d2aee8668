/*
 * Runs the single-photo pickup screen: a captured camera frame is decoded at reduced size, rotated
 * 90 degrees and written as a JPEG under the app's files directory, and the saved path is handed
 * to the view through onPhotoSaved. pickupByPhoto then reads that file back into the request's
 * photo string, sends it through dataService, and routes the result code to showPickupSuccess or
 * showPickupFailed. The disposable field ties the capture pipeline to the view's lifetime, so
 * detachView can cancel delivery.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo.single;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.BitmapUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

public class PhotoSinglePresenter
        extends BasePresenter<PhotoSingleContract.View2>
        implements PhotoSingleContract.Presenter {

    /**
     * Holds the subscription from the most recent onPhotoCaptured call; each capture overwrites
     * it, so detachView disposes only that one.
     */
    private Disposable disposable;

    public PhotoSinglePresenter(PhotoSingleContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();

        // Null until the first capture, so detaching before any photo is taken skips disposal;
        // disposing stops a save still in flight from delivering its path to onPhotoSaved.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void deletePhoto(String path) {
        // Deletes the file at the path passed in and shows nothing.
        FileUtils.deleteFile(path);
    }

    @Override
    public void pickupByPhoto(final PhotoSelectPickupReqModel request) {
        // The dialog is shown before encoding, so every exit below, including the early return,
        // dismisses it.
        LoadingDialog.showLoading(getView().getViewContext(), "出库中...", false);
        // 读取图片字符串，出库
        request.photoStr = BitmapUtils.encodeBitmapFile(request.photoPath);
        // A null encoding is reported as a failure with code 0 and no network request is made.
        if (request.photoStr == null) {
            LoadingDialog.dismissLoading();
            getView().showPickupFailed(request.billCode, 0, "请重试");
            return;
        }
        dataService.photoSelectPickup(request, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccessful(SelectPickupResModel model) {
                LoadingDialog.dismissLoading();
                // Only resultCode 1 counts as success; any other code is passed to the view
                // together with the server's description.
                if (model.resultCode == 1) {
                    // 成功
                    getView().showPickupSuccess(model);
                } else {
                    // 失败
                    getView().showPickupFailed(request.billCode, model.resultCode, model.resultDesc);
                }
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // Network failures reuse the same failure path, carrying the exception's code and
                // text instead of a server result.
                getView().showPickupFailed(request.billCode, e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void onPhotoCaptured(byte[] data) {
        // saveRotatedPhoto runs on the io scheduler, because fromCallable defers it to subscription;
        // the delivery to onPhotoSaved happens on the main thread.
        disposable = Observable.fromCallable(() -> saveRotatedPhoto(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> PhotoSinglePresenter.logError(throwable))
                .subscribe(s -> onPhotoSaved(s));
    }

    /**
     * Declared to throw Exception so it matches RxJava's Consumer, which doOnError expects.
     */
    private static void logError(Throwable throwable) throws Exception {
        Logger.info("OutBoundPhotoSinglePresenter", throwable.toString());
    }

    /**
     * An empty path means saveRotatedPhoto already failed and showed a toast, so nothing is shown
     * here.
     */
    private void onPhotoSaved(String photoEncodedPath) throws Exception {
        if (TextUtils.isEmpty(photoEncodedPath)) {
            return;
        }

        getView().showPhoto(photoEncodedPath);
    }

    /**
     * Returns an empty string rather than null on failure, because RxJava's fromCallable does not
     * allow a null value.
     */
    private String saveRotatedPhoto(byte[] data) {

        if (data == null) {
            ToastUtil.showShortToast("拍照失败...");
            return "";
        }

        // 生成图片
        long timeStamp = DateTime.now().getMillis();
        // Decodes with a requested size of 640 by 480; a null result is treated as a failed
        // capture.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(data, 640, 480);
        // Each stage logs its elapsed milliseconds under the same tag, measured from the timeStamp
        // taken just before it.
        Logger.info("photoPickup", "===createBitmap===" + (DateTime.now().getMillis() - timeStamp));

        if (bitmap == null) {
            ToastUtil.showShortToast("拍照失败...");
            return "";
        }

        // 旋转图片
        timeStamp = DateTime.now().getMillis();
        Matrix matrix = new Matrix();
        // Rotating about the centre and then rebuilding with createBitmap gives a bitmap with
        // width and height swapped, for example 640x480 becoming 480x640; the final true turns on
        // filtering.
        matrix.setRotate(90f, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Logger.info("photoPickup", "===rotateBitmap===" + (DateTime.now().getMillis() - timeStamp));

        // 保存图片
        timeStamp = DateTime.now().getMillis();
        // The file name is a fresh millisecond timestamp plus ".jpg", read again here rather than
        // reusing timeStamp.
        String directPath = getView().getViewContext().getFilesDir() + File.separator + DateTime.now().getMillis() + ".jpg";
        FileUtils.saveBitmap(directPath, rotaBitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - timeStamp));
        return directPath;
    }
}
