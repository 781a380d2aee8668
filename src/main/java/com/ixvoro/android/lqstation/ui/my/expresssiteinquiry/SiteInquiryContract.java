/*
 * Pairs a screen with its presenter for site inquiry: the presenter pushes saved site info, search
 * results and the district tree to the view, and the view asks the presenter for districts or a
 * search.
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry;

import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface SiteInquiryContract {
    /**
     * The presenter may pass null to showDistricts to signal a failed load.
     */
    interface View extends BaseView {

        /**
         * 默认展示的网点信息
         */
        void showSiteInfo(SiteInfo siteInfo);

        /**
         * 展示查询的网点列表
         */
        void showSites(List<InquireSitesResModel> sites);

        /**
         * 展示省市区信息
         */
        void showDistricts(List<DistrictResModel> districts);

    }

    /**
     * search takes nullable district parts; the implementation falls back to saved site info when
     * the province is empty.
     */
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        /**
         * 获取省市区信息
         */
        void loadDistricts();

        /**
         * 查询
         */
        void search(String province, String city, String county, String address);
    }
}
