/*
 * Callback contract that receives an item index once scrolling stops.
 */
package com.sydelix.mobile.module.ui.pickerview.listener;

/**
 * 当前item滚动结束监听
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
