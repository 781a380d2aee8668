/*
 * Declares the view and presenter for the GuoGuo peer-business screen. The presenter loads an
 * overall business status and a GuoGuo list, changes one entry's status, and opens or closes the
 * business. The view receives the status, the list and the open or close results, and is told when
 * a status change succeeds.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessToGuoGuoResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface PeerBusinessToGuoGuoContract {
    interface PeerBusinessToGuoGuoView extends BaseView {
        /**
         * Receives the Integer the status request returned, unboxed to an int.
         */
        void showBusinessStatus(int state);

        void showOpenResult(int state);

        void showCloseResult(int state);

        void showGuoGuoList(List<PeerBusinessToGuoGuoResModel> list);

        /**
         * Takes no arguments; it only signals that changeGuoGuoStatus succeeded.
         */
        void onStatusChanged();
    }

    interface PeerBusinessToGuoGuoPresenter extends Presenter {
        void loadBusinessStatus();

        void loadGuoGuoList();

        void changeGuoGuoStatus(PeerBusinessToGuoGuoResModel reqModel);

        void openBusiness(PeerBusinessReqModel reqModel);

        void closeBusiness(PeerBusinessReqModel reqModel);
    }
}
