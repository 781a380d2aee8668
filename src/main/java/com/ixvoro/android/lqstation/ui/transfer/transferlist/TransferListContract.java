/*
 * Declares the two sides of the transfer list screen: the callbacks the presenter uses to hand
 * results back to the view, and a presenter type that adds nothing to Presenter.
 */
package com.ixvoro.android.lqstation.ui.transfer.transferlist;

import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface TransferListContract {
    interface PresenterContract extends Presenter {
    }

    interface ViewContract extends BaseView {

        /**
         * Receives the per-bill move results from moveShelf; the view matches them to its selected
         * rows.
         */
        void onMoveResult(List<PhonePickupResModel> resModels);
        
        void showWaybills(List<BillTransfer> list);

        void onMsgCountLoaded(LastMsgCountModel respModel);

        void onSmsSent(List<SmsSendResModel> resModels);

        void showMessage(String msg);
    }
}
