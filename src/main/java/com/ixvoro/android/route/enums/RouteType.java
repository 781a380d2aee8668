package com.ixvoro.android.route.enums;

/**
 * What a route opens.
 */
public enum RouteType {
    /**
     * The only value. complete copies it to the postcard unchanged.
     */
    ACTIVITY
}
