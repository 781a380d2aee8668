package com.ixvoro.android.lqstation.ui.outbound.photo.single;

import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * 单个快件拍照出库
 */
public interface PhotoSingleContract {

    interface View2 extends BaseView {
        /**
         * 照片已保存，路径为photoPath
         */
        void showPhoto(String photoPath);

        void showPickupSuccess(SelectPickupResModel model);

        /**
         * errorCode为0时表示照片未能读取，未发起出库
         */
        void showPickupFailed(String billCode, int errorCode, String errorMsg);
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        /**
         * 删除路径为path的照片
         */
        void deletePhoto(String path);

        void pickupByPhoto(PhotoSelectPickupReqModel request);

        void onPhotoCaptured(byte[] data);
    }
}
