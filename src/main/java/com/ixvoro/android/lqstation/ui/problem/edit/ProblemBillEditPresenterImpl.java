/*
 * Presenter for the problem edit screen. Local store, update and delete go straight to the static
 * BillProblemRepository calls. The server submit is a chain of asynchronous calls on the inherited
 * dataService: request upload info for the photo, upload the file bytes, then submit the record's
 * fields. A loading dialog opens at the start of submit and template loading and is dismissed in
 * every success and error callback. Only a successful final submit reaches the view, through
 * onProblemSaved.
 */
package com.ixvoro.android.lqstation.ui.problem.edit;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.ProblemFinalReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemImgGetReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.ProblemImagGetResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.io.File;
import java.util.List;

public class ProblemBillEditPresenterImpl extends BillInterceptPresenter<ProblemBillEditContract.ProblemBillEditView> implements ProblemBillEditContract.ProblemBillEditPresenter {
    public ProblemBillEditPresenterImpl(ProblemBillEditContract.ProblemBillEditView view) {
        super(view);
    }

    @Override
    public void insertProblem(BillProblem billProblem) {
        // Stores the record through the repository's update call.
        BillProblemRepository.update(billProblem);
    }

    @Override
    public void deleteProblem(BillProblem billProblem) {
        BillProblemRepository.delete(billProblem);
    }

    @Override
    public void submitProblem(BillProblem billProblem) {
        LoadingDialog.showLoading(getView().getViewContext(),"问题件提交中...");

        // With no photo path, or a file that no longer exists, both image steps are skipped and
        // imgName keeps whatever value the record already had.
        if(TextUtils.isEmpty(billProblem.photoPath)||!FileUtils.fileExists(billProblem.photoPath)) {
            uploadProblem(billProblem);
            return;
        }
        final File imageFile = new File(billProblem.photoPath);
        // The base name is sent both in the upload-info request and in the final submit, e.g.
        // "/dir/a.jpg" becomes "a.jpg".
        billProblem.imgName = imageFile.getName();

        ProblemImgGetReqModel problemImgGetReqModel = new ProblemImgGetReqModel(billProblem.billCode,billProblem.cId
            , billProblem.imgName);

        dataService.getImageUploadInfo(problemImgGetReqModel, new StationApiClient.ResultCallback<ProblemImagGetResModel>() {
            @Override
            public void onSuccess(ProblemImagGetResModel result) {
                // The whole image is read into memory and sent to the URL that the upload-info
                // call returned.
                dataService.uploadImage(result.url, FileUtils.readFileBytes(imageFile), new StationApiClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result2) {
                        // The record is submitted only after the image upload succeeds.
                        uploadProblem(billProblem);
                    }

                    @Override
                    public void onError(NetException e) {
                        // An image failure stops the chain: the record is not submitted and its
                        // status and errorMsg stay unchanged.
                        ToastUtil.showShortToast("图片上传失败");
                        LoadingDialog.dismissLoading();
                    }
                });
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast("图片上传失败");
                LoadingDialog.dismissLoading();
            }
        });

    }

    @Override
    public void updateProblem(BillProblem problem) {
        try {
            // Any exception from saving becomes a toast instead of crashing the caller.
            BillProblemRepository.save(problem);
        } catch (Exception ex) {
            getView().showToast(ex.getMessage());
        }
    }

    private void uploadProblem(BillProblem billProblem) {
        ProblemFinalReqModel problemFinalReqModel = new ProblemFinalReqModel(billProblem.billCode, billProblem.expressCode,
                billProblem.cId, billProblem.problemTypeId, billProblem.problemType, billProblem.imgName, billProblem.problemDescription);

        dataService.submitProblem(problemFinalReqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The status is set before the view persists the record in onProblemSaved.
                billProblem.status = 1;
                getView().onProblemSaved(billProblem);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                // Failure only changes the in-memory record the activity also holds; nothing is
                // stored here and the view is not notified beyond the toast. Codes 3008 and 6001
                // show the server's own message, and any other code shows a fixed one.
                billProblem.status = -1;
                if (e.getCode() == 3008) {
                    billProblem.errorMsg = e.getErrorMessage();
                } else if (e.getCode() == 6001) {
                    billProblem.errorMsg = e.getErrorMessage();
                } else {
                    billProblem.errorMsg = "问题件数据上传失败";
                }
                ToastUtil.showShortToast(billProblem.errorMsg);
            }
        });
    }

    @Override
    public void loadTemplates() {
        LoadingDialog.showLoading(getView().getViewContext() , "正在获取数据..." , false);
        dataService.getProblemDescriptions(new StationApiClient.ResultCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> result) {
                LoadingDialog.dismissLoading();
                // The list is passed on as received, so the view's changes to it (the prepended
                // entry) land in this same object.
                getView().showTemplates(result);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
