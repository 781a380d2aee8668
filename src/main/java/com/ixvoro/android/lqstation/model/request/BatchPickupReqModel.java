/*
 * Request body applying one pickup type to a list of waybills, each identified by bill code and
 * express code.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BatchPickupReqModel {
    public String pickupType;
    public List<BatchPickup> waybills;

    public static class BatchPickup {
        public String billCode;
        public String expressCode;
    }
}
