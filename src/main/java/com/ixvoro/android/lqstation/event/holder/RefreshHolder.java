package com.ixvoro.android.lqstation.event.holder;

/**
 * Posted by the phone float when its customer was saved.
 */
public class RefreshHolder {
}
