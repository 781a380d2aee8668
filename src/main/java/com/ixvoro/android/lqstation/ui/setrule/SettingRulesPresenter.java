/*
 * Sends rule requests through the inherited dataService and reports back to the SetRulesView.
 * loadDefaultTemplate fetches a template and passes it to setTemplate, and each save method shows
 * a loading dialog, posts the rule model, then on success calls the view's matching saved
 * callback; every failure only shows the error as a toast.
 */
package com.ixvoro.android.lqstation.ui.setrule;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

public class SettingRulesPresenter
        extends BasePresenter<SetRulesContract.SetRulesView>
        implements SetRulesContract.SetRulesPresenter {

    public SettingRulesPresenter(SetRulesContract.SetRulesView view) {
        super(view);
    }

    public void loadDefaultTemplate() {
        DefaultTemplateReqModel reqModel = new DefaultTemplateReqModel();
        reqModel.sort = 2;
        dataService.getDefaultTemplate(reqModel, new StationApiClient.ResultCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate model) {
                // A successful response with no template is reported as a toast and leaves the
                // view's template fields as they were.
                if (model == null) {
                    ToastUtil.showShortToast("未获取到默认短信催件模版");
                    return;
                }
                getView().setTemplate(model);
            }

            @Override
            public void onError(NetException err) {
                // The view is not called on error, so its template fields stay unchanged.
                ToastUtil.showShortToast(err.toString());
            }
        });
    }

    public void saveRemindRule(GetRemindRuleResModel remindRuleResModel) {
        // The dialog opens before the request and is dismissed in both callbacks, so it closes
        // whether the save succeeds or fails.
        LoadingDialog.showLoading(getView().getViewContext(), "正在设置催件规则。。。");
        dataService.saveRemindRule(remindRuleResModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                LoadingDialog.dismissLoading();
                getView().onRemindRuleSaved();
            }

            @Override
            public void onError(NetException err) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(err.toString());
            }
        });
    }

    public void saveOverTimeRule(GetOverTimeRuleResModel overTimeRuleResModel) {
        // Mirrors saveRemindRule, ending in onOverTimeRuleSaved instead.
        LoadingDialog.showLoading(getView().getViewContext(), "正在设置超时件规则。。");
        dataService.saveOverTimeRule(overTimeRuleResModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                LoadingDialog.dismissLoading();
                getView().onOverTimeRuleSaved();
            }

            @Override
            public void onError(NetException err) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(err.toString());
            }
        });
    }

    @Override
    public void detachView() {

    }
}
