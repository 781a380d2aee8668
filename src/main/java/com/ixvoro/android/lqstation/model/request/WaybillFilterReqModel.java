/*
 * Holds a list of delay values and a list of express codes used to filter waybills.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class WaybillFilterReqModel {
    public List<Integer> delays;
    public List<String> expressCodes;
}
