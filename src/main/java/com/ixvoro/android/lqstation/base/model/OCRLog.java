/*
 * Record of one OCR scan: bill code, decode statistics, recognised and edited phone numbers, and
 * the captured images. Field initializers fill device, app version, user and a per-instance
 * sequence at construction.
 */
package com.ixvoro.android.lqstation.base.model;

import android.graphics.Bitmap;
import android.os.Build;

import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.UUID;

public class OCRLog {
    public long createTime; // 实时时间
    public String billCode; //运单号
    public long decodeCount; // 解码次数
    public long decodeTime; // 解码时间
    public String isModified = "0"; // 是否有修改
    public String device = Build.FINGERPRINT; //设备
    public String appVersion = "v1.0.0-1"; // 客户端版本
    /**
     * Read when the object is constructed, so the session must already hold user info; a null
     * result throws NullPointerException here.
     */
    public String userId = SessionManager.getInstance().getUserInfo().userId;
    /**
     * Each new instance gets its own random UUID.
     */
    public String sequence = UUID.randomUUID().toString(); // 唯一请求ID
    public String modifyMobile; // 修改后手机号
    public String ocrMobile;    // ocr识别号码

    // 快递公司名
    public String companyName;
    // 条形码图片
    public Bitmap barFullImage;
    // 手机号粗识别图片
    public Bitmap telFullImage;
    // 手机号精识别图片
    public Bitmap  ocrImage;
}
