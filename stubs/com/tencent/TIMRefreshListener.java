/* Stand-in for the messaging SDK (not served): told when the signed-in user's friends, groups and conversations have been synced. */
package com.tencent;

public interface TIMRefreshListener {
    void onRefresh();
}
