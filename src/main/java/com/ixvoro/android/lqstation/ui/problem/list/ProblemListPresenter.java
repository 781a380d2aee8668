/*
 * Drives the problem list screen: it reads unhandled problems from the local repository and
 * attaches customer tags, deletes and saves problems, submits a batch to the server, and fetches
 * waybill details and problem descriptions through dataService callbacks. Saving runs on the
 * RxJava io scheduler and reports how many problems were new, duplicate, or duplicate and already
 * submitted. Submitting hands each problem to a thread pool, optionally uploads its photo first,
 * then posts its data. Every outcome updates the shared success and fail tallies and calls
 * onProblemSubmitted, which writes the whole list back and reports the counts once all problems
 * are finished.
 */
package com.ixvoro.android.lqstation.ui.problem.list;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.ProblemFinalReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemImgGetReqModel;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.ProblemImagGetResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ProblemListPresenter extends BillInterceptPresenter<ProblemListContract.ProblemListView> implements ProblemListContract.ProblemListActions {

    /**
     * 新增
     */
    private int newCount = 0;
    /**
     * 重复
     */
    private int duplicateCount = 0;

    /**
     * 已提交且重复
     */
    private int duplicateSubmittedCount = 0;

    /**
     * Per-batch submit tallies, incremented by the network callbacks and cleared by
     * submitProblems, by onProblemSubmitted after reporting, and by detachView.
     */
    private int successCount = 0;
    private int failCount = 0;
    /**
     * Size of the current submit batch; onProblemSubmitted compares the finished count against it.
     */
    private int total;

    /**
     * Number of problems in the current batch that have reached a final success or failure; it is
     * set back to 0 when it reaches total.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);

    /**
     * Runs one task per submitted problem; detachView shuts it down, and a shut-down executor
     * rejects any further tasks.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public ProblemListPresenter(ProblemListContract.ProblemListView view) {
        super(view);
    }

    @Override
    public void loadLocalProblems() {
        // Runs synchronously on the calling thread; the finally block closes the dialog whether
        // the load succeeds or throws.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取问题件列表数据...");
        List<BillProblem> data = null;
        try {
            data = BillProblemRepository.listUnhandled();
            if (!CollectionUtils.isEmpty(data)) {
                for (BillProblem problem : data) {
                    // Tags are looked up by receiver name and phone, and a null result becomes an
                    // empty list, so every loaded problem carries a non-null tags list.
                    problem.tags = getCustomerTags(problem.receiverName, problem.receiverPhone);
                    if (problem.tags == null) {
                        problem.tags = new ArrayList<>();
                    }
                }
            }
            // A null or empty result from the repository is passed on to the view as it is.
            getView().showLocalProblems(data);
        } catch (Exception e) {
            // Any exception, including one from the tag lookup, is shown as an error and the view
            // gets no list.
            getView().showError(e.getMessage());
        } finally {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void deleteProblems(List<BillProblem> problems) {
        // Removes the given problems from the database.
        BillProblemRepository.deleteAll(problems);
    }

    @Override
    public void queryWaybillDetail(String billCode) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取单号详情...", false);
        ScanPickupReqModel requestModel = new ScanPickupReqModel();
        requestModel.billCode = billCode;
        // The request pairs the bill code with a fixed status code, and the returned list goes
        // straight to the view.
        requestModel.statusCode = "60";
        dataService.getWaybillList(requestModel, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                LoadingDialog.dismissLoading();
                getView().showWaybillDetail(result);
            }

            @Override
            public void onFailure(NetException exception) {
                LoadingDialog.dismissLoading();
                // Failures go to the waybill-specific error callback as the exception's string
                // form.
                getView().showWaybillError(exception.toString());
            }
        });
    }

    @Override
    public void saveProblem(final BillProblem editModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存数据", false);
        // The database lookup and save run on the io scheduler, and the result is delivered on the
        // main thread. onNext shows the counts and then zeroes them so the next save starts from
        // 0; errors go to showSaveError.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> saveProblemToDb(editModel, e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean value) {
                LoadingDialog.dismissLoading();
                // saveProblemToDb emits either true or an error, so after a successful save the
                // counts are always shown. For example, saving a problem whose codes already exist
                // while its own status is 1 shows 0, 0, 1.
                if (value) {
                    getView().showSaveResult(newCount, duplicateCount, duplicateSubmittedCount);
                }
                newCount = 0;
                duplicateCount = 0;
                duplicateSubmittedCount = 0;
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading();
                getView().showSaveError(e.getMessage());
                disposable.dispose();
            }

            @Override
            public void onComplete() {
                disposable.dispose();
            }
        });
    }

    /**
     * Looks up an existing row by express code and bill code. A match counts as a duplicate, or as
     * a duplicate and submitted when the edited model's status is 1; no match counts as new. The
     * model is saved in every case, and exceptions are passed to the emitter instead of being
     * thrown.
     */
    private void saveProblemToDb(BillProblem editModel, ObservableEmitter<Boolean> e) throws Exception {
        try {
            BillProblem problem = BillProblemRepository.find(editModel.expressCode, editModel.billCode);
            if (problem != null) {
                if (editModel.status != 1) {
                    duplicateCount++;
                } else {
                    duplicateSubmittedCount++;
                }
            } else {
                newCount += 1;
            }
            BillProblemRepository.save(editModel);
            e.onNext(true);
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    @Override
    public void submitProblems(List<BillProblem> problems) {
        // Resets the tallies and records the batch size before any task starts, because tasks read
        // total when they finish. Problems are submitted in parallel and may finish in any order.
        // With an empty list no task runs, so showCounts is never called.
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交问题件列表", false);
        successCount = 0;
        failCount = 0;
        total = problems.size();
        for (final BillProblem problem : problems) {
            executor.execute(() -> submitProblem(problem, problems));
        }
    }

    private void submitProblem(final BillProblem problem, final List<BillProblem> problems) {
        // 先上传图片
        uploadPhotoThenSubmit(problem, problems);
    }

    /**
     * Synchronized so the final check, write-back and reset happen once per batch even when
     * callbacks finish together. For a batch of 3, the third completion makes incrementAndGet
     * return 3, which equals total. updateAll then saves each problem's new status and error text,
     * and the view receives the counts.
     */
    private synchronized void onProblemSubmitted(List<BillProblem> problems) {
        if (finishedCount.incrementAndGet() == total) {
            BillProblemRepository.updateAll(problems);
            getView().showCounts(successCount, failCount);
            successCount = 0;
            failCount = 0;
            finishedCount.set(0);
        }
    }

    private void uploadPhotoThenSubmit(final BillProblem problem, final List<BillProblem> problems) {
        // Without a path, or with a missing file, the photo step is skipped and the data is posted
        // directly.
        if (TextUtils.isEmpty(problem.photoPath) || !FileUtils.fileExists(problem.photoPath)) {
            submitProblemData(problem, problems);
            return;
        }
        final File photoFile = new File(problem.photoPath);
        // imgName is taken from the file name here and sent again with the problem data in
        // submitProblemData.
        problem.imgName = photoFile.getName();
        ProblemImgGetReqModel problemImageReqModel = new ProblemImgGetReqModel(problem.billCode, problem.cId, problem.imgName);
        // Uploading takes two steps: the server first returns upload info, then the file bytes are
        // sent to result.url. The problem data is posted only when both steps succeed.
        dataService.getImageUploadInfo(problemImageReqModel, new StationApiClient.ResultCallback<ProblemImagGetResModel>() {
            @Override
            public void onSuccess(ProblemImagGetResModel result) {
                byte[] source = FileUtils.readFileBytes(photoFile);
                dataService.uploadImage(result.url, source, new StationApiClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        submitProblemData(problem, problems);
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        // A failed upload marks the problem as failed with status -1 and still
                        // counts toward the batch, so the batch can reach total.
                        problem.errorMsg = "图片上传失败";
                        problem.status = -1;
                        problem.submitClicked = true;
                        failCount++;
                        onProblemSubmitted(problems);
                    }
                });
            }

            @Override
            public void onFailure(NetException exception) {
                // The same failure handling applies when the upload-info request itself fails.
                problem.errorMsg = "图片上传失败";
                problem.status = -1;
                problem.submitClicked = true;
                failCount++;
                onProblemSubmitted(problems);
            }
        });
    }

    private void submitProblemData(final BillProblem problem, final List<BillProblem> problems) {
        ProblemFinalReqModel requestModel = new ProblemFinalReqModel(problem.billCode, problem.expressCode, problem.cId, problem.problemTypeId, problem.problemType, problem.imgName, problem.problemDescription);
        dataService.submitProblem(requestModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Status 1 marks the problem as submitted; saveProblemToDb reads this value to
                // separate plain duplicates from submitted ones.
                problem.status = 1;
                successCount++;
                onProblemSubmitted(problems);
            }

            @Override
            public void onFailure(NetException exception) {
                problem.status = -1;
                // For error codes 3008 and 6001 the server's own message is kept; any other code
                // gets the generic upload-failure text.
                if (exception.getCode() == 3008 || exception.getCode() == 6001) {
                    problem.errorMsg = exception.getErrorMessage();
                } else {
                    problem.errorMsg = "问题件数据上传失败";
                }
                problem.submitClicked = true;
                failCount++;
                onProblemSubmitted(problems);
            }
        });
    }

    @Override
    public void detachView() {
        // Clears the save and submit tallies and shuts down the executor, so submitProblems must
        // not be called after detach.
        super.detachView();
        newCount = 0;
        duplicateCount = 0;
        duplicateSubmittedCount = 0;
        successCount = 0;
        failCount = 0;
        executor.shutdown();
    }

    @Override
    public void loadProblemDescriptions() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getProblemDescriptions(new StationApiClient.ResultCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> result) {
                LoadingDialog.dismissLoading();
                getView().showDescriptions(result);
            }

            @Override
            public void onFailure(NetException exception) {
                LoadingDialog.dismissLoading();
                // Unlike the other requests, a failure here is shown as a toast rather than
                // through a view method.
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

}
