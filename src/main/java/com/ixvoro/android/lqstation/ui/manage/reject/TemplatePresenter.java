package com.ixvoro.android.lqstation.ui.manage.reject;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

/**
 * Loads, adds, edits and deletes the site's return reason templates.
 */
public class TemplatePresenter extends BasePresenter<TemplatePresenter.View> {

    public interface View extends com.ixvoro.android.lqstation.ui.base.BaseView {
        void showTemplates(List<TemplateRejectResModel> templates);

        /**
         * An add, edit or delete went through.
         */
        void onTemplateChanged();
    }

    public TemplatePresenter(View view) {
        super(view);
    }

    /**
     * On failure only a toast appears, and the shown list stays as it was.
     */
    public void loadTemplates() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccess(List<TemplateRejectResModel> result) {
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
     * Adds the template when it has no templateId yet, else saves its new content.
     */
    public void saveTemplate(TemplateRejectResModel template) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存模板...", false);
        if (template.templateId == null) {
            // The add result isn't used. The view only hears onTemplateChanged and reloads the
            // list itself.
            dataService.addRejectReasonTemplate(template, new StationApiClient.ResultCallback<TemplateRejectResModel>() {
                @Override
                public void onSuccess(TemplateRejectResModel result) {
                    LoadingDialog.dismissLoading();
                    getView().onTemplateChanged();
                }

                @Override
                public void onFailure(NetException e) {
                    // A failed save only toasts. onTemplateChanged isn't called, so the editor
                    // stays open with its text for another try.
                    LoadingDialog.dismissLoading();
                    ToastUtil.showShortToast(e.toString());
                }
            });
        } else {
            dataService.editRejectReasonTemplate(template, changed());
        }
    }

    /**
     * Reports through the same callback as editing: success calls onTemplateChanged, failure only
     * toasts.
     */
    public void deleteTemplate(TemplateRejectResModel template) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在删除模板...", false);
        dataService.deleteRejectReasonTemplate(template, changed());
    }

    /**
     * Builds a fresh callback for each request. Edit and delete share it and ignore the reply
     * body.
     */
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
