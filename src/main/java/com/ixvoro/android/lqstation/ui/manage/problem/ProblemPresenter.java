package com.ixvoro.android.lqstation.ui.manage.problem;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.ProblemBillSearchReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.manage.search.WaybillSearchPresenter;

/**
 * Searches the problem parcels; the row actions are the waybill search's.
 */
public class ProblemPresenter extends WaybillSearchPresenter<ProblemContract.View> implements ProblemContract.Presenter {

    /**
     * The view must also be a WaybillSearchView, because the row actions inherited from
     * WaybillSearchPresenter report to it.
     */
    public ProblemPresenter(ProblemContract.View view) {
        super(view);
    }

    @Override
    public void searchProblemBills(ProblemBillSearchReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取问题件...");
        dataService.searchProblemBills(model, new StationApiClient.ResultCallback<ProblemBillSearchResModel>() {
            @Override
            public void onSuccess(ProblemBillSearchResModel result) {
                LoadingDialog.dismissLoading();
                getView().onSearchResult(result);
            }

            @Override
            public void onFailure(NetException e) {
                // A failure goes to onSearchError with the server's code, as in the waybill
                // search. That lets the view tell "nothing found" (1109) from other errors.
                LoadingDialog.dismissLoading();
                getView().onSearchError(e.getCode(), e.toString());
            }
        });
    }
}
