/*
 * Uploads OCR bitmaps and the app's database files through BitHive. uploadBitmap saves the bitmap
 * under ocrImageDir at quality 80, then uploads it with imagePath as the object key.
 * uploadDatabase gathers the files of the app's databases folder into one multipart upload
 * reported to the shared uploadListener. The static fields uploadFilePath, tempFiles and
 * toastEnabled are shared by these calls and that listener, so the listener sees the values from
 * the most recent call.
 */
package com.ixvoro.android.lqstation.base.log;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixvoro.android.bithive.BitHive;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class OssUploader {

    /**
     * Resolved at class load, so BaseConfig.init must already have run or loading this class
     * throws.
     */
    public final static String ocrImageDir = BaseConfig
            .getContext2()
            .getFilesDir()
            .getPath() + File.separator + "ocrImage";

    /**
     * Overwritten by every uploadBitmap call; read by uploadFile and by uploadListener's success
     * path.
     */
    private static String uploadFilePath;

    private static List<String> tempFiles;

    /**
     * Set by each uploadDatabase call; success and failure toasts show when this flag or
     * BaseConfig.debug is true.
     */
    private static boolean toastEnabled = false;

    /**
     * Used only by database uploads; bitmap uploads pass their own listener.
     */
    private static UploadListener uploadListener = new UploadListener() {
        @Override
        public void onStart(UploadOptions uploadOptions) {
            //开始上传
            Logger.info("OSSUpload", "===onUploadStart===");
        }

        @Override
        public void onProgress(final UploadOptions uploadOptions, final long currentSize, final long totalSize) {
            //执行过程回调
            Logger.info("OSSUpload", "===onUploadProgress===");
        }

        @Override
        public void onSuccess(UploadOptions uploadOptions, final UploadResult uploadResult) {
            //上传成功回调
            if (toastEnabled || BaseConfig.debug) {
                ToastUtil.showShortToast("上传成功");
            }
            Logger.info("OSSUpload", "===onUploadSuccess===");
            // Paths under ocrImageDir are kept after success; any other non-empty path is deleted,
            // and so is every entry in tempFiles.
            if (!TextUtils.isEmpty(uploadFilePath) && !uploadFilePath.startsWith(ocrImageDir)) {
                FileUtils.deleteFile(uploadFilePath);
            }
            if (!CollectionUtils.isEmpty(tempFiles)) {
                for (String tempFile : tempFiles) {
                    FileUtils.deleteFile(tempFile);
                }
            }
        }

        @Override
        public void onFailure(UploadOptions uploadOptions, final UploadResult uploadResult) {
            //上传失败回调
            if (toastEnabled || BaseConfig.debug) {
                ToastUtil.showShortToast("上传失败：" + uploadResult.getErrorMessage());
            }
            Logger.info("OSSUpload", "===onUploadFailure===");
            Logger.error("OSSUpload", uploadResult.getErrorMessage());
        }
    };

    @SuppressLint({"CheckResult"})
    public static void uploadBitmap(Bitmap bitmap, String imagePath) {
        // Example: imagePath "scan.jpg" is saved locally as filesDir/ocrImage/scan.jpg and
        // uploaded under object key "scan.jpg".
        uploadFilePath = ocrImageDir + File.separator + imagePath;

        // just() receives a result that is already computed, so the bitmap is written on the
        // calling thread. With no scheduler set, the upload also starts there before this method
        // returns.
        Observable.just(
                FileUtils.saveBitmapWithQuality(
                        uploadFilePath,
                        bitmap,
                        80
                )
        ).subscribe(
                saved -> uploadFile(imagePath, saved));
    }

    /**
     * saved is the result of saveBitmap; false means nothing was written, so no upload is attempted.
     */
    private static void uploadFile(String imagePath, Boolean saved) throws Exception {
        if (saved) {
            File file = new File(uploadFilePath);
            UploadOptions options = (new UploadOptions.Builder()).addFile(file).setObjectKey(String.format("%s",
                    imagePath)).setAutoMergeDisabled(true).setKeepLocal(true).build();
            // Results here are only logged; this listener deletes no files, so the saved image
            // stays in ocrImageDir.
            BitHive.getInstance().upload(options, new UploadListener() {
                @Override
                public void onStart(UploadOptions uploadOptions) {
                }

                @Override
                public void onProgress(final UploadOptions uploadOptions, final long currentSize, final long totalSize) {
                }

                @Override
                public void onSuccess(final UploadOptions uploadOptions, final UploadResult uploadResult) {
                    Logger.info("OSSUpload", uploadResult.isSuccess() + "");

                }

                @Override
                public void onFailure(UploadOptions uploadOptions, final UploadResult uploadResult) {
                    Logger.info("OSSUpload", uploadResult.getErrorMessage() + "");
                }
            });

        } else {
            Logger.error("OSSUpload", "保存图片失败");
        }
    }

    public static void uploadDatabase(boolean enableToast) {
        toastEnabled = enableToast;
        // The date becomes one folder of the object key, and a timestamp to the second names the
        // zip.
        String date = DateTime.now().toString("YYYY-MM-dd");
        String userId = null;
        String userCode = "";
        // Logged-in users are filed under their userId; without one, the session token becomes
        // that key segment.
        if (SessionManager.getInstance().getUserInfo() != null) {
            userId = SessionManager.getInstance().getUserInfo().userId;
        } else {
            userCode = SessionManager.getInstance().getToken();
        }
        UploadOptions.Builder optionBuilder = new UploadOptions.Builder();
        // 数据库文件夹目录
        File databaseDir = new File(BaseConfig.getContext2().getFilesDir().getParent(), "databases");
        // The databases folder sits beside filesDir in the app's data directory; if it is missing,
        // the upload is built with no files.
        if (databaseDir.exists()) {
            File[] dbFileList = databaseDir.listFiles();
            for (File dbFile : dbFileList) {
                // Only regular files are added; subfolders are skipped and not searched.
                if (dbFile.exists() && dbFile.isFile()) {
                    optionBuilder.addFile(dbFile);
                }
            }
        }

        // Example: userId "u1" gives the key dbFile/u1/<date>/<timestamp>.zip, with the date as
        // yyyy-MM-dd and the timestamp as yyyyMMddHHmmss.
        optionBuilder.setMultipart(true)
                .setObjectKey(String.format("%s/%s/%s/%s.zip",
                        "dbFile",
                        userId != null ? userId : userCode,
                        date,
                        DateTime.now().toString("YYYYMMddHHmmss")
                ));
        BitHive.getInstance().upload(optionBuilder.build(), uploadListener);
    }
}
