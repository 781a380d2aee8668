/*
 * Defines the view and presenter roles for manual intercept entry: the presenter supplies tags and
 * companies and processes submitted codes, and the view receives the success, duplicate and
 * invalid counts.
 */
package com.ixvoro.android.lqstation.ui.intercept.manual;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface InterceptManualContract {
    interface InterceptManualView extends BaseView {
        void onAddResult(int success, int duplicate, int invalid);
    }

    interface InterceptManualPresenter extends Presenter {
        List<InterceptTag> getTags();

        List<Express> getExpresses();

        void addBills(InterceptTag tag, Express express, List<String> bills);

        InterceptTag findTag(String name);

        /**
         * Position of the first tag with this name in getTags order, or -1.
         */
        int findTagIndex(String name);
    }
}
