package com.sydelix.mobile.module.interfaces;

/**
 * A tap on an address in the sender or receiver list.
 */
public interface OnAddressMessageClickListener {
    /**
     * isReceiver is true for a tap in the receiver list, false for the sender list.
     */
    void OnListItemClick(Object item, boolean isReceiver);
}
