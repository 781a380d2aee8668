/*
 * Callback given each intercepted call's model and whether it passed the include filters.
 */
package com.ixvoro.android.netmonitor.interceptor;

import com.ixvoro.android.netmonitor.model.NetMonitorModel;

public interface InterceptorListener {
    void onInterceptorResult(NetMonitorModel model, boolean isMatch);
}
