/*
 * Holds one date string with a total fee and a discount fee, both as doubles.
 */
package com.ixvoro.android.lqstation.model.request;

public class RechargeSummary {
    public String date;
    public double totalFee;
    public double discountFee;
}
