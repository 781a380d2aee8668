/*
 * Receives per-item progress, per-item errors and batch completion from SpeechEngine.
 */
package com.ixvoro.speech.engine;

public interface SpeechCallback {

    void onItemDone(String sequenceNumber, int index);

    void onItemError(String sequenceNumber, String errMsg);

    void onComplete();

}
