/*
 * Turns images into PhotoPickupModel entries that pair decoded barcode text with the path of a
 * saved JPEG, and stores the chosen problems. A bitmap with a known bill code is rescaled and
 * saved under the app's problemPhoto directory. Captured camera bytes are downsampled, rotated and
 * decoded before being saved there. Image file paths are decoded in parallel on a temporary pool
 * and saved to the album path, named after their barcode. Heavy work runs on background schedulers
 * and results reach the view on the main thread, while saveProblems drops problems already stored,
 * counts new and duplicate entries in shared fields, and saves the rest.
 */
package com.ixvoro.android.lqstation.ui.problem.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ixvoro.android.bscan.core.decode.BarcodeDecoder;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BitmapUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.bumptech.glide.Glide;
import com.google.zxing.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class PhotoPickupPresenter extends BasePresenter<PhotoPickupContract.PhotoPickupView> implements PhotoPickupContract.PhotoPickupActions {

    /**
     * Created lazily by getBarcodeReader. detachView sets it to null, and getBarcodeReader
     * recreates it, so a decode that runs after detach gets a fresh decoder.
     */
    private BarcodeDecoder barcodeReader;
    /**
     * Directory for captured and rescaled photos: the app files directory plus "problemPhoto".
     * Each file in it is named by the current time in milliseconds plus ".jpg".
     */
    private StringBuilder photoDir;

    /**
     * 新增
     */
    private int newCount = 0;
    /**
     * 重复
     */
    private int duplicateCount = 0;

    /**
     * 已提交且重复
     */
    private int duplicateSubmittedCount = 0;
    /**
     * Holds the running batch decode so detachView can dispose it; disposing also triggers
     * doFinally, which shuts the pool down.
     */
    private Disposable barcodeDisposable;
    /**
     * Holds the latest single-photo or captured-bytes pipeline; each call replaces the previous
     * one.
     */
    private Disposable processDisposable;

    public PhotoPickupPresenter(PhotoPickupContract.PhotoPickupView view) {
        super(view);
        barcodeReader = getBarcodeReader();
        photoDir = new StringBuilder();
        photoDir.append(getView().getViewContext().getFilesDir()).append(File.separator).append("problemPhoto");
    }

    @Override
    public void detachView() {
        // Disposes pending pipelines and zeroes the save counters; photoDir is kept.
        super.detachView();
        barcodeReader = null;
        if (barcodeDisposable != null) {
            barcodeDisposable.dispose();
        }
        if (processDisposable != null) {
            processDisposable.dispose();
        }
        newCount = 0;
        duplicateCount = 0;
        duplicateSubmittedCount = 0;
    }

    /**
     * 获取barcodeReader实例
     */
    private BarcodeDecoder getBarcodeReader() {
        if (null == barcodeReader) {
            barcodeReader = new BarcodeDecoder();
        }
        return barcodeReader;
    }

    @Override
    public void queryWaybillDetail(String billCode) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取单号详情...", false);
        ScanPickupReqModel requestModel = new ScanPickupReqModel();
        requestModel.billCode = billCode;
        requestModel.statusCode = "60";
        dataService.getWaybillList(requestModel, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                LoadingDialog.dismissLoading();
                getView().showWaybillDetail(result);
            }

            @Override
            public void onFailure(NetException exception) {
                LoadingDialog.dismissLoading();
                // Failures here go to the general showError, not to showWaybillError.
                getView().showError(exception.toString());
            }
        });
    }

    @Override
    public void processPhoto(final String billCode, Bitmap bitmap) {
        // Rescaling and saving run on the io scheduler, the saved path is delivered on the main
        // thread, and errors are only logged by doOnError.
        processDisposable = Observable.just(bitmap)
                .map(this::saveDecodedBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Logger.info("拍照问题件", throwable.toString()))
                .subscribe(bitmapPath -> emitPhotoModel(billCode, bitmapPath));
    }

    private void emitPhotoModel(String billCode, String bitmapPath) throws Exception {
        // An empty path yields no photo for the view.
        if (TextUtils.isEmpty(bitmapPath)) {
            return;
        }
        PhotoPickupModel pm = new PhotoPickupModel();
        pm.billCode = billCode;
        pm.bitmapPath = bitmapPath;
        getView().showPhoto(pm);
    }

    @Override
    public void processCapturedBytes(byte[] bytes) {
        // decodeCapturedBytes runs on the io scheduler, because fromCallable defers it to
        // subscription; delivery happens on the main thread.
        processDisposable = Observable.fromCallable(() -> decodeCapturedBytes(bytes)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> Logger.info("拍照问题件", throwable.toString()))
                .subscribe(this::emitPhoto);
    }

    private PhotoPickupModel decodeCapturedBytes(byte[] data) {
        // Null bytes and a bitmap that cannot be decoded both give a model with a null path, which
        // emitPhoto then ignores.
        if (null == data) {
            ToastUtil.showShortToast("拍照失败...");
            return new PhotoPickupModel(null, null);
        }
        long startTime = DateTime.now().getMillis();
        // Decodes with a requested size of 640 by 480; each stage logs its elapsed milliseconds.
        Bitmap capturebmp = BitmapUtils.decodeSampledBitmap(data, 640, 480);
        Logger.info("photoPickup", "===createBitmap===" + (DateTime.now().getMillis() - startTime));
        if (capturebmp == null) {
            ToastUtil.showShortToast("拍照失败...");
            return new PhotoPickupModel(null, null);
        }
        startTime = DateTime.now().getMillis();
        Matrix matrix = new Matrix();
        // The first attempt rotates 90 degrees about the centre, and createBitmap with filtering
        // produces the rotated copy.
        matrix.setRotate(90f, capturebmp.getWidth() / 2f, capturebmp.getHeight() / 2f);
        capturebmp = Bitmap.createBitmap(capturebmp, 0, 0, capturebmp.getWidth(), capturebmp.getHeight(), matrix, true);
        Logger.info("photoPickup", "===rotateBitmap===" + (DateTime.now().getMillis() - startTime));
        startTime = DateTime.now().getMillis();
        Result rawResult = getBarcodeReader().decodeBitmap(capturebmp);
        Logger.info("photoPickup", "===decodeBitmap===" + (DateTime.now().getMillis() - startTime));
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            // The retry rotates the already rotated bitmap a further 270 degrees. Since 90 + 270 =
            // 360, it decodes the image in its sampled orientation, and that orientation is what
            // gets saved.
            matrix = new Matrix();
            matrix.setRotate(270f, capturebmp.getWidth() / 2f, capturebmp.getHeight() / 2f);
            capturebmp = Bitmap.createBitmap(capturebmp, 0, 0, capturebmp.getWidth(), capturebmp.getHeight(), matrix, true);
            rawResult = getBarcodeReader().decodeBitmap(capturebmp);
        }
        startTime = DateTime.now().getMillis();
        StringBuilder stringBuilder = new StringBuilder();
        // Saved under photoDir as <millis>.jpg whether or not a barcode was found; the barcode
        // text is null when neither attempt decoded anything.
        stringBuilder.append(photoDir).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(stringBuilder.toString(), capturebmp);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - startTime));
        return new PhotoPickupModel(rawResult == null ? null : rawResult.getText(), stringBuilder.toString());
    }

    private void emitPhoto(PhotoPickupModel item) throws Exception {
        // Models without a saved path, such as those from failed captures, are dropped.
        if (item == null || item.bitmapPath == null) {
            return;
        }
        getView().showPhoto(item);
    }

    @Override
    public void recognizeBarcodes(List<String> files) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在识别单号...");
        long time = DateTime.now().getMillis();
        // Uses one more thread than there are processors, e.g. 9 threads on an 8-core device. The
        // pool is created per call and shut down by doFinally on completion, error or disposal.
        ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        Scheduler scheduler = Schedulers.from(service);
        final List<PhotoPickupModel> result = new ArrayList<>();
        // flatMap runs each path on the pool concurrently, so results arrive in completion order
        // rather than in the order of files.
        barcodeDisposable = Observable.fromIterable(files).flatMap(item -> Observable.just(item).subscribeOn(scheduler)
                .map(this::decodeImagePath)).observeOn(AndroidSchedulers.mainThread()).doFinally(service::shutdown).subscribe(item -> {
            // Only a failed image load leaves bitmapPath null; images with no readable barcode are
            // still kept, with a null barcode.
            if (item.bitmapPath != null) {
                result.add(item);
            }
        }, throwable -> {
            // An error ends the whole batch: it is logged, the dialog closes, and the results
            // collected so far are not shown.
            Logger.info("拍照问题件", throwable.toString());
            LoadingDialog.dismissLoading();
        }, () -> {
            Logger.info("拍照问题件", "===decodeBitmap===" + (DateTime.now().getMillis() - time));
            // Every path has been processed at this point, so the collected list goes to the view.
            getView().showPhotos(result);
            LoadingDialog.dismissLoading();
        });
    }

    @Override
    public void deleteFile(String filePath) {
        FileUtils.deleteFile(filePath);
    }

    /**
     * Sources wider than they are tall are re-encoded as PNG and decoded with 640 by 480
     * requested, others with 480 by 640; a 1080 by 1920 bitmap, for instance, takes the 480 by 640
     * branch. A conversion exception leaves the bitmap null, and the path is returned either way.
     */
    private String saveDecodedBitmap(Bitmap src) {
        Bitmap bitmap = null;
        try {
            if (src.getWidth() > src.getHeight()) {
                bitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(src), 640, 480);
            } else {
                bitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToPngBytes(src), 480, 640);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time = DateTime.now().getMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(photoDir).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(builder.toString(), bitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - time));
        return builder.toString();
    }

    /**
     * 识别图片中的单号并另存图片
     */
    private PhotoPickupModel decodeImagePath(String path) {
        Bitmap bitmap = null;
        try {
            // The first full-size load only measures orientation, and the second asks Glide for
            // 640 by 480 or 480 by 640. Both calls block on get, so this runs on the pool threads
            // rather than the main thread.
            Bitmap sampled = Glide.with(getView().getViewContext()).asBitmap().load(path).submit().get();
            if (sampled.getWidth() > sampled.getHeight()) {
                bitmap = Glide.with(getView().getViewContext()).asBitmap().load(path).submit(640, 480).get();
            } else {
                bitmap = Glide.with(getView().getViewContext()).asBitmap().load(path).submit(480, 640).get();
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // A failed load returns a model with null fields, which recognizeBarcodes drops.
        if (bitmap == null) {
            return new PhotoPickupModel(null, null);
        }
        Result rawResult = getBarcodeReader().decodeBitmap(bitmap);
        // One retry is made on a copy rotated 90 degrees; the saved bitmap stays in its loaded
        // orientation.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            rawResult = getBarcodeReader().decodeBitmap(rotated);
        }
        String barcode = rawResult == null ? null : rawResult.getText();
        long time = DateTime.now().getMillis();
        long stamp = DateTime.now().getMillis();
        // The file is named <barcode>_<millis>.jpg, e.g. 123_1000.jpg, with "null" in place of the
        // barcode when none was read.
        String namePart = TextUtils.isEmpty(barcode) ? "null" : barcode;
        // If the barcode, used as a file name, would resolve outside the album directory (for
        // example one containing "../"), the name part falls back to "null".
        if (!isInAlbumDir(namePart + "_" + stamp + ".jpg")) {
            namePart = "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StatusMapper.albumPath).append(namePart).append("_").append(stamp).append(".jpg");
        FileUtils.saveBitmap(builder.toString(), bitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - time));
        return new PhotoPickupModel(barcode, builder.toString());
    }

    /**
     * Compares the canonical parent directories of albumPath + "null.jpg" and albumPath +
     * fileName; they match only when fileName resolves into that same directory. An IOException
     * counts as outside.
     */
    private static boolean isInAlbumDir(String fileName) {
        try {
            File albumDir = new File(StatusMapper.albumPath + "null.jpg").getCanonicalFile().getParentFile();
            File target = new File(StatusMapper.albumPath + fileName).getCanonicalFile().getParentFile();
            return albumDir != null && albumDir.equals(target);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void saveProblems(final List<BillProblem> models) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存数据", false);
        // Runs the duplicate check and save on the io scheduler. onNext shows the counts and then
        // zeroes them for the next save; errors go to showWaybillError.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> saveProblemsInDb(models, e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean value) {
                if (value) {
                    getView().showSaveResult(newCount, duplicateCount, duplicateSubmittedCount);
                }
                newCount = 0;
                duplicateCount = 0;
                duplicateSubmittedCount = 0;
            }

            @Override
            public void onError(Throwable e) {
                getView().showWaybillError(e.getMessage());
                disposable.dispose();
            }

            @Override
            public void onComplete() {
                disposable.dispose();
            }
        });
    }

    /**
     * Removes each problem whose express code and bill code already exist, counting it as a
     * submitted duplicate when the stored row has status 1 and as a duplicate otherwise; the rest
     * count as new. The caller's list is changed in place, reversed and saved. For [A new, B
     * stored with status 1, C stored with status 0] the counts are 1, 1, 1 and only A is saved.
     */
    private void saveProblemsInDb(List<BillProblem> models, ObservableEmitter<Boolean> e) throws Exception {
        try {
            Iterator<BillProblem> problemIt = models.iterator();
            while (problemIt.hasNext()) {
                BillProblem problem = problemIt.next();
                // Only stored rows are checked, so two equal entries inside models both count as
                // new.
                BillProblem duplicateItem = BillProblemRepository.find(problem.expressCode, problem.billCode);
                if (duplicateItem != null) {
                    problemIt.remove();
                    if (duplicateItem.status != 1) {
                        duplicateCount++;
                    } else {
                        duplicateSubmittedCount++;
                    }
                } else {
                    newCount++;
                }
            }
            Collections.reverse(models);
            BillProblemRepository.saveAll(models);
            e.onNext(true);
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    @Override
    public void loadProblemDescriptions() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getProblemDescriptions(new StationApiClient.ResultCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> result) {
                LoadingDialog.dismissLoading();
                getView().showDescriptions(result);
            }

            @Override
            public void onFailure(NetException exception) {
                LoadingDialog.dismissLoading();
                // Failures appear as a toast rather than through the view.
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

}
