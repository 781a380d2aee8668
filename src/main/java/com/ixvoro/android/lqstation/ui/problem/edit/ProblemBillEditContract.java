/*
 * MVP contract for the problem edit screen. The presenter side covers local store, update and
 * delete, template loading and server submit, and the view side receives the submit success,
 * toasts and the template list. The single-mode submit finishes only through onProblemSaved.
 */
package com.ixvoro.android.lqstation.ui.problem.edit;

import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface ProblemBillEditContract {
    interface ProblemBillEditPresenter extends BillInterceptContract.Presenter {
        /**
         * Despite the name, the presenter stores the record through BillProblemRepository.update.
         */
        void insertProblem(BillProblem billProblem);
        void loadTemplates();
        void deleteProblem(BillProblem billProblem);
        void submitProblem(BillProblem billProblem);
        void updateProblem(BillProblem problem);
    }

    interface ProblemBillEditView extends BillInterceptContract.View2 {
        /**
         * Called only after a successful server submit, with the record's status already set.
         */
        void onProblemSaved(BillProblem problem);
        void showToast(String text);
        void showTemplates(List<ProblemDesProblemModel> templates);
    }
}
