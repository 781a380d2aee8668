/*
 * Request body carrying one express company code, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

// 请求同城旋风账号
public class PeerBusinessReqModel {
    public String expressCode;

    public PeerBusinessReqModel(String expressCode) {
        this.expressCode = expressCode;
    }
}
