/*
 * Defines how the overtime-waybill screen and its presenter talk: View2 receives the waybill list,
 * the overtime rule, reject templates and the per-waybill results of batch pickup, reject and
 * cancel, plus a load-error signal. Presenter adds only loadRejectTemplates; the other loaders
 * live as public methods on OverTimePresenter.
 */
package com.ixvoro.android.lqstation.ui.pendingdata.overtime;

import com.ixvoro.android.lqstation.model.response.BillBatchCancelResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchRejectResModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface OverTimeContract {
    interface View2 extends BaseView {

        void showWaybillList(List<WaybillListItemResModel> data);

        void showPickupResults(List<PhonePickupResModel> results);

        void showOverTimeRule(GetOverTimeRuleResModel data);

        void showRejectResults(List<BillBatchRejectResModel> rejectList);

        void showCancelResults(List<BillBatchCancelResModel> cancelList);

        void showRejectTemplates(List<TemplateRejectResModel> templates);

        /**
         * OverTimePresenter calls this only when the waybill list request fails; a failed rule
         * request just shows a toast.
         */
        void showLoadError();
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void loadRejectTemplates();
    }
}
