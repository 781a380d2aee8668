/*
 * Implements the inbound presenter on top of the shelf presenter. Express lookups are synchronous
 * reads from ExpressDb. The default message template is fetched asynchronously through the
 * inherited dataService and pushed to the view only when the server returns one.
 */
package com.ixvoro.android.lqstation.ui.inbound;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public class InboundPresenterImpl extends ShelfPresenterImpl<InboundContract.InboundView>
        implements InboundContract.InboundPresenter {
    public InboundPresenterImpl(InboundContract.InboundView view) {
        super(view);
    }

    @Override
    public void loadDefaultTemplate() {
        DefaultTemplateReqModel request = new DefaultTemplateReqModel();
        request.sort = 1;
        dataService.getDefaultTemplate(request, new StationApiClient.ResultCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate messageTemplate) {
                // A null template counts as not found: a short toast is shown and showTemplate is
                // not called, so the view is not updated.
                if (messageTemplate == null) {
                    ToastUtil.showShortToast("未获取到默认短信模版");
                    return;
                }
                getView().showTemplate(messageTemplate);
            }

            @Override
            public void onError(NetException error) {
                // Failures surface only as a toast of the error's string form; the view gets no
                // callback.
                ToastUtil.showShortToast(error.toString());
            }
        });
    }

    @Override
    public List<Express> getExpressList() {
        // Same query as the edit presenter's getExpressList, so both screens list the cooperating
        // companies from one source.
        return ExpressDb.findCooperatingSorted();
    }

    @Override
    public Express findExpress(String expressCode) {
        return ExpressDb.findByExpressCode(expressCode);
    }
}
