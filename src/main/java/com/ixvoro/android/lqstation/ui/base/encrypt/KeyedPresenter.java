/*
 * Marker interface for encrypting presenters; it adds nothing to Presenter.
 */
package com.ixvoro.android.lqstation.ui.base.encrypt;

import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface KeyedPresenter extends Presenter {

}
