package com.ixvoro.android.lqstation.ui.problem.template;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

/**
 * Loads, adds, edits and deletes the site's problem description templates.
 */
public class ProblemTemplatePresenter extends BasePresenter<ProblemTemplatePresenter.View> {

    public interface View extends com.ixvoro.android.lqstation.ui.base.BaseView {
        void showTemplates(List<ProblemDesProblemModel> templates);

        /**
         * An add, edit or delete went through.
         */
        void onTemplateChanged();
    }

    public ProblemTemplatePresenter(View view) {
        super(view);
    }

    public void loadTemplates() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getProblemDescriptions(new StationApiClient.ResultCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> result) {
                LoadingDialog.dismissLoading();
                getView().showTemplates(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * Adds the template when it has no templateId yet, else saves its new name and content.
     */
    public void saveTemplate(ProblemDesProblemModel template) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存模板...", false);
        if (template.templateId == null) {
            dataService.addProblemDescribeTemplate(template, changed());
        } else {
            dataService.editProblemDescribeTemplate(template, changed());
        }
    }

    public void deleteTemplate(ProblemDesProblemModel template) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在删除模板...", false);
        dataService.deleteProblemDescribeTemplate(template, changed());
    }

    private StationApiClient.ResultCallback<Object> changed() {
        return new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onTemplateChanged();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        };
    }
}
