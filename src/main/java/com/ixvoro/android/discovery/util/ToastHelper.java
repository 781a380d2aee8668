package com.ixvoro.android.discovery.util;

/**
 * The toast helper under the name the station's code uses.
 */
public class ToastHelper extends ToastUtil {
}
