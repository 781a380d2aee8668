package com.ixvoro.android.lqstation.ui.my.update;

import com.ixvoro.android.lqstation.ui.base.MvpPresenter;
import com.ixvoro.android.lqstation.ui.base.MvpView;

import java.util.List;

/**
 * MVP contract for the changelog screen; the markers tag notes that are shown without numbering.
 */
public interface UpdateExplainContract {
    interface Presenter extends MvpPresenter {
        String getTitleMarker();

        String getFooterMarker();

        void loadExplains();
    }

    interface View extends MvpView {
        void showExplains(List<VersionInfo> infoList);
    }
}
