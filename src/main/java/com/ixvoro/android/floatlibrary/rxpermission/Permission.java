package com.ixvoro.android.floatlibrary.rxpermission;

/**
 * Represents the permission state
 */
public class Permission {

    /**
     * The name of the permission
     */
    String name = "";
    /**
     * Set from grantResults when the fragment receives the request result.
     */
    boolean isGranted;
    /**
     * Read from shouldShowRequestPermissionRationale at the moment the result arrives; it is not
     * updated afterwards.
     */
    boolean showRationale;

    public Permission() {
    }

    /**
     * Returns true if the permission has been granted, false otherwise
     *
     * @return true if the permission has been granted, false otherwise
     */
    public boolean isGranted() {
        return isGranted;
    }

    /**
     * Returns whether a rationale should be shown for the permission
     *
     * @return the showRequestPermissionRationale result of the permission
     */
    public boolean shouldShowRationale() {
        return showRationale;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", isGranted=" + isGranted +
                ", showRequestPermissionRationale=" + showRationale +
                '}';
    }
}
