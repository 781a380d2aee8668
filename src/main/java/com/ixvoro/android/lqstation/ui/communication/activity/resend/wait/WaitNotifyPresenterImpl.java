package com.ixvoro.android.lqstation.ui.communication.activity.resend.wait;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.WaitNotifyReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaitNotifyListResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wait-to-notify presenter: loads the parcels whose receivers have not been notified and sends the
 * notices of the chosen ones.
 */
public class WaitNotifyPresenterImpl extends BillInterceptPresenter<WaitNotifyContract.WaitNotifyView> implements WaitNotifyContract.WaitNotifyPresenter {
    public WaitNotifyPresenterImpl(WaitNotifyContract.WaitNotifyView view) {
        super(view);
    }

    @Override
    public List<Express> getExpresses() {
        List<Express> expresses = ExpressDb.findCooperatingSorted();
        // Never returns null: a missing result becomes an empty list, so callers can iterate it
        // without a check.
        return expresses == null ? new ArrayList<>() : expresses;
    }

    @Override
    public List<String> getOtherExpressCodes() {
        List<String> codes = new ArrayList<>();
        // A null result leaves the code list empty, which callers get instead of null.
        List<Express> expresses = ExpressDb.findNonCooperating();
        if (expresses != null) {
            for (Express express : expresses) {
                codes.add(express.expressCode);
            }
        }
        return codes;
    }

    @Override
    public List<Tag> getTags(String receiverName, String receiverPhone) {
        return getCustomerTags(receiverName, receiverPhone);
    }

    @Override
    public void queryWaitNotify(WaitNotifyReqModel req) {
        // On failure the view is told before the error text is toasted, so the list screen always
        // hears back from a query.
        dataService.waitSendSmsSearch(req, new ResultCallback<WaitNotifyListResModel>() {
            @Override
            public void onSuccess(WaitNotifyListResModel result) {
                getView().showWaitNotifyList(result);
            }

            @Override
            public void onFail(NetException exception) {
                getView().showLoadFailed();
                ToastUtil.showShortToast(exception.toString());
            }
        }, 30);
    }

    @Override
    public void sendWaitNotify(WaitNotifySendReqModel req) {
        // Every callback below dismisses the loading dialog; a new path that skipped it would
        // leave the dialog showing.
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...");
        dataService.sendWaitNotify(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> result) {
                LoadingDialog.dismissLoading();
                getView().showSendResult(result);
            }

            @Override
            public void onFail(NetException exception) {
                // Unlike the query, a failed send calls nothing on the view; the toast is the only
                // feedback.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }
}
