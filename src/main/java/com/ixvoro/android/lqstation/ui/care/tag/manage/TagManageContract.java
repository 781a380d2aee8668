/*
 * Separates the tag management page from its presenter: the view passes user actions to Presenter,
 * and Presenter sends results back through View2.
 */
package com.ixvoro.android.lqstation.ui.care.tag.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * 描述: Tag 管理模块
 */
public interface TagManageContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void moveCustomer(Customer customer, Tag tag);

        void createTag(String tagName);

        void addCustomerToTag(String tagId, Customer customer);

        boolean hasDuplicatePhone(String phone, String tagId);

        Tag getTagById(String tagId);

        Tag findTagByName(String tagName);
    }

    interface View2 extends BaseView {
        void addCustomer(Customer customer);

        void showTag(Tag tag);

        /**
         * Takes no argument, because the activity removes the row at the position it recorded when
         * the delete dialog opened.
         */
        void removeCustomer();
    }
}
