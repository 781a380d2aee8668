/*
 * Declares the logistics screen's contracts. The view renders a header and the fetched details,
 * and the presenter copies the express number.
 */
package com.ixvoro.android.lqstation.ui.manage.logisticsdetails;

import com.ixvoro.android.lqstation.model.response.LogisticsDetailsModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface LogisticsDetailsContract {

    interface View2 extends BaseView {
        void showHeader(int resId, String title, String billCode);

        void showDetails(LogisticsDetailsModel details);
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void copyExpressCode();
    }

}
