/*
 * Links the site inquiry screen to the data service. The constructor reads the saved site info
 * from the session and pushes it to the view. loadDistricts sends the district tree, or null on
 * failure, back to showDistricts. search builds a request from the chosen district or the saved
 * site, and sends the results to showSites. Every callback reaches the screen through getView().
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.InquireSitesReqModel;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class ExpressSiteInquiryPresenter extends BasePresenter<SiteInquiryContract.View> implements SiteInquiryContract.Presenter {
    /**
     * Site info from the session, which may be null. search uses it when no province was chosen.
     */
    private SiteInfo siteInfo;

    public ExpressSiteInquiryPresenter(SiteInquiryContract.View view) {
        super(view);
        // showSiteInfo is called on the view inside this constructor, so the view must be able to
        // take it at the point where it creates the presenter.
        loadSiteInfo();
    }

    private void loadSiteInfo() {
        siteInfo = SessionManager.getInstance().getSiteInfo();
        if (siteInfo != null) {
            getView().showSiteInfo(siteInfo);
        }
    }

    @Override
    public void loadDistricts() {
        dataService.getDistricts(new StationApiClient.ResultCallback<List<DistrictResModel>>() {
            @Override
            public void onSuccess(List<DistrictResModel> result) {
                getView().showDistricts(result);
            }

            @Override
            public void onFail(NetException e) {
                // Passing null lets the view close its loading dialog and clear its districts, so
                // the next tap retries.
                getView().showDistricts(null);
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void search(String province, String city, String county, String address) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在查询...");
        InquireSitesReqModel reqModel;
        // Both a null province and "" take the saved-site path. The typed address then overwrites
        // the address in either request.
        if (TextUtils.isEmpty(province)) {
            reqModel = new InquireSitesReqModel(siteInfo);
        } else {
            reqModel = new InquireSitesReqModel();
            reqModel.province = province;
            reqModel.city = city;
            reqModel.county = county;
        }
        reqModel.address = address;
        dataService.inquireSites(reqModel, new StationApiClient.ResultCallback<List<InquireSitesResModel>>() {
            @Override
            public void onSuccess(List<InquireSitesResModel> result) {
                LoadingDialog.dismissLoading();
                getView().showSites(result);
            }

            @Override
            public void onFail(NetException e) {
                // On failure, the list already shown is left unchanged and only a toast appears.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("查询失败");
            }
        });
    }

}
