/*
 * Routes lifecycle events to FloatManager. When called with onAny it invokes onAny for the event;
 * otherwise it invokes onDestroy, and only for ON_DESTROY. When a logger is supplied, a call is
 * made only if the logger approves that method name and call kind.
 */
package com.ixvoro.android.floatlibrary;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class FloatManager_LifecycleAdapter implements GeneratedAdapter {

    final FloatManager mReceiver;

    FloatManager_LifecycleAdapter(FloatManager mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        if (onAny) {
            if (!hasLogger || logger.approveCall("onAny", 4)) {
                mReceiver.onAny(owner, event);
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
