/*
 * Holds one process-wide NetStateCore created by init and answers connectivity queries by
 * comparing its current state with NetStateCore constants. Both queries require init to have run
 * first.
 */
package com.ixvoro.android.netstate;

import android.content.Context;

import com.ixvoro.android.netstate.core.NetStateCore;

/**
 * des 网络变化监听类
 * 该工具类，有点单例的味道，初始化后可在其它地方使用。
 */

public class NetState {
    /**
     * Public, and replaced on every init call, so the most recent context and listener win.
     */
    public static NetStateCore monitor;

    /**
     * 初始化变量
     *
     * @param context 上下文
     */
    public static void init(Context context, OnNetChangedListener listener) {
        monitor = new NetStateCore(context, listener);
    }

    /**
     * 是否联网
     *
     * @return 是、否
     */
    public static boolean isConnected() {
        // If init has not run, the query fails at once with an exception rather than returning a
        // guess.
        if (monitor == null) {
            throw new NullPointerException("BestNetState not init");
        }
        // -1 表示无网络
        return monitor.getNetState() != NetStateCore.NONE;
    }

    /**
     * 是否连接wifi
     *
     * @return 是、否
     */
    public static boolean isWifi() {
        if (monitor == null) {
            throw new NullPointerException("BestNetState not init");
        }
        // 1 表示 wifi
        return monitor.getNetState() == NetStateCore.WIFI;
    }
}
