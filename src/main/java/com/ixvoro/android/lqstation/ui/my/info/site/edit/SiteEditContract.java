/*
 * Pairs the site edit screen with its presenter: the presenter loads districts, saves site info
 * and refreshes bound sites, and reports outcomes through the view callbacks showDistricts,
 * onDistrictLoadFailed, onSiteSaved and onBindSitesUpdated.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.edit;

import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface SiteEditContract {
    interface SiteEditView extends BaseView {
        void showDistricts(List<DistrictResModel> districts);

        void onDistrictLoadFailed();

        void onBindSitesUpdated();

        void onSiteSaved();
    }

    interface SiteEditPresenter extends Presenter {
        void loadDistricts();

        void refreshBindSites();

        void saveSite(SiteInfo siteInfo);
    }
}
