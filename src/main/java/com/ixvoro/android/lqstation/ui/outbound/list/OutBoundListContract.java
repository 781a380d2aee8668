/*
 * Declares the callbacks the pickup list page receives from its presenter: the loaded list, the
 * submission results, and an empty state when loading fails.
 */
package com.ixvoro.android.lqstation.ui.outbound.list;

import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.PickupListResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

/**
 * 出库快件列表
 */
public interface OutBoundListContract {
    interface OutBoundListView extends BaseView {
        /**
         * 展示出库列表
         */
        void showPickupList(List<PickupListResModel> models);

        /**
         * 展示用户点击确认出库后的结果
         */
        void showSubmitResult(List<PhonePickupResModel> models);

        /**
         * 获取出库列表失败时，展示空白视图
         */
        void showEmpty();
    }

    /**
     * Adds no methods of its own; OutBoundListPresenter declares its load and submit methods
     * directly.
     */
    interface OutBoundListPresenterContract extends Presenter {
    }
}
