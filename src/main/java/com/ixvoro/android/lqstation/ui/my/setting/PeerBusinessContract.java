/*
 * Declares the view and presenter sides of the peer-business settings screen. The presenter loads
 * the business list and opens or closes a business, and the view receives the list and each open
 * or close outcome.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface PeerBusinessContract {

    interface PeerBusinessView extends BaseView {
        /**
         * The shown presenters pass 1 when the request succeeds and 0 when it fails; no other
         * value is sent.
         */
        void showOpenResult(int type);

        void showCloseResult(int type);

        void showBusinessList(List<PeerBusinessResModel> list);
    }

    interface PeerBusinessPresenter extends Presenter {
        void loadBusinessList();

        void openBusiness(PeerBusinessReqModel reqModel);

        void closeBusiness(PeerBusinessReqModel reqModel);
    }
}
