package com.ixvoro.android.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The number camera: preview frames are cut to the capture line, rated for blur, and the sharpest is read by the
 * ncnn engine (its stand-in reads no number: there is no model here) and handed to the capture callback.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberCaptureTest {

    @Test
    public void theSharpestFrameIsReadAndHandedOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraView cameraView = new CameraView(activity);
        activity.setContentView(cameraView);
        LinkedBlockingQueue<FrameData> captured = new LinkedBlockingQueue<>();
        cameraView.setCaptureCallback(frame -> {
            captured.add(frame);
            return true;
        });
        cameraView.toggleSurface();
        SurfaceView surface = (SurfaceView) cameraView.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        cameraView.surfaceCreated(holder);
        cameraView.surfaceChanged(holder, 0, 320, 480);
        Camera camera = cameraView.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A flat frame has no edges: it is not kept for reading.
        byte[] flat = new byte[size.width * size.height * 3 / 2];
        cameraView.onPreviewFrame(flat, camera);
        assertNull(captured.poll(300, TimeUnit.MILLISECONDS));

        byte[] stripes = flat.clone();
        for (int i = 0; i < size.width * size.height; i++) {
            stripes[i] = (byte) ((i % size.width / 4) % 2 == 0 ? 30 : 220);
        }
        cameraView.onPreviewFrame(stripes, camera);
        FrameData frame = captured.poll(5, TimeUnit.SECONDS);
        // The frame is cut across the screen's width, turned as shown.
        assertEquals(size.height, frame.getWidth());
        assertTrue(frame.getBlurScore() > 0.001);
        assertNull(frame.getResult());
        assertTrue(frame.getCostTime() >= 0);

        // The callback asked to stop: later frames are not read.
        cameraView.onPreviewFrame(stripes, camera);
        assertNull(captured.poll(300, TimeUnit.MILLISECONDS));
        cameraView.surfaceDestroyed(holder);
    }

    @Test
    public void aSurfaceTurnedOffAndOnAgainReadsFramesAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraView cameraView = new CameraView(activity);
        activity.setContentView(cameraView);
        LinkedBlockingQueue<FrameData> captured = new LinkedBlockingQueue<>();
        cameraView.setCaptureCallback(frame -> captured.add(frame));
        cameraView.toggleSurface();
        ShadowSurfaceView.FakeSurfaceHolder first = shadowOf((SurfaceView) cameraView.getChildAt(0)).getFakeSurfaceHolder();
        cameraView.surfaceCreated(first);
        cameraView.surfaceDestroyed(first);
        // turned off and on again
        cameraView.toggleSurface();
        cameraView.toggleSurface();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) cameraView.getChildAt(0)).getFakeSurfaceHolder();
        cameraView.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        cameraView.surfaceChanged(holder, 0, 320, 480);
        // the detection loop asks the camera for a frame
        shadowOf(Looper.getMainLooper()).runOneTask();
        Camera.Size size = cameraView.getCamera().getParameters().getPreviewSize();
        byte[] stripes = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            stripes[i] = (byte) ((i % size.width / 4) % 2 == 0 ? 30 : 220);
        }
        shadowOf(cameraView.getCamera()).invokePreviewCallback(stripes);
        assertNotNull(captured.poll(5, TimeUnit.SECONDS));
        cameraView.surfaceDestroyed(holder);
    }
}
