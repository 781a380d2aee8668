/*
 * Sends a tag rename through the inherited dataService while a loading dialog is shown. On success
 * it updates the local TagStore and tells the view to finish with its result. On failure it only
 * shows the error as a toast.
 */
package com.ixvoro.android.lqstation.ui.care.tag.edit;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.customercare.UpdateTagReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

/**
 * 描述: Tag 更新模块数据处理
 */
public class TagUpdatePresenterImpl extends BasePresenter<TagUpdateContract.View2> implements TagUpdateContract.Presenter {

    public TagUpdatePresenterImpl(TagUpdateContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {

        // Runs the base detach first, then clears the shared session's cache so that entities
        // cached while this page was open are not reused afterwards.
        super.detachView();
        // 离开当前界面的时候清楚缓存
        DaoSessionProvider.getSession().clear();
    }

    /**
     * 保存标签数据
     * @param tag
     */
    @Override
    public void saveTag(Tag tag) {

        LoadingDialog.showLoading(getView().getViewContext(), "正在更新关怀组信息...");
        dataService.updateTag(new UpdateTagReqModel(tag.tagId, tag.tagName), new StationApiClient.ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                // 更新成功
                TagStore.updateTag(tag);
                // The local store changes only after the server accepted the rename, and the
                // dialog closes before the view finishes.
                LoadingDialog.dismissLoading();
                getView().finishWithResult();
            }

            @Override
            public void onFail(NetException e) {
                // 更新失败
                ToastUtil.showShortToast(e.toString());
                // The page stays open with the user's text, so the save can be tried again.
                LoadingDialog.dismissLoading();
            }
        });
    }
}
