package com.ixvoro.android.route.callback;

import com.ixvoro.android.route.Postcard;

/**
 * Hears whether a navigation found its route.
 */
public interface NavigationCallback {
    /**
     * Called with the postcard whose route was completed.
     */
    void onFound(Postcard postcard);

    /**
     * Called with the postcard whose path had no route.
     */
    void onLost(Postcard postcard);
}
