/*
 * Links the edit page to its presenter: the view calls saveTag, and the presenter calls
 * finishWithResult once the update succeeds.
 */
package com.ixvoro.android.lqstation.ui.care.tag.edit;

import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * 描述: Tag 更新模块
 */
public interface TagUpdateContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void saveTag(Tag tag);
    }

    interface View2 extends BaseView {
        void finishWithResult();
    }
}
