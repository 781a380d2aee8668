/*
 * Defines what the QR-code edit page and its presenter exchange: the view shows site details and
 * the chosen express entries, and the presenter handles the generate and select actions.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.edit;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

public interface QRCodeEditContract {
    /**
     * View 对象, 对应于 Fragments
     */
    interface QRCodeEditView extends BaseView {
        void showSiteInfo(SiteInfo siteInfo);
        void showExpressList(List<Express> expresses);
    }

    /**
     * Presenter
     */
    interface QRCodeEditPresenter extends Presenter {
        void onGenerateQrCode();

        void onSelectExpress();
    }
}
