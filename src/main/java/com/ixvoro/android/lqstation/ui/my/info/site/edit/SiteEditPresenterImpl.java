/*
 * Runs the site edit screen's network calls through dataService and hands the results back to the
 * view. Saving and the bound-site refresh show a loading dialog and dismiss it on either outcome;
 * the district load opens none itself. Failures are toasted, and only the district load also
 * notifies the view, so a failed save or refresh leaves the screen open.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.edit;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.response.BindSiteResModel;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class SiteEditPresenterImpl extends BasePresenter<SiteEditContract.SiteEditView> implements SiteEditContract.SiteEditPresenter {
    public SiteEditPresenterImpl(SiteEditContract.SiteEditView view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void saveSite(SiteInfo siteInfo) {
        // On success the saved object is stored as the session's site info before the view is
        // told, so later SessionManager reads return it.
        LoadingDialog.showLoading(getView().getViewContext(), "正在修改服务点信息...");
        dataService.updateSiteInfo(siteInfo, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismissLoading();
                SessionManager.getInstance().setSiteInfo(siteInfo);
                getView().onSiteSaved();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadDistricts() {
        dataService.getDistricts(new StationApiClient.ResultCallback<List<DistrictResModel>>() {
            @Override
            public void onSuccess(List<DistrictResModel> data) {
                getView().showDistricts(data);
            }

            @Override
            public void onFailure(NetException e) {
                // The view is told first so it clears its in-flight guard and a later location
                // pick can retry.
                getView().onDistrictLoadFailed();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void refreshBindSites() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取代理点列表数据...", false);
        dataService.getBindSite(new StationApiClient.ResultCallback<BindSiteResModel>() {
            @Override
            public void onSuccess(BindSiteResModel data) {
                LoadingDialog.dismissLoading();
                // A null response skips the session update but still lets the view finish.
                if (data != null) {
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    // Writes the site limit and bound list into the UserInfo object returned by
                    // the session.
                    userInfo.serviceSiteMax = data.serviceSiteMax;
                    userInfo.openService = data.bindList;
                }
                getView().onBindSitesUpdated();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
