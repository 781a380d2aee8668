/*
 * Backs the tag manage screen. Every change goes to the server first and is mirrored into the
 * local InterceptTagDb table only on success, after which the view is told to refresh. The loading
 * dialog is shown before each request and dismissed in both callbacks. Reads come straight from
 * the local table.
 */
package com.ixvoro.android.lqstation.ui.intercept.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomInterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.customintercept.AddInterceptTagReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.DeleteInterceptTagReqModel;
import com.ixvoro.android.lqstation.model.response.customintercept.AddInterceptTagResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class InterceptTagManagePresenterImpl extends BasePresenter<InterceptTagManageContract.InterceptTagManageView> implements InterceptTagManageContract.InterceptTagManagePresenter {

    public InterceptTagManagePresenterImpl(InterceptTagManageContract.InterceptTagManageView view) {
        super(view);
    }

    /**
     * True when at least one bill-tag link row references this interceptId.
     */
    @Override
    public boolean canDeleteTag(InterceptTag interceptTag) {
        return !CollectionUtils.isEmpty(CustomInterceptTagDb.findByInterceptId(interceptTag.interceptId));
    }

    @Override
    public void addTag(final String tagName) {
        // A name already in the local table is refused with a toast before any request is sent.
        if (InterceptTagDb.findByInterceptName(tagName) != null) {
            ToastUtil.showShortToast("该标签已存在");
            return;
        }

        LoadingDialog.showLoading(getView().getViewContext(), "正在添加拦截标签...");

        dataService.addInterceptTag(new AddInterceptTagReqModel(tagName), new StationApiClient.ResultCallback<AddInterceptTagResModel>() {
            @Override
            public void onSuccess(AddInterceptTagResModel data) {
                // The id comes from the server response, and the name is the one the user entered.
                InterceptTag interceptTag = new InterceptTag();
                interceptTag.interceptId = data.interceptId;
                interceptTag.interceptName = tagName;
                InterceptTagDb.save(interceptTag);

                LoadingDialog.dismissLoading();
                getView().onAddSuccess();
            }

            @Override
            public void onError(NetException ex) {
                LoadingDialog.dismissLoading();
                getView().onAddError(ex);
            }
        });
    }

    @Override
    public void deleteTag(final String interceptId) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在删除拦截标签...");

        dataService.deleteInterceptTag(new DeleteInterceptTagReqModel(interceptId), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The local row is looked up by id and removed only after the server has confirmed
                // the delete.
                InterceptTagDb.remove(InterceptTagDb.findByInterceptId(interceptId));

                LoadingDialog.dismissLoading();
                getView().onDeleteSuccess();
            }

            @Override
            public void onError(NetException ex) {
                // The error goes to the view unchanged, so the view can choose a dialog by error
                // code.
                LoadingDialog.dismissLoading();
                getView().onDeleteError(ex);
            }
        });
    }

    @Override
    public List<InterceptTag> getTags() {
        return InterceptTagDb.findAllBySite();
    }
}
