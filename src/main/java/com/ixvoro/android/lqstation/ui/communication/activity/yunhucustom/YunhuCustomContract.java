/*
 * Pairs a presenter that performs one custom operation request with a view that is told the name
 * of the completed operation.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface YunhuCustomContract {

    interface OperationPresenter extends Presenter {
        void operate(YhCustomOperationReqModel req);
    }

    interface OperationView extends BaseView {
        void showOperationResult(String operationName);
    }
}
