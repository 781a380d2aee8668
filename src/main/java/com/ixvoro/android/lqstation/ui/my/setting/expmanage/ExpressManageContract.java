/*
 * The presenter supplies both company lists and sends remove and sort requests; the view is called
 * back only on success, through onRemoveSuccess and onSortSuccess.
 */
package com.ixvoro.android.lqstation.ui.my.setting.expmanage;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface ExpressManageContract {

    interface View2 extends BaseView {

        void onRemoveSuccess();

        void onSortSuccess();
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        List<Express> getCooperateExpresses();

        List<Express> getNonCooperateExpresses();

        void removeCooperateExpress(String code);

        void sortCooperateExpress(List<Express> expresses);
    }
}
