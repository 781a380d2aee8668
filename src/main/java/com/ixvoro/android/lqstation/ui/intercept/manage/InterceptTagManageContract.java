/*
 * Contract between the tag manage screen and its presenter: the presenter performs adds, deletes
 * and lookups, and reports server outcomes back through the view's success and error callbacks.
 */
package com.ixvoro.android.lqstation.ui.intercept.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface InterceptTagManageContract {

    interface InterceptTagManageView extends BaseView {

        void onAddError(NetException e);

        void onDeleteError(NetException e);

        void onAddSuccess();

        void onDeleteSuccess();
    }

    interface InterceptTagManagePresenter extends Presenter {

        void addTag(String tagName);

        void deleteTag(String interceptId);

        /**
         * Returns true when bills still link to the tag, which the view treats as a reason to
         * refuse deletion.
         */
        boolean canDeleteTag(InterceptTag interceptTag);

        List<InterceptTag> getTags();
    }
}
