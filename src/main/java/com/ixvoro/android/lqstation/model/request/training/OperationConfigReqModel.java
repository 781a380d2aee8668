/*
 * Fixed-value request body: both fields are final constants, so they are the same in every
 * instance.
 */
package com.ixvoro.android.lqstation.model.request.training;

public class OperationConfigReqModel {

    public final String appId = "laiqu";//	app标识
    public final int osType = 1;//	来区快递员端（安卓）
}
