/* Stand-in for the messaging SDK (not served): the plain result callback. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
