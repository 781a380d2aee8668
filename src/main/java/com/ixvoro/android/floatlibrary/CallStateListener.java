/*
 * Callbacks for phone call states, each receiving the related phone number.
 */
package com.ixvoro.android.floatlibrary;

public interface CallStateListener {

    void onRinging(String phoneNumber);

    void onOffhook(String phoneNumber);

    void onIdle(String phoneNumber);

    void onOutgoing(String phoneNumber);
}
