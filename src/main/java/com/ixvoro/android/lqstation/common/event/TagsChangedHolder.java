package com.ixvoro.android.lqstation.common.event;

/**
 * Tells the waybill search that customer tags changed.
 */
public class TagsChangedHolder extends com.ixvoro.android.lqstation.event.holder.TagsChangedHolder {
}
