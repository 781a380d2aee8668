package com.sydelix.mobile.module.interfaces;

import android.view.View;

/**
 * Taps on the rows of the module's lists: a row, a row's check box, a row's delete button.
 */
public interface OnListItemClickListener {
    /**
     * All four methods must be implemented; a screen that needs only row taps leaves the rest
     * empty.
     */
    void OnListItemClick(Object item, View view);

    void onCheckStatusChanged(boolean isCheck, Object item);

    void onCheckShoppingCodeDelete(Object item);

    void OnListItemLongClick(Object item);
}
