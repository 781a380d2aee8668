package com.ixvoro.android.lqstation.ui.problem.scan;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks up scanned codes among the returned parcels and keeps the scanned problems in the local
 * database, counting new and repeated ones.
 */
public class ProblemScanPresenter extends BillInterceptPresenter<ProblemScanContract.View> implements ProblemScanContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ProblemScanPresenter(ProblemScanContract.View view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    @Override
    public void queryWaybill(String billCode) {
        ScanPickupReqModel requestModel = new ScanPickupReqModel();
        requestModel.billCode = billCode;
        // The same status the photo tab asks for: only returned parcels can become problems.
        requestModel.statusCode = "60";
        dataService.getWaybillList(requestModel, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                getView().onWaybillsLoaded(result);
            }

            @Override
            public void onFailure(NetException exception) {
                getView().onScanError(exception.toString());
            }
        });
    }

    @Override
    public void loadTemplates() {
        dataService.getProblemDescriptions(new StationApiClient.ResultCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> result) {
                getView().onTemplatesLoaded(result);
            }

            @Override
            public void onFailure(NetException exception) {
                getView().showMessage(exception.toString());
            }
        });
    }

    @Override
    public void upload(List<BillProblem> problems) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存数据", false);
        disposables.add(Observable.fromCallable(() -> save(problems))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    LoadingDialog.dismissLoading();
                    getView().onUploadFinished(counts[0], counts[1], counts[2]);
                }, e -> {
                    LoadingDialog.dismissLoading();
                    getView().showMessage(e.getMessage());
                }));
    }

    /**
     * Drops the problems already stored (counted as repeated, or repeated and submitted), saves
     * the others newest last, and returns the three counts.
     */
    private int[] save(List<BillProblem> problems) {
        int[] counts = new int[3];
        Iterator<BillProblem> it = problems.iterator();
        while (it.hasNext()) {
            BillProblem problem = it.next();
            BillProblem stored = BillProblemRepository.find(problem.expressCode, problem.billCode);
            if (stored == null) {
                counts[0]++;
            } else {
                it.remove();
                counts[stored.status == 1 ? 2 : 1]++;
            }
        }
        Collections.reverse(problems);
        BillProblemRepository.saveAll(problems);
        return counts;
    }
}
