/* Stand-in for the messaging SDK (not served): the offline push listener. */
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
