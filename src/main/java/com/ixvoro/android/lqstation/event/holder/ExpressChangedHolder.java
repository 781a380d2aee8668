package com.ixvoro.android.lqstation.event.holder;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Tells the waybill list that the express companies changed, so its filter is built again.
 */
public class ExpressChangedHolder extends ModelHolders.ExpressChangedEvent {
}
