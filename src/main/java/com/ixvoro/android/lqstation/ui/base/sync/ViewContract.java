/*
 * Contracts for a presenter that can reload and a view that only needs a Context.
 */
package com.ixvoro.android.lqstation.ui.base.sync;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface ViewContract {
    interface ViewPresenter extends Presenter {
        void reload();
    }

    interface ContextView extends BaseView {
    }
}
