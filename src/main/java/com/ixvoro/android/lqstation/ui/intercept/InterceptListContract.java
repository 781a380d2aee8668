package com.ixvoro.android.lqstation.ui.intercept;

import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

/**
 * The intercept list: bills to stop at inbound, kept in the local database after a sync with the
 * server, filtered by express company and tag.
 */
public interface InterceptListContract {

    interface InterceptListView extends BaseView {
        /**
         * The view rebuilds both the filter chips and the list from the local data.
         */
        void onSyncFinished();

        /**
         * Only the list is redrawn; the filter chips stay as they are.
         */
        void onDeleteSuccess();
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void sync();

        /**
         * Empty lists mean no filter; expressCodes may hold "mix" (no company) and "OTHERS".
         */
        List<CustomBillIntercept> filterIntercepts(List<String> expressCodes, List<String> interceptIds);

        void deleteIntercept(CustomBillIntercept intercept);

        void deleteIntercepts(List<CustomBillIntercept> deleteList);

        /**
         * Express codes from this list and interceptIds from getInterceptTags are the values
         * passed to filterIntercepts.
         */
        List<Express> getExpressList();

        List<InterceptTag> getInterceptTags();
    }
}
