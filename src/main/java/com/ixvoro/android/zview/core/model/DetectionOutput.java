/*
 * Pairs the QR and phone results that a single callback delivers together.
 */
package com.ixvoro.android.zview.core.model;

public class DetectionOutput {

    public QrResult qrResult;
    public PhoneResult phoneResult;

}
