/*
 * Pairs the version-notes presenter, which supplies the note markers and loads entries, with the
 * view that displays the loaded VersionInfo list.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface UpdateExplainContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        String getTitleMarker();

        String getFooterMarker();

        void loadExplains();
    }

    interface View extends BaseView {
        void showExplains(List<VersionInfo> infoList);
    }
}
