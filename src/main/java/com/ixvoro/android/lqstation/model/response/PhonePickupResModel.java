/*
 * Plain result record for one pickup: bill code, express company code, and the result code with
 * its description.
 */
package com.ixvoro.android.lqstation.model.response;

public class PhonePickupResModel {

    public String billCode;
    public int resultCode;
    public String resultDesc;
    public String expressCompanyCode;

}
