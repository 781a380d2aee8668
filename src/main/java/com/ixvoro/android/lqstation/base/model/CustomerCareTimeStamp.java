/*
 * Four long timestamps, each starting at zero until a value is stored.
 */
package com.ixvoro.android.lqstation.base.model;

public class CustomerCareTimeStamp {
    public long timeStampSysUser = 0l;
    public long timeStampCustomer =0l;
    public long timeStampCustomerTag =0l;
    public long timeStampCustomIntercept=0l;
}
