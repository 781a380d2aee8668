/*
 * Holds a call status code, a phone number and a call time string, nested inside
 * BeforeCallReqModel.
 */
package com.ixvoro.android.lqstation.model.request;

public class BeforeCallInfoModel {
   public int beforeCallStatus;
   public String phoneNum;
   public String beforeCallTime;
}
