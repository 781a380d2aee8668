/*
 * Eager singleton with two flags, both false at start; isAlive is true only when both are set.
 */
package com.ixvoro.android.alive.util;

public final class Settings2 {
    private static Settings2 INSTANCE = new Settings2();

    public static Settings2 getInstance() {
        return INSTANCE;
    }

    private boolean cycleStarted;
    private boolean delayStarted;

    public boolean isAlive() {
        return cycleStarted && delayStarted;
    }
}
