/*
 * Defines what the QR-code screen and its presenter exchange: the presenter requests, saves and
 * passes on the image and reports whether one exists, while the view only shows the bitmap.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.qrcode;

import android.graphics.Bitmap;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface QRCodeContract {
    /**
     * QRCode
     */
    interface QRCodeView extends BaseView {
        void showQrCode(Bitmap qrCode);
    }

    interface QRCodePresenter<V extends BaseView> extends Presenter {
        void generateQrCode(List<String> expressCodes);

        String saveQrCode();

        boolean isQrCodeEmpty();

        void displayQrCode();
    }

}
