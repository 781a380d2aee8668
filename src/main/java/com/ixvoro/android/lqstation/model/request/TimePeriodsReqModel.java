/*
 * Holds a start time and an end time as two longs, both set by the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class TimePeriodsReqModel {
    public long timeStart;
    public long timeEnd;

    public TimePeriodsReqModel(long timeStart, long timeEnd) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }
}
