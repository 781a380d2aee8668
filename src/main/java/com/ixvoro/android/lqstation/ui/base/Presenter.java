/*
 * Presenter lifecycle contract; detachView() ends the presenter's link to its view.
 */
package com.ixvoro.android.lqstation.ui.base;

public interface Presenter {

    void detachView();
}
