package com.ixvoro.android.bscan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.bscan.core.decode.BarcodeDecoder;
import com.ixvoro.android.bscan.core.decode.DecodeResult;
import com.ixvoro.android.bscan.core.scan.ScanPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Barcode scan: OpenCV set up as the app does, then camera frames read by BarcodeDecoder and CellDecoder. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    private static final String CODE = "SF1234567890123";

    /** A gray image (width x height, then room for the chroma of NV21) of CODE, turned by degrees. */
    static byte[] image(int width, int height, double degrees) throws Exception {
        // The code is drawn into a 360x120 grid, and each frame pixel is mapped back into that
        // grid to pick its shade.
        BitMatrix bars = new MultiFormatWriter().encode(CODE, BarcodeFormat.CODE_128, 360, 120);
        // NV21 is a full Y plane followed by interleaved chroma at a quarter size per channel, so
        // 640x480 needs 640*480*3/2 = 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        double rad = Math.toRadians(degrees), cos = Math.cos(rad), sin = Math.sin(rad);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = x - width / 2.0, dy = y - height / 2.0;
                // This is an inverse rotation about both centres. At 90 degrees u = dy and v =
                // -dx, so the bars' long axis runs down the frame and the code stands on end.
                int u = (int) Math.round(cos * dx + sin * dy + bars.getWidth() / 2.0);
                int v = (int) Math.round(-sin * dx + cos * dy + bars.getHeight() / 2.0);
                // Pixels that fall outside the grid stay light, which leaves a quiet zone round
                // the code.
                boolean black = u >= 0 && v >= 0 && u < bars.getWidth() && v < bars.getHeight() && bars.get(u, v);
                // 230 becomes -26 as a byte, so readers of the frame must mask with 0xff.
                out[y * width + x] = (byte) (black ? 20 : 230);
            }
        }
        // 128 is neutral chroma, so the frame carries no colour.
        for (int i = width * height; i < out.length; i++) {
            out[i] = (byte) 128;
        }
        return out;
    }

    @Test
    public void aCameraFrameIsDecodedInThePreview() throws Exception {
        // OpenCV is loaded before any frame reaches the decoder's cell search.
        BarcodeScannerConfig.initOpenCv(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanPreview preview = new ScanPreview(activity);
        activity.setContentView(preview);
        List<Object> codes = new ArrayList<>();
        List<Bitmap> pictures = new ArrayList<>();
        preview.setCallback((result, bitmap, scaled) -> {
            codes.add(result);
            pictures.add(bitmap);
            // Returning true asks the preview to stop reading frames; the second frame below
            // relies on this.
            return true;
        });
        preview.setNeedPicture(true);
        preview.startCamera();
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder's callbacks are fired by hand so that the preview opens its camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = preview.getCamera();
        assertNotNull(camera);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // The camera runs at 640x480; its preview is shown turned by 90 degrees: a code that reads across the
        // screen stands on end in the frame.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = image(size.width, size.height, 90);
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding runs off the main thread. This waits up to 200 x 20 ms = 4 s and idles the main
        // looper so the posted callback runs.
        for (int i = 0; i < 200 && codes.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(CODE, ((Result) codes.get(0)).getText());
        // The picture is turned upright, so its width is the frame's height (480).
        assertEquals(size.height, pictures.get(0).getWidth());

        // The callback asked to stop: frames are no longer read until decoding starts again.
        shadowOf(camera).invokePreviewCallback(frame);
        // A fixed wait rather than a poll, because the check is that nothing more arrives.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, codes.size());

        preview.stopCamera();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aCodeOnEndIsFoundByItsCellsAndStraightened() throws Exception {
        BarcodeDecoder decoder = new BarcodeDecoder();
        DecodeResult upright = decoder.decode(image(640, 480, 0), 640, 480);
        assertEquals(CODE, ((Result) upright.result).getText());
        // A code that reads across the frame decodes directly, with no straightened area.
        assertNull(upright.area);

        DecodeResult onEnd = decoder.decode(image(640, 480, 90), 640, 480);
        assertEquals(CODE, ((Result) onEnd.result).getText());
        // The straightened area lies across, its bars standing.
        assertTrue(onEnd.area.cols() > onEnd.area.rows());

        // A uniform frame has no bars, so the result is null rather than an exception.
        DecodeResult blank = decoder.decode(new byte[640 * 480], 640, 480);
        assertNull(blank.result);
    }

    @Test
    public void aPhotoIsDecodedTryingHarderOnlyForItself() throws Exception {
        byte[] gray = image(480, 640, 0);
        int[] argb = new int[480 * 640];
        for (int i = 0; i < argb.length; i++) {
            int v = gray[i] & 0xff;
            // Each gray byte is masked and copied into R, G and B with full alpha; for example,
            // 230 gives 0xffe6e6e6.
            argb[i] = 0xff000000 | v << 16 | v << 8 | v;
        }
        Bitmap photo = Bitmap.createBitmap(argb, 480, 640, Bitmap.Config.ARGB_8888);
        assertEquals(CODE, new BarcodeDecoder().decodeBitmap(photo).getText());
        // The harder attempt is local to decodeBitmap, and the shared hints used for camera frames
        // stay without TRY_HARDER.
        assertFalse(BarcodeScannerConfig.decodeHints.containsKey(DecodeHintType.TRY_HARDER));
    }
}
