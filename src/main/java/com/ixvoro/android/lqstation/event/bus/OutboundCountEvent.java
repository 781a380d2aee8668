package com.ixvoro.android.lqstation.event.bus;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Posted when parcels were taken out, so the counts are read again.
 */
public class OutboundCountEvent extends ModelHolders.CountHolder {
}
