package com.ixvoro.android.netstate;

/**
 * 网络变化回调，接入端实现改接口来获取通知
 */
public interface OnNetChangedListener {

    /**
     * 网络变化时回调此方法
     *
     * @param netType 当前接入的网络类型
     */
    void onNetChanged(String netType);

}
