package com.ixvoro.android.lqstation.ui.manage.problem.detail;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.WaybillDetailReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemDetailResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

/**
 * Loads the last problem record that the server holds for a parcel.
 */
public class ProblemHistoryDetailPresenter extends BasePresenter<ProblemHistoryDetailPresenter.View> {

    public interface View extends com.ixvoro.android.lqstation.ui.base.BaseView {
        void showProblem(ProblemDetailResModel problem);
    }

    public ProblemHistoryDetailPresenter(View view) {
        super(view);
    }

    /**
     * The request reuses WaybillDetailReqModel: the last problem log is looked up by the same bill
     * and express codes as the parcel detail.
     */
    public void loadProblem(String billCode, String expressCode) {
        WaybillDetailReqModel model = new WaybillDetailReqModel();
        model.billCode = billCode;
        model.expressCode = expressCode;
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取问题件详情...");
        dataService.getLastProblemBillLog(model, new StationApiClient.ResultCallback<ProblemDetailResModel>() {
            @Override
            public void onSuccess(ProblemDetailResModel result) {
                LoadingDialog.dismissLoading();
                getView().showProblem(result);
            }

            @Override
            public void onFailure(NetException e) {
                // Unlike the waybill detail, a failure only toasts. The view isn't told, so
                // showProblem is never called and the screen stays open.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
