package com.ixvoro.android.lqstation.ui.outbound.photo.list;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;
import java.util.Map;

/**
 * 拍照出库-出库列表：照片批量出库，多快递公司时逐个选择出库
 */
public interface OutBoundPhotoListContract {

    interface OutBoundPhotoListView extends BaseView {
        /**
         * 批量出库结果：出库成功的单号、失败的单号及原因、存在多个快递公司的单号及其运单
         */
        void onBatchResult(List<String> validatedList, Map<String, String> invalidMap, Map<String, List<WayBill>> conflictMap);

        /**
         * Called only when the chosen pickup's result code is 1.
         */
        void onPickupResult(SelectPickupResModel pickupResult);

        /**
         * Any other result code or a failed request, with the bill code and the reason.
         */
        void onPickupFailed(String billCode, String errorMsg);
    }

    interface OutBoundPhotoListPresenter extends Presenter {
        /**
         * One request for all photos; the answer comes back through onBatchResult.
         */
        void submitPhotoPickup(List<PhotoPickupReqModel> list);

        void submitSelectPickup(PhotoSelectPickupReqModel model);

        /**
         * 清空相册导入的照片
         */
        void clearAlbum(String path);
    }
}
