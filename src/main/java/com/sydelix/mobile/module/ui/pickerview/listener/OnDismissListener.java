/*
 * Callback contract that receives one object when a dismiss event fires.
 */
package com.sydelix.mobile.module.ui.pickerview.listener;

/**
 * dialog关闭事件
 */

public interface OnDismissListener {
    void onDismiss(Object o);
}
