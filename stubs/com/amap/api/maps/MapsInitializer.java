/* Stand-in for the map and location SDK (not served): the SDK's set-up. */
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer {
    public static void initialize(Context context) throws RemoteException {
    }
}
