package com.ixvoro.android.lqstation.ui.problem.scan;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

/**
 * Scanning problem parcels: a scanned code is looked up, the scanned parcels are kept as local
 * problem records for the problem list to submit.
 */
public interface ProblemScanContract {

    interface View extends BillInterceptContract.View2 {
        void onWaybillsLoaded(List<WaybillListItemResModel> waybills);

        void onScanError(String msg);

        /**
         * Counts of one save: new, duplicate, and duplicate of an already submitted record.
         */
        void onUploadFinished(int success, int exist, int upload);

        void showMessage(String msg);

        void onTemplatesLoaded(List<ProblemDesProblemModel> models);
    }

    interface Presenter extends BillInterceptContract.Presenter {
        void queryWaybill(String billCode);

        void loadTemplates();

        void upload(List<BillProblem> problems);
    }
}
