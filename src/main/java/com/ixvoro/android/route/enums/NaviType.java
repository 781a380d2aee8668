package com.ixvoro.android.route.enums;

/**
 * How a navigation treats the activities already open.
 */
public enum NaviType {
    /** Opens the destination on top. */
    OPEN,
    /** Opens the destination and finishes the top activity. */
    REPLACE,
    /** Opens the destination and finishes every tracked activity. */
    REPLACEALL,
    /** Finishes the activities above the open destination. */
    ROLLBACK
}
