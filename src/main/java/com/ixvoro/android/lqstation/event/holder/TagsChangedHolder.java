package com.ixvoro.android.lqstation.event.holder;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Tells the waybill list that customer tags changed, so the clicked item shows its tags again.
 */
public class TagsChangedHolder extends ModelHolders.TagRefreshHolder {
}
