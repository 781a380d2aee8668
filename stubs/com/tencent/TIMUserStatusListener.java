/* Stand-in for the messaging SDK (not served): the listener of the signed-in user's state. */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
