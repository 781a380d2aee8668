/*
 * Fetches the QR image for a list of express codes through dataService and keeps the decoded
 * bitmap in one field, which the save, share and empty-check actions all read. generateQrCode
 * sends an AllianceQrReqModel. On success, the Base64 text in wxACode is decoded into qrBitmap and
 * shown. saveQrCode writes qrBitmap into a folder under the public Downloads directory, names the
 * file with a millisecond timestamp, and asks the media scanner to index it.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixvoro.android.common.Base64Utils;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.AllianceQrReqModel;
import com.ixvoro.android.lqstation.model.response.AllianceQrResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.util.ImageUtils;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class QRCodePresenterImpl extends BasePresenter<QRCodeContract.QRCodeView> implements QRCodeContract.QRCodePresenter<BaseView> {
    /**
     * Null until a successful response decodes an image; isQrCodeEmpty reports exactly this.
     */
    private Bitmap qrBitmap;

    public QRCodePresenterImpl(QRCodeContract.QRCodeView view) {
        super(view);
    }

    @Override
    public void generateQrCode(List<String> expressCodes) {
        AllianceQrReqModel request = new AllianceQrReqModel();
        request.expressCodes = expressCodes;

        dataService.requestAllianceQrCode(request, new StationApiClient.ResultCallback<AllianceQrResModel>() {
            @Override
            public void onSuccess(AllianceQrResModel response) {
                // A null or empty code leaves qrBitmap unchanged, and nothing is shown.
                if (!TextUtils.isEmpty(response.wxACode)) {
                    try {
                        // If Base64 decoding throws, the catch keeps qrBitmap as it was.
                        // BitmapFactory.decodeByteArray returns null instead of throwing for bytes
                        // it cannot decode, and in that case qrBitmap becomes null.
                        byte[] bytes = Base64Utils.decode(response.wxACode);
                        qrBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        getView().showQrCode(qrBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(NetException exception) {
                // A network error only produces a toast, so after a failed first request qrBitmap
                // stays null.
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public String saveQrCode() {
        StringBuilder fileDirPath = new StringBuilder();
        String publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString();
        fileDirPath.append(publicDir).append("/邻里驿站/");
        DateTime now = DateTime.now();
        // The file name is IMG_LQ_ALLIANCE_ followed by the current epoch milliseconds and .jpg,
        // so saves made in different milliseconds get different names.
        fileDirPath.append("IMG_LQ_ALLIANCE_").append(now.getMillis()).append(".jpg");
        FileUtils.saveBitmap(fileDirPath.toString(), qrBitmap);
        File file = new File(fileDirPath.toString());
        Uri uri = Uri.fromFile(file);
        // The broadcast asks the media scanner to index the new file, so it shows up in gallery
        // apps. The path string is returned for the toast.
        getView().getViewContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        return fileDirPath.toString();
    }

    @Override
    public boolean isQrCodeEmpty() {
        return qrBitmap == null;
    }

    @Override
    public void displayQrCode() {
        ImageUtils.shareQrToWx(qrBitmap, 0);
    }
}
