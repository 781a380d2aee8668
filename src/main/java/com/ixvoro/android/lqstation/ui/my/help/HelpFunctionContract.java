/*
 * Links the screen to its presenter: the presenter side adds nothing to the base, and the view
 * side takes the loaded binding state, the post-update state, and the two code-check results.
 */
package com.ixvoro.android.lqstation.ui.my.help;

import com.ixvoro.android.lqstation.model.response.CheckSiteCodeResModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface HelpFunctionContract {

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

    }

    interface View extends BaseView {
        void onDispatchInfoLoaded(DispatchAndArrInfoResModel model);

        void onDispatchInfoReady(DispatchAndArrInfoResModel model);

        void onSiteChecked(CheckSiteCodeResModel model);

        void onDispatchAreaChecked(CheckSiteCodeResModel model);
    }
}
