/*
 * Side bar callback: a touch starting or ending, and each newly chosen letter with its row and y.
 */
package com.ixvoro.android.discovery.widget.quickSideBar.listener;

/**
 * 快速导航是否可见回调
 */

public interface OnQuickSideBarTouchListener {

    void onTouchStateChanged(boolean isShown);

    void onLetterSelected(String letter, int position, float y);
}
