/* Stand-in for the messaging SDK (not served): the callback that carries a result. */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
