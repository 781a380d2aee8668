/*
 * Response carrying the sync timestamp as a primitive long that defaults to 0.
 */
package com.ixvoro.android.lqstation.model.response;

public class BaseSyncResModel {
    public long timeStamp;//	本次同步时间戳
}
