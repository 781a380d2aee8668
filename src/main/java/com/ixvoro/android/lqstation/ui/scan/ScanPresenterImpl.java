/*
 * Drives the outbound scan screen through two pickup requests. Each call shows a loading dialog,
 * sends the request through the inherited dataService, and dismisses the dialog in whichever
 * callback arrives before handing the outcome to the view. Success goes to onPickupResult or
 * onSelectPickupResult. A non-success result code and a network failure both go to onPickupFailed
 * along with the bill code, so the view handles every failure in one place.
 */
package com.ixvoro.android.lqstation.ui.scan;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.scan.contract.OutBoundScanPresenter;
import com.ixvoro.android.lqstation.ui.scan.contract.OutBoundScanView;

public class ScanPresenterImpl extends BasePresenter<OutBoundScanView> implements OutBoundScanPresenter {

    public ScanPresenterImpl(OutBoundScanView view) {
        super(view);
    }

    @Override
    public void pickup(final String billCode) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在出库...", false);
        ScanPickupReqModel model = new ScanPickupReqModel();
        model.billCode=billCode;
        dataService.scanPickup(model, new StationApiClient.ResultCallback<PickupResModel>() {
            @Override
            public void onSuccess(PickupResModel model) {
                // The dialog is closed before the branch, so it is closed whether the result
                // succeeds or fails.
                LoadingDialog.dismissLoading();
                // result codes 1 and 3 are both handled as a pickup result
                if (model.resultCode == 1 || model.resultCode == 3) {
                    getView().onPickupResult(model);
                } else{
                    getView().onPickupFailed(billCode,model.errorCode,model.resultDesc);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                // A network failure reports the exception's code, and its toString stands in for
                // the server's description.
                getView().onPickupFailed(billCode,e.getCode(),e.toString());
            }
        });
    }

    @Override
    public void selectPickup(final ScanSelectPickupReqModel request) {
        LoadingDialog.showLoading(getView().getViewContext(), "确认出库中...", false);
        dataService.selectPickup(request, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel model) {
                LoadingDialog.dismissLoading();
                // Only code 1 counts as success here, unlike pickup, which also accepts 3. A code
                // of 3 therefore goes to onPickupFailed.
                if (model.resultCode == 1) {
                    getView().onSelectPickupResult(model);
                } else {
                    // The failure is tied to the bill code taken from the original request, not
                    // from the response.
                    getView().onPickupFailed(request.billCode, model.errorCode, model.resultDesc);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().onPickupFailed(request.billCode,e.getCode(),e.toString());
            }
        });
    }
}
