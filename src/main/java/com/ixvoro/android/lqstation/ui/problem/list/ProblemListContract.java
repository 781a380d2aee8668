/*
 * Declares the MVP contract for the problem list screen. ProblemListActions are the requests the
 * screen makes: load, delete, save and submit problems, look up a waybill, and fetch problem
 * descriptions. ProblemListView holds the callbacks through which the presenter hands back lists,
 * counts and error messages. Both extend the bill-intercept base contract.
 */
package com.ixvoro.android.lqstation.ui.problem.list;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface ProblemListContract {

    interface ProblemListView extends BillInterceptContract.View2 {

        /**
         * Called once per submit batch, after every problem in it has either succeeded or failed.
         */
        void showCounts(int successCount, int failCount);

        void showSaveResult(int newCount, int duplicate, int duplicateSubmitted);

        void showError(String errorMsg);

        void showLocalProblems(List<BillProblem> problems);

        void showWaybillDetail(List<WaybillListItemResModel> details);

        void showWaybillError(String errorMsg);

        void showSaveError(String errorMsg);

        void showDescriptions(List<ProblemDesProblemModel> descriptions);
    }

    interface ProblemListActions extends BillInterceptContract.Presenter {

        void loadLocalProblems();

        void deleteProblems(List<BillProblem> problems);

        void submitProblems(List<BillProblem> problems);

        void queryWaybillDetail(String billCode);

        void saveProblem(BillProblem problem);

        void loadProblemDescriptions();
    }

}
