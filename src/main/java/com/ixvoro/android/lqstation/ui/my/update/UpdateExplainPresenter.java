/*
 * Supplies the version-notes screen with a fixed list built in memory, plus the two marker strings
 * that the view uses to format each note block.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UpdateExplainPresenter extends BasePresenter<UpdateExplainContract.View> implements UpdateExplainContract.Presenter {
    public UpdateExplainPresenter(UpdateExplainContract.View view) {
        super(view);
        // 关闭基类中的dataService
        dataService = null;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadExplains() {
        // The list is built synchronously and delivered straight to the view, so it appears as
        // soon as loadExplains is called; the single note here carries the title marker and so
        // prints unnumbered.
        List<VersionInfo> infoList = new ArrayList<>();
        infoList.add(new VersionInfo("邻里驿站 v1.0.0", 1,"2019/08/08", new String[]{
                "[Title]邻里驿站，你的快递管理好帮手。"
        }));

        getView().showExplains(infoList);
    }

    @Override
    public String getTitleMarker() {
        return "[Title]";
    }

    @Override
    public String getFooterMarker() {
        return "[Footer]";
    }


}
