/*
 * One tracking event: time, address, remark and scan type.
 */
package com.ixvoro.android.lqstation.model.response;

public class TraceModel {

    public String acceptTime;
    public String acceptAddress;
    public String remark;
    public String scanType;

    /**
     * Prints the fields in the order time, address, scan type, remark, each in quotes; a null
     * field prints as null, for example acceptTime='null'.
     */
    @Override
    public String toString() {
        return "Trace{" +
                "acceptTime='" + acceptTime + '\'' +
                ", acceptAddress='" + acceptAddress + '\'' +
                ", scanType='" + scanType + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
