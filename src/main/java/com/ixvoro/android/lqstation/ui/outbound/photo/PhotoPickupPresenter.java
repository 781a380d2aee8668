/*
 * Handles the image side of photo outbound: it shrinks and saves captured bitmaps, decodes
 * barcodes from camera bytes or stored image paths, and uploads a photo together with its bill
 * code. Image work runs on RxJava background schedulers, and results reach the view on the main
 * thread; uploads report through dataService callbacks. Decoding shares one lazily created
 * BarcodeDecoder. Captures are saved as timestamped JPEGs in a pickupPhoto folder in app storage,
 * while batch decodes are saved under StatusMapper.albumPath. detachView disposes the running
 * pipelines.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ixvoro.android.bscan.core.decode.BarcodeDecoder;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BitmapUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.bumptech.glide.Glide;
import com.google.zxing.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

/**
 * Description: 图片出库相关处理业务
 */

public class PhotoPickupPresenter extends BasePresenter<PhotoPickupContract.View2> implements PhotoPickupContract.Presenter {
    /**
     * Holds the latest single-photo pipeline from handleCapturedBitmap or decodeBytes; each call
     * overwrites it, and detachView disposes whichever one is current.
     */
    private Disposable decodeDisposable;
    /**
     * The field is still null when this initializer runs, so getDecoder builds a new decoder;
     * after detachView clears it, the next getDecoder call builds another.
     */
    private BarcodeDecoder decoder = getDecoder();
    /**
     * Capture folder path, filled once in the constructor as filesDir plus pickupPhoto and reused
     * by both capture save paths and by openPhotoDir.
     */
    private StringBuilder photoDir = new StringBuilder();
    private Disposable batchDisposable;


    public PhotoPickupPresenter(PhotoPickupContract.View2 baseView) {
        super(baseView);
        photoDir.append(getView().getViewContext().getFilesDir())
                .append(File.separator)
                .append("pickupPhoto");
    }

    @Override
    public void detachView() {
        super.detachView();
        decoder = null;
        if (batchDisposable != null) {
            batchDisposable.dispose();
        }
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
    }

    private BarcodeDecoder getDecoder() {
        if (decoder == null) {
            decoder = new BarcodeDecoder();
        }
        return decoder;
    }


    /**
     * The bitmap is shrunk and written to disk on the io scheduler; the view gets the saved path
     * with the given bill code on the main thread, and errors are only logged.
     */
    @Override
    public void handleCapturedBitmap(final String billCode, Bitmap bitmap) {
        //图片压缩和保存

        decodeDisposable = Observable.just(bitmap)
                .map(this::compressAndSave)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(PhotoPickupPresenter::logError)
                .subscribe(bitmapPath -> {
                    notifyPhotoResult(billCode, bitmapPath);
                }, PhotoPickupPresenter::logError);
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.info("拍照出库", throwable.toString());
    }

    private void notifyPhotoResult(String billCode, String bitmapPath) throws Exception {
        // An empty path means nothing was saved, so the view is not told.
        if (TextUtils.isEmpty(bitmapPath)) {
            return;
        }
        PhotoPickupModel model = new PhotoPickupModel();
        model.billCode = billCode;
        model.bitmapPath = bitmapPath;
        getView().showPhotoResult(model);
    }

    @Override
    public void decodeBytes(byte[] data) {
        // decodeBitmapBytes runs on the io scheduler, because fromCallable defers it to
        // subscription; the delivery happens on the main thread.
        decodeDisposable = Observable.fromCallable(() -> decodeBitmapBytes(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(PhotoPickupPresenter::logDecodeError)
                .subscribe(model -> notifyView(model));
    }

    private static void logDecodeError(Throwable throwable) throws Exception {
        Logger.info("拍照出库", throwable.toString());
    }

    private void notifyView(PhotoPickupModel model) throws Exception {
        // decodeBitmapBytes returns a model with null fields when there is no data or no bitmap
        // could be built, so those failures stop here and never reach the view.
        if (model == null || model.bitmapPath == null) return;
        getView().showPhotoResult(model);
    }

    @Override
    public void decodeBatch(List<String> paths) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在识别单号...");
        long start = DateTime.now().getMillis();
        //定义线程池
        final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        //调度器
        final Scheduler scheduler = Schedulers.from(pool);
        // Filled only in the subscribe callback, which runs on the main thread after observeOn, so
        // the parallel workers never touch the list.
        final List<PhotoPickupModel> results = new ArrayList<>();
        // flatMap merges decodes as each one finishes, so results follow completion order rather
        // than the order of paths.
        batchDisposable = Observable.fromIterable(paths)
                .flatMap(path -> decodeOne(scheduler, path))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishBatch(pool, start, results))
                .subscribe(results::add, PhotoPickupPresenter::logError);
    }

    /**
     * subscribeOn on each inner observable places every path on its own pool thread, which is what
     * lets flatMap decode several images at once.
     */
    private ObservableSource<PhotoPickupModel> decodeOne(Scheduler scheduler, String path) throws Exception {
        return Observable.just(path)
                .subscribeOn(scheduler)
                .map(this::decodeUrl);
    }


    private void finishBatch(ExecutorService pool, long start, List<PhotoPickupModel> results) throws Exception {
        pool.shutdown();
        Logger.info("拍照出库", "===decodeBitmap===" + (DateTime.now().getMillis() - start));
        getView().showBatchResults(results);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void deleteTempFile(String filePath) {
        FileUtils.deleteFile(filePath);
    }

    @Override
    public void openPhotoDir() {
        // Deletes the whole capture folder along with every photo saved in it.
        FileUtils.deleteFolderByPath(photoDir.toString());
    }

    @Override
    public void pickupByBill(final PhotoPickupReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在出库...", false);
        reqModel.photoStr = BitmapUtils.encodeBitmapFile(reqModel.photoPath);
        // photoStr is the photo file encoded by BitmapUtils; null means the file could not be
        // encoded, so no request is sent and the view gets error code 0.
        if (reqModel.photoStr == null) {
            LoadingDialog.dismissLoading();
            getView().showError(reqModel.billCode, 0, "请重试");
            return;
        }
        dataService.photoPickup(reqModel, new StationApiClient.ResultCallback<PickupResModel>() {
            @Override
            public void onSuccess(PickupResModel data) {
                LoadingDialog.dismissLoading();
                // Result codes 1 and 3 both count as success here; any other code goes to
                // showError with the server's error code and description.
                if (data.resultCode == 1 || data.resultCode == 3) {
                    getView().showPickupResult(data);
                } else {
                    getView().showError(reqModel.billCode, data.errorCode, data.resultDesc);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().showError(reqModel.billCode, e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void selectPickup(final PhotoSelectPickupReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "确认出库中...", false);
        reqModel.photoStr = BitmapUtils.encodeBitmapFile(reqModel.photoPath);
        if (reqModel.photoStr == null) {
            LoadingDialog.dismissLoading();
            getView().showError(reqModel.billCode, 0, "请重试");
            return;
        }
        dataService.photoSelectPickup(reqModel, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel data) {
                LoadingDialog.dismissLoading();
                // Unlike pickupByBill, only result code 1 counts as success for this confirm
                // request.
                if (data.resultCode == 1) {
                    getView().showSelectResult(data);
                } else {
                    getView().showError(reqModel.billCode, data.errorCode, data.resultDesc);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().showError(reqModel.billCode, e.getCode(), e.toString());
            }
        });
    }

    /**
     * 压缩图片并保存到本地
     *
     * @param bitmap 原图
     * @return 保存路径
     */
    private String compressAndSave(Bitmap bitmap) {
        Logger.debug("拍照出库", "bitmap:" + bitmap.getByteCount());
        Bitmap bitmapShrink = null;
        try {
            //压缩视图
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmapShrink = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(bitmap), 640, 480);
            } else {
                bitmapShrink = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(bitmap), 480, 640);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("拍照出库", "bitmapShrink:" + bitmapShrink.getByteCount());
        //保存图片
        long start = DateTime.now().getMillis();
        // The file name is the current epoch millisecond plus .jpg, inside the capture folder.
        StringBuilder path = new StringBuilder()
                .append(photoDir)
                .append(File.separator)
                .append(DateTime.now().getMillis())
                .append(".jpg");
        FileUtils.saveBitmap(path.toString(), bitmapShrink);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - start));
        return path.toString();
    }

    private PhotoPickupModel decodeBitmapBytes(byte[] data) {
        if (data == null) {
            ToastUtil.showShortToast("拍照失败...");
            return new PhotoPickupModel(null, null);
        }

        long start = DateTime.now().getMillis();
        //创建bitmap，压缩图片
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(data, 640, 480);
        Logger.info("photoPickup", "===createBitmap===" + (DateTime.now().getMillis() - start));
        if (bitmap == null) {
            ToastUtil.showShortToast("拍照失败...");
            return new PhotoPickupModel(null, null);
        }

        //旋转图片
        start = DateTime.now().getMillis();
        Matrix matrix = new Matrix();
        // The first decode attempt uses the image turned 90 degrees about its centre.
        matrix.setRotate(90, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Logger.info("photoPickup", "===rotateBitmap===" + (DateTime.now().getMillis() - start));
        //解码
        start = DateTime.now().getMillis();
        Result result = getDecoder().decodeBitmap(bitmap);
        Logger.info("photoPickup", "===decodeBitmap===" + (DateTime.now().getMillis() - start));

        if (result == null || TextUtils.isEmpty(result.getText())) {
            //尝试解码逆时针旋转图片
            matrix = new Matrix();
            // This rotation is applied to the already turned bitmap, so 90 plus 270 brings the
            // second attempt back to the original orientation; whichever bitmap was tried last is
            // the one saved.
            matrix.setRotate(270, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            result = getDecoder().decodeBitmap(bitmap);
        }

        //保存图片
        start = DateTime.now().getMillis();
        StringBuilder path = new StringBuilder()
                .append(photoDir)
                .append(File.separator)
                .append(DateTime.now().getMillis())
                .append(".jpg");
        FileUtils.saveBitmap(path.toString(), bitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - start));

        // The path is always set at this point, so a photo with no readable code still reaches the
        // view, with null text.
        return new PhotoPickupModel(result == null ? null : result.getText(), path.toString());
    }

    private PhotoPickupModel decodeUrl(String path) {
        //创建bitmap，压缩图片
        Bitmap bitmap = null;

        try {
            // Glide's submit().get() blocks until the image loads, which is why decodeOne runs
            // this on a pool thread.
            Bitmap original = Glide.with(getView().getViewContext())
                    .asBitmap()
                    .load(path)
                    .submit()
                    .get();

            if (original.getWidth() > original.getHeight()) {
                bitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(original), 640, 480);
            } else {
                bitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(original), 480, 640);
            }

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // A failed load yields a model with null fields, and decodeBatch still adds it to the
            // results.
            return new PhotoPickupModel(null, null);
        }

        //解码
        Result result = getDecoder().decodeBitmap(bitmap);

        if (result == null || TextUtils.isEmpty(result.getText())) {
            //尝试解码旋转后的图片
            Matrix matrix = new Matrix();
            matrix.setRotate(90, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            // The rotated copy is used only for decoding; the saved bitmap stays unrotated.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            result = getDecoder().decodeBitmap(rotated);
        }

        String billcode = result == null ? null : result.getText();

        //保存图片
        long start = DateTime.now().getMillis();
        // Saved in the album folder as code_millis.jpg, using the literal null when nothing was
        // read; for example, code A/7 becomes A_7_ followed by the millisecond.
        StringBuilder save = new StringBuilder()
                .append(StatusMapper.albumPath)
                .append(TextUtils.isEmpty(billcode) ? "null" : toFileNamePart(billcode))
                .append("_")
                .append(DateTime.now().getMillis())
                .append(".jpg");
        FileUtils.saveBitmap(save.toString(), bitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - start));

        return new PhotoPickupModel(billcode, save.toString());
    }

    private static String toFileNamePart(String text) {
        // Turns both slash kinds and the platform separator into underscores so a decoded code
        // cannot add folders to the path; for example, 12/34\5 becomes 12_34_5.
        return text.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

}
