/*
 * Minimal view contract: a view only has to supply its Context.
 */
package com.ixvoro.android.lqstation.ui.base;

import android.content.Context;

public interface BaseView {

    Context getViewContext();
}
