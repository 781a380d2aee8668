/*
 * Contract for screens that let the user pick a shelf from a list loaded by the presenter.
 */
package com.ixvoro.android.lqstation.ui.base.shelf;

import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface ShelfContract {
    interface ShelfPresenter extends BillInterceptContract.Presenter {

        void loadShelves();
    }

    interface ShelfView extends BillInterceptContract.View2 {

        void showShelves(List<String> shelves);
    }
}
