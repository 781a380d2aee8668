package com.ixvoro.android.zview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.q9ocr.ShadowQ9OcrNative;
import com.ixvoro.android.telfinder.recognizer.Q9Recognizer;
import com.ixvoro.android.zview.core.model.DetectionOutput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Phone-number recognition: camera frames through ZView's surface and ZViewDetector, the QR code read by ZXing,
 * the number by the Q9 OCR (its native code stood in by ShadowQ9OcrNative), the results handed to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQ9OcrNative.class)
public class PhoneRecognitionTest {
    private static final int W = 640, H = 480;
    private final LinkedBlockingQueue<DetectionOutput> outputs = new LinkedBlockingQueue<>();
    private ZView zView;
    private ShadowSurfaceView.FakeSurfaceHolder holder;
    private Camera camera;

    /**
     * The fake holder does not create a surface by itself, so surfaceCreated is called on each
     * callback by hand, and only after that is the camera taken from the view.
     */
    private void open(int mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        zView = new ZView(activity);
        activity.setContentView(zView);
        zView.setMode(mode);
        zView.setZViewCallback(outputs::add);
        zView.ensureSurface();
        ShadowLooper.idleMainLooper();
        holder = shadowOf(zView.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera = zView.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // The preview is set to W by H so it matches the frames that frame() builds.
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);
    }

    @After
    public void close() {
        if (holder != null) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }
        ShadowQ9OcrNative.reading = "";
    }

    /** An NV21 preview frame, with a QR code of text in its middle when text is given. */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size Y plane followed by a half-size interleaved VU plane: 640 × 480 × 3
        // / 2 = 460800 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // A plain light gray frame with nothing in it to read.
        java.util.Arrays.fill(nv21, (byte) 200);
        if (text != null) {
            BitMatrix qr = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    // Only the Y plane is written. A 240-pixel code starts at row (480 - 240) / 2
                    // = 120 and column (640 - 240) / 2 = 200; dark modules get 10, light ones 240.
                    nv21[(y + (H - qr.getHeight()) / 2) * W + x + (W - qr.getWidth()) / 2] = (byte) (qr.get(x, y) ? 10 : 240);
                }
            }
        }
        return nv21;
    }

    /** Hands the frame to the surface as the camera does, and waits until it is handled. */
    private DetectionOutput show(byte[] frame) throws InterruptedException {
        shadowOf(camera).invokePreviewCallback(frame);
        DetectionOutput output = outputs.poll(600, TimeUnit.MILLISECONDS);
        // Waits up to 600 ms for a result, then up to 250 × 20 ms = 5 s for the view to stop
        // running, then another 100 ms, so a late result is still taken.
        for (int i = 0; i < 250 && zView.surfaceView != null && zView.surfaceView.running.get(); i++) {
            Thread.sleep(20);
        }
        return output != null ? output : outputs.poll(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aQrCodeInAFrameReachesTheCallback() throws Exception {
        open(1);
        assertNull(show(frame(null)));
        DetectionOutput output = show(frame("SF1234567890123"));
        assertNotNull(output);
        assertEquals("SF1234567890123", output.qrResult.text);
        assertNull(output.phoneResult.number);

        // After a result the frames stop until the screen asks for more.
        assertNull(show(frame("SF1234567890123")));
        zView.startShotPreview();
        assertEquals("SF1234567890123", show(frame("SF1234567890123")).qrResult.text);
    }

    @Test
    public void aNumberIsReadFromTheTurnedFrame() throws Exception {
        open(2);
        zView.setTelDetectionEnabled(false);
        // A Q9Recognizer built directly is put in, so what it reads comes from
        // ShadowQ9OcrNative.reading.
        zView.getDetector().phoneRecognizer = new Q9Recognizer();
        assertNull(show(frame(null)));

        // A reading that is not 11 digits is passed on unconfirmed, with no confidence.
        ShadowQ9OcrNative.reading = "1380013800";
        DetectionOutput output = show(frame(null));
        assertEquals("1380013800", output.phoneResult.number);
        assertEquals(0f, output.phoneResult.confidence, 0f);

        zView.startShotPreview();
        ShadowQ9OcrNative.reading = "13800138000";
        output = show(frame(null));
        assertEquals("13800138000", output.phoneResult.number);
        assertEquals(1f, output.phoneResult.confidence, 0f);
        assertNull(output.qrResult.text);
        // The recognizer gets the frame turned upright, at 4:1, its height a multiple of 3.
        assertEquals(4 * ShadowQ9OcrNative.height, ShadowQ9OcrNative.width);
        assertEquals(642, ShadowQ9OcrNative.height);
    }

    @Test
    public void bothResultsAreGatheredAcrossFrames() throws Exception {
        open(3);
        zView.setTelDetectionEnabled(false);
        zView.getDetector().phoneRecognizer = new Q9Recognizer();
        // In mode 3 a QR code alone gives no result; the callback waits until a number is read as
        // well.
        assertNull(show(frame("SF1234567890123")));

        ShadowQ9OcrNative.reading = "13800138000";
        // This frame has no QR code, yet the result carries the text read from the frame before,
        // so results are kept across frames.
        DetectionOutput output = show(frame(null));
        assertEquals("SF1234567890123", output.qrResult.text);
        assertEquals("13800138000", output.phoneResult.number);
    }
}
