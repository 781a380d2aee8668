package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.zxingScanCode.ZxingCameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4 (module-base): a QR code that the camera sees in the scan frame is decoded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCodeScanTest {

    @Test
    public void qrCodeInTheCameraFrameIsDecodedAndHandedBack() throws Exception {
        start();
        ZxingQRCaptureActivity scan = launch(new Intent(RuntimeEnvironment.getApplication(), ZxingQRCaptureActivity.class));
        ZxingCameraPreview preview = (ZxingCameraPreview) scan.findViewById(R.id.activity_capture_cameraPreview);
        // the phone makes the preview's surface: the camera opens and starts its preview
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            // The callbacks are called by hand, as the phone would on making the surface: the
            // camera opens and starts its preview.
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, preview.getWidth(), preview.getHeight());
        }
        // The preview size is in sensor orientation, wider than tall on a portrait screen.
        Camera.Size size = preview.getCamera().getParameters().getPreviewSize();

        // a QR code held in the scan frame, as the camera's sensor (turned a quarter from the portrait screen) sees it
        View frame = scan.findViewById(R.id.activity_capture_previewView);
        View screen = scan.getWindow().getDecorView();
        // A quarter turn swaps the axes. Screen x runs along the preview's height, so w is the
        // preview height and h its width.
        int w = size.height, h = size.width;
        // Scales the frame's position from screen pixels to preview pixels. With h 640 and an
        // 800-high screen, a top of 200 becomes 160.
        int left = frame.getLeft() * w / screen.getWidth(), top = frame.getTop() * h / screen.getHeight();
        // The code takes 4/5 of the smaller scaled side, leaving a margin inside the frame. A 300
        // by 400 result gives 240.
        int side = Math.min(frame.getWidth() * w / screen.getWidth(), frame.getHeight() * h / screen.getHeight()) * 4 / 5;
        BitMatrix code = new QRCodeWriter().encode("RLSZ-88", BarcodeFormat.QR_CODE, side, side);
        // NV21 has width*height luminance bytes followed by half as many chroma bytes. 640x480
        // gives 460800. Only luminance is written.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Turns sensor pixel (x, y) into the code's column and row, counted from the
                // frame's top-left corner.
                int col = w - 1 - y - left, row = x - top;
                boolean dark = col >= 0 && row >= 0 && col < side && row < side && code.get(col, row);
                // Dark modules are 0 and everything else 255, so the code appears black on white.
                nv21[x + y * size.width] = (byte) (dark ? 0 : 255);
            }
        }
        // A single frame is delivered. The decode must finish on it before the result is checked.
        shadowOf(preview.getCamera()).invokePreviewCallback(nv21);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("RLSZ-88", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
