package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Posted when notices were sent from the waybill search.
 */
public class SmsSentHolder extends ModelHolders.SmsSentHolder {
}
