/*
 * Processes one camera preview frame at a time to read a QR or barcode and a phone number from a
 * region of the frame. It keeps the latest result of each kind across frames. detect converts the
 * frame to an OpenCV Mat and crops it. A resized, rotated copy is used for blur rejection and text
 * detection. Decoding and recognition run only while the held result has expired. The mode chosen
 * through setMode decides which reader runs and when callbackResult hands both results to the
 * callback. A callback must be set before detect does any work.
 */
package com.ixvoro.android.zview.core;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.bscan.core.decode.BarcodeDecoder;
import com.ixvoro.android.bscan.core.decode.DecodeResult;
import com.ixvoro.android.telfinder.detector.DetectionResult;
import com.ixvoro.android.telfinder.detector.Detector;
import com.ixvoro.android.telfinder.detector.TfliteDetector;
import com.ixvoro.android.telfinder.image.blur.BlurDetector;
import com.ixvoro.android.telfinder.image.blur.LaplacianBlurDetector;
import com.ixvoro.android.telfinder.image.geometry.Region;
import com.ixvoro.android.telfinder.image.quality.ImageQualityEvaluator;
import com.ixvoro.android.telfinder.image.transform.ImageTransforms;
import com.ixvoro.android.telfinder.recognizer.Q9Recognizer;
import com.ixvoro.android.telfinder.recognizer.RecognitionResult;
import com.ixvoro.android.telfinder.recognizer.Recognizer;
import com.ixvoro.android.telfinder.recognizer.TfliteOcr;
import com.ixvoro.android.zview.core.log.ZViewLog;
import com.ixvoro.android.zview.core.model.DetectionOutput;
import com.ixvoro.android.zview.core.model.PhoneResult;
import com.ixvoro.android.zview.core.model.QrResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;

public class ZViewDetector {

    /**
     * These times are in milliseconds and are compared against Date times. A held QR or phone
     * result is reused until its timeout passes. expireTimeout bounds how long modes 4 and 5 wait
     * for the second result. The setters keep expireTimeout no larger than either timeout.
     */
    public int qrTimeout = 2000;
    public int phoneTimeout = 2000;
    public int expireTimeout = 1500;
    //1: 仅二维码 2: 仅手机号 3-5: 二维码与手机号组合
    public int mode = 1;

    public boolean blurCheckEnabled = false;
    public boolean enlargeEnabled = false;
    /**
     * Both flags start false, and only setMode sets them. Until setMode is called, mode 1 finds no
     * QR text and detect never calls back.
     */
    public boolean qrEnabled = false;
    public boolean phoneEnabled = false;
    public boolean resetPhoneOnQr = false;
    public boolean cropEnabled = true;
    public boolean useBinaryModel = true;
    public boolean saveQrMat;
    public boolean saveQrFrame;
    public boolean savePhoneFrame;
    public boolean savePhoneRawFrame;
    public boolean captureBlurry;

    public Detector textDetector;
    public Recognizer phoneRecognizer;
    public BlurDetector blurDetector;
    public ImageQualityEvaluator qualityEvaluator;
    public BarcodeDecoder qrDecoder;
    public String detectorModelName = "tel_detector.tflite";
    public String recognizerModelName = "tel_recognizer.tflite";

    public QrResult qrResult;
    public PhoneResult phoneResult;
    public ZViewDetector.ResultFilter filter;
    public DetectorCallback callback;

    /**
     * init sets this to 320 and inputHeight to 480. With the 90-degree rotation, the frame is
     * resized to 480×320 before rotating.
     */
    public int inputWidth;
    public int inputHeight;
    public int rotation = 0;

    public ZViewDetector(Context context) {
        init(context);
    }

    /**
     * Field initializers run before the constructor body, so init uses the default model names.
     * Changing detectorModelName or useBinaryModel afterwards has no effect until init or
     * initPhoneRecognizer runs again.
     */
    public final void init(Context context) {
        qrResult = new QrResult();
        phoneResult = new PhoneResult();
        qrDecoder = new BarcodeDecoder();
        blurDetector = new LaplacianBlurDetector();
        qualityEvaluator = new ImageQualityEvaluator();
        inputWidth = 320;
        inputHeight = 480;
        textDetector = TfliteDetector.create(context, detectorModelName);
        initPhoneRecognizer(context);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Discards any partial results. Mode 2 reads phone only, modes 3 to 5 read both, and any other
     * value reads QR only. For example, setMode(7) enables QR, but detect's final switch returns
     * for mode 7, so no callback ever fires.
     */
    public void setMode(int mode) {
        this.mode = mode;
        phoneResult = new PhoneResult();
        qrResult = new QrResult();
        switch (this.mode) {
            case 2:
                qrEnabled = false;
                phoneEnabled = true;
                break;
            case 3:
            case 4:
            case 5:
                qrEnabled = true;
                phoneEnabled = true;
                break;
            default:
                qrEnabled = true;
                phoneEnabled = false;
                break;
        }
    }

    public void setFilter(ResultFilter filter) {
        this.filter = filter;
    }

    /**
     * For example, with expireTimeout at 1500, setQrTimeout(1000) also lowers expireTimeout to
     * 1000.
     */
    public void setQrTimeout(int qrTimeout) {
        this.qrTimeout = qrTimeout;
        if (expireTimeout > qrTimeout) {
            expireTimeout = qrTimeout;
        }
    }

    public void setPhoneTimeout(int phoneTimeout) {
        this.phoneTimeout = phoneTimeout;
        if (expireTimeout > phoneTimeout) {
            expireTimeout = phoneTimeout;
        }
    }

    public void setResetPhoneOnQr(boolean resetPhoneOnQr) {
        this.resetPhoneOnQr = resetPhoneOnQr;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * This works the other way round: setExpireTimeout(3000) raises both qrTimeout and
     * phoneTimeout to 3000 if they are lower.
     */
    public void setExpireTimeout(int expireTimeout) {
        this.expireTimeout = expireTimeout;
        if (expireTimeout > qrTimeout) {
            qrTimeout = expireTimeout;
        }
        if (expireTimeout > phoneTimeout) {
            phoneTimeout = expireTimeout;
        }
    }

    /**
     * Only changes the decoder's hints and leaves the qrEnabled field untouched. CODE_128 is
     * always accepted, and QR_CODE is added only when enabled is true.
     */
    public void setQrEnabled(boolean enabled) {

        if (qrDecoder == null) {
            Log.e("ZViewDetector", "setEnableQR decoder is null");
            return;
        }

        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);

        if (enabled) {
            decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        }

        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));

        HashMap<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        qrDecoder.setHints(hints);
    }

    /**
     * useBinaryModel must be set before this runs; with it on, the recognizer loads two fixed
     * asset files instead of recognizerModelName.
     */
    public final void initPhoneRecognizer(Context context) {
        phoneRecognizer = useBinaryModel
                ? Q9Recognizer.create(context, "phonenum.param.bin", "phonenum.bin")
                : TfliteOcr.create(context, recognizerModelName);
    }

    /**
     * Returns at once, without touching the frame, when no callback is set.
     */
    public void detect(byte[] data, Region region, Camera camera, int frameid) {
        if (callback == null) {
            Log.w("ZViewDetector", "not set detectorCallback");
            return;
        }

        //数据转为mat crop后的图像
        Camera.Size size = camera.getParameters().getPreviewSize();
        int previewFormat = camera.getParameters().getPreviewFormat();
        // Rotation is set to 90 on every call, so any value written to the field beforehand is
        // replaced.
        rotation = 90;

        // mat stays in the cropped, unrotated orientation. QR decoding and the phone crops use
        // mat, while blur checking and text detection use the resized copy.
        Mat mat = ImageTransforms.toMat(data, previewFormat, size.width, size.height);
        mat = ImageTransforms.crop(mat, region);

        //resize图片，旋转90/270度时宽高互换
        Mat resized = ImageTransforms.resize(mat,
                (rotation == 90 || rotation == 270) ? inputHeight : inputWidth,
                (rotation == 90 || rotation == 270) ? inputWidth : inputHeight);

        //旋转
        resized = ImageTransforms.rotate(resized, rotation);

        //模糊检测，在resized上进行
        if (blurCheckEnabled) {
            //模糊的话，直接不执行
            if (blurDetector.detect(resized).isBlurry()) {
                // captureBlurry only logs. A blurry frame returns before any decoding or result
                // check, so it never triggers a callback.
                if (captureBlurry) {
                    Log.e("ZViewDetector", "captureBlurryPic not support now");
                }
                return;
            }
        }

        if (qrEnabled) {
            // While a decoded QR is younger than qrTimeout, no decoding runs and the held result
            // is kept.
            if (qrResult.isExpired(qrTimeout)) {
                qrResult = new QrResult();
                // The buffer holds rows×cols bytes, one per element of mat; for example, 480×640
                // gives 307200.
                int cols = mat.cols();
                byte[] bytes = new byte[mat.rows() * cols];
                mat.get(0, 0, bytes);
                DecodeResult result = qrDecoder.decode(bytes, mat.cols(), mat.rows());
                if (result != null && result.result != null) {
                    // text is filled in only when the decoder returns a zxing Result; otherwise
                    // the time is set but text stays null.
                    qrResult = new QrResult();
                    qrResult.time = new Date();
                    if (result.result instanceof Result) {
                        qrResult.zxingResult = (Result) result.result;
                        qrResult.text = qrResult.zxingResult.getText();
                    }
                    if (saveQrMat) {
                        qrResult.qrMat = result.area;
                    }
                    if (saveQrFrame) {
                        qrResult.frame = mat;
                    }
                    // A new QR drops the held phone number, so the phone must be read again after
                    // it.
                    if (resetPhoneOnQr) {
                        phoneResult = new PhoneResult();
                    }

                    // In mode 4, an accepted QR decides through acceptText whether phone reading
                    // runs. That phoneEnabled value persists into later frames until setMode
                    // resets it. A rejected QR is discarded.
                    if (mode == 4 && filter != null) {
                        if (filter.accept(qrResult)) {
                            phoneEnabled = filter.acceptText(qrResult.text);
                        } else {
                            qrResult = new QrResult();
                        }
                    }
                }
            }
        }
        //未检测到或未识别出手机号时，直接进入结果判断
        detectPhone:
        if (phoneEnabled && phoneResult.isExpired(phoneTimeout)) {
            // Reset before the attempt, so a failed detection or recognition leaves an empty phone
            // result.
            phoneResult = new PhoneResult();
            Mat readyToRecognize;
            if (cropEnabled) {
                // Only the first detection is used. An empty list or an unrecognized box skips
                // straight to the mode check below.
                List<DetectionResult> results = textDetector.detect(resized);
                DetectionResult text = results.isEmpty() ? null : results.get(0);
                if (text == null || !text.isRecognized()) {
                    break detectPhone;
                }
                //if rotated, must corrected
                Region box = Region.rotate(text.getBox(), 360 - rotation);
                //if mat is a cropped mat, must Fit.
                box = Region.clamp(box, mat.cols(), mat.rows());
                // In the enlarged path, the crop is 1.5 times the box and is rotated upright. A
                // rotated rectangle centred in it is then cut out; for example, a 300×120 crop
                // gives the centre (150,60).
                if (enlargeEnabled) {
                    readyToRecognize = ImageTransforms.crop(mat,
                            Region.scale(box, 1.5, 1.5));
                    readyToRecognize = ImageTransforms.rotate(readyToRecognize, rotation);
                    float quality = qualityEvaluator.evaluate(readyToRecognize);
                    //以外扩图像的中心、旋转后的框大小构造旋转矩形
                    RotatedRect rotatedRect = new RotatedRect();
                    rotatedRect.angle = quality;
                    rotatedRect.center = new Point(readyToRecognize.cols() >> 1, readyToRecognize.rows() >> 1);
                    Region rotatedBox = Region.rotate(box, rotation);
                    rotatedRect.size = new Size(
                            (int) rotatedBox.x,
                            (int) rotatedBox.y);
                    readyToRecognize = ImageTransforms.cropRotated(readyToRecognize, rotatedRect);
                } else {
                    // Widens the box by 10% horizontally only, leaving its height unchanged.
                    readyToRecognize = ImageTransforms.crop(mat, Region.scale(box, 1.1f, 1.0f));
                    readyToRecognize = ImageTransforms.rotate(readyToRecognize, rotation);
                }
            } else {
                //这里是未外扩的图像
                readyToRecognize = ImageTransforms.rotate(mat, rotation);
            }
            // Without cropping, the whole rotated mat goes to the recognizer.
            RecognitionResult result = phoneRecognizer.recognize(readyToRecognize);
            // Null or empty text leaves phoneResult without a number or time, so isExpired still
            // reports it as expired on the next frame.
            if (result == null || TextUtils.isEmpty(result.getText())) {
                break detectPhone;
            }

            phoneResult.time = new Date();
            phoneResult.number = result.getText();
            phoneResult.confidence = result.getConfidence();
            phoneResult.box = result.getProbabilities();
            phoneResult.count = (int) result.getElapsedTime();
            if (savePhoneFrame) {
                phoneResult.cropFrame = readyToRecognize;
            }
            if (savePhoneRawFrame) {
                phoneResult.rawFrame = mat;
            }
        }

        // Each mode returns when its condition is unmet; reaching the end of the switch fires the
        // callback.
        boolean receiveQrOk;
        boolean receivePhoneOk;
        switch (mode) {
            case 1:
                receiveQrOk = !TextUtils.isEmpty(qrResult.text);
                if (!receiveQrOk) {
                    return;
                }
                break;
            case 2:
                receivePhoneOk = !TextUtils.isEmpty(phoneResult.number);
                if (!receivePhoneOk) {
                    return;
                }
                break;
            case 3:
                // Mode 3 waits until both a phone number and QR text are held.
                if (TextUtils.isEmpty(phoneResult.number) || TextUtils.isEmpty(qrResult.text)) {
                    return;
                }
                break;
            case 4:
                // QR text is required. Once phone reading is on, the callback waits for a number
                // only until the QR is older than expireTimeout. For example, with the QR decoded
                // at t and expireTimeout at 1500, frames before t+1500 without a number return,
                // and a later frame calls back with the QR alone.
                if (TextUtils.isEmpty(qrResult.text) || qrResult.time == null) {
                    return;
                }
                if (resetPhoneOnQr && phoneResult.time != null && phoneResult.time.before(qrResult.time)) {
                    phoneResult = new PhoneResult();
                }
                if (phoneEnabled && TextUtils.isEmpty(phoneResult.number) && !qrResult.hasExpired(expireTimeout)) {
                    return;
                }
                break;
            case 5:
                // Mode 5 requires a number; the QR becomes optional once the number is older than
                // expireTimeout.
                if (TextUtils.isEmpty(phoneResult.number)) {
                    return;
                }
                receiveQrOk = !TextUtils.isEmpty(qrResult.text);
                if (!receiveQrOk && !phoneResult.hasExpired(expireTimeout)) {
                    return;
                }
                break;
            default:
                return;
        }

        callbackResult(frameid);
    }

    /**
     * The held results are packed into the output and replaced with empty ones before onDetected
     * runs. The callback therefore gets its own objects, and the next frame starts reading from
     * scratch.
     */
    public final void callbackResult(int frameid) {
        if (callback != null) {
            ZViewLog.debug("ZViewDetector", "finishCallback. frameid:" + frameid);
            DetectionOutput output = new DetectionOutput();
            output.qrResult = qrResult;
            output.phoneResult = phoneResult;
            qrResult = new QrResult();
            phoneResult = new PhoneResult();
            callback.onDetected(output);
        }
    }

    public interface DetectorCallback {
        void onDetected(DetectionOutput result);
    }

    /**
     * Consulted only in mode 4, right after a QR is decoded.
     */
    public interface ResultFilter {
        boolean accept(QrResult result);

        boolean acceptText(String text);
    }

}
