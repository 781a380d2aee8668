package com.ixvoro.android.lqstation.ui.outbound.photo.list;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BitmapUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.BatchPhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照出库列表业务：照片转为BASE64后批量出库，结果按提交顺序对应到单号
 */
public class OutBoundPhotoListPresenterImpl extends BasePresenter<OutBoundPhotoListContract.OutBoundPhotoListView>
        implements OutBoundPhotoListContract.OutBoundPhotoListPresenter {

    public OutBoundPhotoListPresenterImpl(OutBoundPhotoListContract.OutBoundPhotoListView view) {
        super(view);
    }

    @Override
    public void submitPhotoPickup(final List<PhotoPickupReqModel> list) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在出库...", false);
        for (PhotoPickupReqModel model : list) {
            // Every photo is encoded before the request, overwriting any earlier photoStr, so all
            // of them are held in memory at once.
            model.photoStr = BitmapUtils.encodeBitmapFile(model.photoPath);
        }
        BatchPhotoPickupReqModel request = new BatchPhotoPickupReqModel();
        request.pickupList = list;
        dataService.batchPhotoPickupGoods(request, new StationApiClient.ResultCallback<List<PickupResModel>>() {
            @Override
            public void onSuccess(List<PickupResModel> results) {
                List<String> validated = new ArrayList<>();
                Map<String, String> invalid = new HashMap<>();
                Map<String, List<WayBill>> conflicts = new HashMap<>();
                // 结果与提交的单号一一对应：1 出库成功，3 存在多个快递公司，其余为失败
                for (int i = 0; i < list.size(); i++) {
                    String billCode = list.get(i).billCode;
                    // A missing or short result list marks the remaining bills failed instead of
                    // reading out of range: with 3 bills and 2 results, the third is failed.
                    PickupResModel result = results != null && i < results.size() ? results.get(i) : null;
                    if (result == null) {
                        invalid.put(billCode, "未获取到出库结果");
                    } else if (result.resultCode == 1) {
                        validated.add(billCode);
                    } else if (result.resultCode == 3) {
                        // A bill code that appears twice in the list keeps only its last result in
                        // the maps.
                        conflicts.put(billCode, result.trans2WayBillList());
                    } else {
                        invalid.put(billCode, result.resultDesc);
                    }
                }
                getView().onBatchResult(validated, invalid, conflicts);
            }

            @Override
            public void onFail(NetException e) {
                // A failed request marks every submitted bill failed with the same error, through
                // the same callback as success.
                Map<String, String> invalid = new HashMap<>();
                for (PhotoPickupReqModel model : list) {
                    invalid.put(model.billCode, e.toString());
                }
                getView().onBatchResult(new ArrayList<>(), invalid, new HashMap<>());
            }
        });
    }

    @Override
    public void submitSelectPickup(final PhotoSelectPickupReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "确认出库中...", false);
        model.photoStr = BitmapUtils.encodeBitmapFile(model.photoPath);
        dataService.photoSelectPickup(model, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel data) {
                LoadingDialog.dismissLoading();
                // Only code 1 counts as success here; any other code goes to onPickupFailed.
                if (data.resultCode == 1) {
                    getView().onPickupResult(data);
                } else {
                    getView().onPickupFailed(model.billCode, data.resultDesc);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().onPickupFailed(model.billCode, e.toString());
            }
        });
    }

    @Override
    public void clearAlbum(String path) {
        // Deletes the whole folder at the path, not single photos.
        FileUtils.deleteFolderByPath(path);
    }
}
