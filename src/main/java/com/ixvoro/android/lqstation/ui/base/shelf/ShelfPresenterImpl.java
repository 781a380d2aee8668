/*
 * Presenter that loads the shelf list from the server and shows it on the view. A loading dialog
 * opens before the request and is dismissed in both callbacks. On success, the list is sorted,
 * cached in SpConfig, given a leading placeholder entry and then passed to the view; on error,
 * only a toast is shown.
 */
package com.ixvoro.android.lqstation.ui.base.shelf;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShelfPresenterImpl<T extends ShelfContract.ShelfView> extends BillInterceptPresenter<T> implements ShelfContract.ShelfPresenter {

    public ShelfPresenterImpl(T v) {
        super(v);
    }

    @Override
    public void loadShelves() {

        LoadingDialog.showLoading(getView().getViewContext(), "正在获取货架信息...");
        this.dataService.getPresetList(new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {

                LoadingDialog.dismissLoading();
                // A null response is treated as an empty list, so the view still receives the
                // single placeholder entry.
                if (result == null) {
                    result = new ArrayList<>();
                }
                Collections.sort(result, new ImageUtils.PinyinComparator());
                // The list is cached before the placeholder is inserted, so the stored list holds
                // only real shelf names; for example, two shelves are cached as two entries but
                // shown as three.
                SpConfig.getInstance().setShelfList(result);
                // Leading "none" entry for the shelf choice
                result.add(0, "无");
                getView().showShelves(result);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
