/*
 * Declares the contract between the photo outbound screen and its presenter: the presenter
 * decodes, saves and uploads photos, and reports back to the view through the callbacks declared
 * here.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo;

import android.graphics.Bitmap;

import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface PhotoPickupContract {

    /**
     * Callbacks the presenter uses to report results; showError carries the bill code so the view
     * can tie a failure to its parcel.
     */
    interface View2 extends BaseView {

        void showPickupResult(PickupResModel resModel);

        void showSelectResult(SelectPickupResModel resModel);

        void showPhotoResult(PhotoPickupModel model);

        void showError(String billCode, int errorCode, String errorMessage);

        void showBatchResults(List<PhotoPickupModel> result);
    }

    /**
     * Requests the screen makes; the decoding methods answer through showPhotoResult or
     * showBatchResults, and the upload methods through showPickupResult, showSelectResult or
     * showError.
     */
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        void pickupByBill(PhotoPickupReqModel reqModel);

        void selectPickup(PhotoSelectPickupReqModel reqModel);

        void deleteTempFile(String filePath);

        void handleCapturedBitmap(String billCode, Bitmap bitmap);

        /**
         * 解码拍照得到的图片数据
         *
         * @param data 图片数据
         */
        void decodeBytes(byte[] data);

        /**
         * 批量解码图片
         *
         * @param paths 图片路径
         */
        void decodeBatch(List<String> paths);

        void openPhotoDir();
    }
}
