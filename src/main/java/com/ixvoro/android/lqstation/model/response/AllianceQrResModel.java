/*
 * Response carrying a single QR code value in wxACode.
 */
package com.ixvoro.android.lqstation.model.response;

public class AllianceQrResModel {

    /**
     * 微信二维码
     */
    public String wxACode;
}
