/*
 * Hosts a back-camera preview and runs a capture pipeline on it. Each preview frame is cropped to
 * a band and rotated, scored for sharpness through NcnnDecode and buffered, and the sharpest
 * buffered frame is sent for phone-number detection, with the result delivered to a
 * CaptureCallback. toggleSurface adds or removes the SurfaceView, and the surface callbacks then
 * open the camera, configure it and start the preview and loops, and finally release everything. A
 * main-looper Handler drives two loops: message 0 requests autofocus every detectInterval ms, and
 * message 1 asks for one more preview frame. The previewPaused, autoFocusing and detecting flags
 * keep these steps from overlapping.
 */
package com.ixvoro.android.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraView extends FrameLayout implements Camera.AutoFocusCallback, Camera.PreviewCallback,
        SurfaceHolder.Callback {


    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * True while an autoFocus call is outstanding. It is cleared in onAutoFocus or when the call
     * throws.
     */
    private boolean autoFocusing;
    /**
     * When true, no new frames are requested, incoming frames are dropped and a queued detection
     * exits early.
     */
    private boolean previewPaused;

    private CaptureCallback captureCallback;

    /**
     * Set by configureCamera and read by cropFrame to map screen coordinates into preview pixels.
     */
    private Camera.Size previewSize;
    private DisplayMetrics displayMetrics;
    /**
     * Horizontal start of the crop in screen pixels. Nothing in this class assigns it, so it stays
     * 0 and the crop starts at the left edge.
     */
    private int captureLineTop;
    /**
     * Vertical start of the crop in screen pixels, set through setCaptureTopOffset.
     */
    private int captureTopOffset;
    private int screenWidth;
    /**
     * Height of the capture band in screen pixels. It defaults to a quarter of the screen width,
     * the same default height that CaptureLine measures to.
     */
    private int cameraHeight;

    /**
     * Milliseconds between autofocus requests in the focus loop.
     */
    private int detectInterval = 1500;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取屏幕宽度
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        cameraHeight = displayMetrics.widthPixels / 4;
    }

    public void setCameraHeight(int h) {
        cameraHeight = h;
    }

    public void toggleSurface() {
        // A surface with a parent is attached, so the toggle removes it. Otherwise, whether it was
        // never added or already removed, a fresh one is created.
        if (surfaceView != null && surfaceView.getParent() != null) {
            removeSurface();
        } else {
            addSurface();
        }
    }

    private void removeSurface() {
        // Requires the view to sit in an Activity context; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing the view destroys its surface, which fires surfaceDestroyed and releases the
        // camera.
        removeView(surfaceView);
        surfaceView = null;
    }

    private void addSurface() {
        Activity activity = (Activity) getContext();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = new SurfaceView(getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 places the preview beneath any other child views, such as overlays.
        addView(surfaceView, 0);

        SurfaceHolder holder = surfaceView.getHolder();
        // Needed for camera preview on old platform versions; newer ones ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this view so that surface lifecycle events drive opening, configuring and
        // releasing the camera.
        holder.addCallback(this);
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no id takes the first back-facing camera. If opening it or
            // attaching the surface fails, the camera is released, leaving camera null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            releaseCamera();
        }
    }

    private void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Preview and picture sizes use the same selection rule. previewSize must be set
            // before any frame is cropped.
            previewSize = chooseSize(parameters.getSupportedPreviewSizes(), parameters.getPreviewSize());
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            Camera.Size size = chooseSize(parameters.getSupportedPictureSizes(), parameters.getPictureSize());
            parameters.setPictureSize(size.width, size.height);

            parameters.setPictureFormat(ImageFormat.JPEG);

            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                // Prefers FOCUS_MODE_AUTO, which the timed autoFocus calls drive. The continuous
                // modes are fallbacks, and if none of the three is listed the current mode stays.
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            if (parameters.isZoomSupported()) {
                // Integer division: a max zoom of 99 gives 33, and a max of 2 gives 0.
                parameters.setZoom(parameters.getMaxZoom() / 3);
            }
            camera.setParameters(parameters);
            // Rotates only the on-screen preview to portrait. Frame data still arrives in sensor
            // orientation, so cropFrame rotates the pixels as it copies them.
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private Camera.Size chooseSize(List<Camera.Size> sourceSizes, Camera.Size defaultSize) {
        // With no list to choose from, the camera's current size is kept.
        if (sourceSizes == null || sourceSizes.isEmpty()) {
            return defaultSize;
        }
        Camera.Size result = null;
        int minDiff = Integer.MAX_VALUE;
        // The target is the view's own area. Before layout this is 0, so the smallest size in
        // range wins.
        int targetPixels = getWidth() * getHeight();
        for (Camera.Size size : sourceSizes) {
            int pixels = size.width * size.height;
            // Only sizes from 480x320 (153600 px) to 1280x720 (921600 px) are considered. For
            // example, a 1080x270 view gives 291600: 640x480 differs by 15600 and 800x600 by
            // 188400, so 640x480 wins, and 1920x1080 is skipped entirely.
            if (pixels < 480 * 320 || pixels > 1280 * 720) {
                continue;
            }
            // An exact area match ends the search early.
            if (pixels == targetPixels) {
                return size;
            }
            int diff = Math.abs(targetPixels - pixels);
            if (diff < minDiff) {
                result = size;
                minDiff = diff;
            }
        }
        // If every size fell outside the range, the current size is kept.
        return result != null ? result : defaultSize;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Order matters: parameters must be applied before startPreview, and the preview must
            // be running before autofocus and frame requests.
            configureCamera();
            camera.startPreview();
            requestAutoFocus();
            startPreviewDetect();
            startFocusLoop();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void startFocusLoop() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        try {
            // Pausing detection first stops the frame loop and lets any running detection exit.
            stopPreviewDetect();

            if (handler != null) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                // Clearing all messages stops both loops, so neither reschedules against a
                // released camera.
                handler.removeCallbacksAndMessages(null);
            }

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Reset so the next camera can be focused even if a callback for the released one
            // never arrives.
            autoFocusing = false;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void requestAutoFocus() {
        // Skips while an earlier focus pass is still running, so the loop never stacks requests.
        if (autoFocusing) {
            return;
        }
        try {
            autoFocusing = true;
            camera.autoFocus(this);
        } catch (Exception e) {
            autoFocusing = false;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        autoFocusing = false;
    }

    public void startPreviewDetect() {
        // Unpausing alone does nothing until message 1 is posted. The buffer is cleared so frames
        // from an earlier session are never chosen.
        previewPaused = false;
        if (blurFrames != null) {
            blurFrames.clear();
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void stopPreviewDetect() {
        previewPaused = true;
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (blurFrames != null) {
            blurFrames.clear();
        }
    }

    private void requestPreviewFrame() {
        try {
            if (!previewPaused && camera != null) {
                // A one-shot callback delivers a single frame, so each message 1 yields at most
                // one onPreviewFrame.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    public void setCaptureTopOffset(int captureTop) {
        captureTopOffset = captureTop;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (previewPaused) {
            return;
        }
        final FrameData frame = cropFrame(data);
        // After a failed crop, message 1 is posted again and the frame is dropped.
        if (frame == null) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            return;
        }
        Date blurStart = new Date();
        // Blur scoring runs on the thread that delivers preview frames, before any buffering.
        frame.setBlurScore(NcnnDecode.getBlurScore(getContext().getApplicationContext(), frame.getData(), frame.getHeight(), frame.getWidth()));
        Date blurEnd = new Date();
        Logger.log("onPreviewFrame detectBlur use time:", (blurEnd.getTime() - blurStart.getTime()), frame.getBlurScore());
        // When more than 15 frames are held the oldest is dropped first, so the buffer peaks at 16
        // frames.
        if (blurFrames.size() > 15) {
            blurFrames.remove(0);
        }
        // Only scores above 0.001 are kept, so a failed score of -1 from NcnnDecode is discarded.
        if (Double.compare(frame.getBlurScore(), 0.001) > 0) {
            blurFrames.add(frame);
        }
        // Only one detection runs at a time; while one is in flight, new frames are only scored
        // and buffered.
        if (detecting || blurFrames.isEmpty()) {
            return;
        }
        final Date detectStart = new Date();
        detecting = true;
        int selectIndex = 0;
        double bestScore = 0;
        // 选出最清晰的一帧进行识别
        for (int i = blurFrames.size() - 1; i >= 0; i--) {
            FrameData candidate = blurFrames.get(i);
            if (candidate == null) {
                continue;
            }
            // The strict comparison, scanning from newest to oldest, gives ties to the newest
            // frame. For example, scores [0.2, 0.5, 0.5] select index 2.
            if (candidate.getBlurScore() > bestScore) {
                bestScore = candidate.getBlurScore();
                selectIndex = i;
            }
        }
        // The chosen frame leaves the buffer, so it is never detected twice.
        final FrameData selected = blurFrames.remove(selectIndex);
        // Detection is handed to Logger.execute as a Runnable, and detecting stays true until it
        // finishes.
        Logger.execute(new Runnable() {
            @Override
            public void run() {
                // If detection was stopped in the meantime, the flag is released and the detection
                // call is skipped.
                if (previewPaused) {
                    detecting = false;
                    return;
                }
                // Dimensions are passed height first, in the same order used for the blur score.
                selected.setResult(NcnnDecode.detectPhoneNum(getContext().getApplicationContext(), selected.getData(), frame.getHeight(), frame.getWidth()));
                selected.setCostTime(new Date().getTime() - detectStart.getTime());
                Logger.log();
                if (captureCallback != null) {
                    // A true return from the callback ends detection; false keeps frames coming.
                    if (captureCallback.onFrameCaptured(selected)) {
                        stopPreviewDetect();
                    }
                }
                // Cleared last, so a new detection can only start after the callback has returned.
                detecting = false;
            }
        });
    }

    /**
     * Reads only the first width*height bytes of the frame, which is the luminance plane of the
     * default NV21 preview format, and produces a grayscale band.
     */
    private FrameData cropFrame(byte[] data) {
        try {
            Camera.Size size = previewSize;
            // Screen width maps onto preview height and screen height onto preview width, because
            // the preview is rotated 90 degrees. For example, a 1280x720 preview on a 1080x1920
            // screen, with cameraHeight 270 and offset 480, gives left 0, top 320, w 720 and h
            // 180.
            int left = captureLineTop * size.height / displayMetrics.widthPixels;
            int top = captureTopOffset * size.width / displayMetrics.heightPixels;
            int w = screenWidth * size.height / displayMetrics.widthPixels;
            int h = cameraHeight * size.width / displayMetrics.heightPixels;
            byte[] crop = new byte[w * h];
            // 预览帧为横向，裁剪时同时旋转
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    // Output column x reads preview row size.height-left-x-1, and output row y
                    // reads preview column top+y. In the example above, pixel (0,0) comes from row
                    // 719, column 320.
                    crop[y * w + x] = data[(size.height - left - x - 1) * size.width + (top + y)];
                }
            }
            return new FrameData(crop, w, h);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Bound to the main looper, so both loops and the camera calls they make run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestAutoFocus();
                    // Reschedules itself every detectInterval ms until its messages are removed.
                    sendEmptyMessageDelayed(0, (long) CameraView.this.detectInterval);
                    break;
                case 1:
                    // Posts itself again with no delay for as long as detection is not paused.
                    if (!CameraView.this.previewPaused) {
                        requestPreviewFrame();
                        sendEmptyMessage(1);
                    }
            }

        }
    };

    /**
     * Return true to stop detection once a frame's result is accepted.
     */
    public interface CaptureCallback {
        boolean onFrameCaptured(FrameData frame);
    }


    /**
     * Buffer of scored frames, oldest first; only onPreviewFrame adds to it.
     */
    private ArrayList<FrameData> blurFrames = new ArrayList();
    /**
     * True while a detection Runnable is pending or running.
     */
    private boolean detecting = false;

}
