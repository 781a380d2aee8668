/*
 * Pairs a submit flag with a millisecond timestamp; the no-arg constructor leaves them at false
 * and 0.
 */
package com.ixvoro.android.lqstation.model.view;

/**
 * 缓存收件关闭日期的记录
 */
public class CloseDateConfig {

    public boolean isSubmit;
    public long lastShowMills;

    public CloseDateConfig() { }

    public CloseDateConfig(boolean isSubmit, long lastShowMills) {
        this.isSubmit = isSubmit;
        this.lastShowMills = lastShowMills;
    }

}
