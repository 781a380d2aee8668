/*
 * Single-result callback for a permission request; true means granted.
 */
package com.ixvoro.android.floatlibrary;

public interface PermissionCallback {

    void onResult(boolean granted);
}
