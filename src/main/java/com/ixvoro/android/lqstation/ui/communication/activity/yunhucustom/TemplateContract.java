/*
 * Pairs the presenter and view for the template screen. The presenter loads templates, performs
 * operations and sends listen requests, and the view receives the template list, a load-error
 * signal, or the name of a completed operation.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.model.request.template.ListenYunhuReqModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface TemplateContract {

    interface TemplatePresenter extends Presenter {
        void loadTemplates();

        void operate(YhCustomOperationReqModel req);

        void sendListenRequest(ListenYunhuReqModel model);
    }

    interface TemplateView extends BaseView {
        void onLoadError();

        void showTemplates(List<YhCustomTemplateResModel> data);

        void showOperationResult(String operationName);
    }
}
