package com.ixvoro.android.number;

/**
 * NumberSdk under the name that some screens use for its switches.
 */
public class NumberConfig extends NumberSdk {
}
