package com.ixvoro.android.floatlibrary.rxpermission;

import java.util.List;

/**
 * runtime permission request result listener
 */
public interface PermissionListener {

    /**
     * Called once per completed request, with one entry per permission in the order the system
     * returned them.
     */
    void onPermissionsResult(List<Permission> results);
}
