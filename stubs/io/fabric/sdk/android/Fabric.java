/*
 * Stand-in for Fabric's start (io.fabric.sdk.android), which no registry serves: starting it with its
 * kits does nothing, since nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
