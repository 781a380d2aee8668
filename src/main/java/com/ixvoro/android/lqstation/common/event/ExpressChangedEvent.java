package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.holder.ExpressChangedHolder;

/**
 * Tells the express choosers that the station's express companies changed.
 */
public class ExpressChangedEvent extends ExpressChangedHolder {
}
