/*
 * Opens the camera when the surface is created and feeds preview frames to a ZViewDetector one at
 * a time. Frames arrive through one-shot preview callbacks: each handled or dropped frame requests
 * the next, so the loop ends only when stopFrame is set or the camera is gone. A single-thread
 * scheduler re-triggers autofocus every 1500 ms, and onAutoFocus retries when focusing fails. The
 * capture region, given in view pixels, is converted to preview-frame coordinates once and cached
 * until setCaptureRegion clears it. releaseCamera, run when the surface is destroyed, shuts down
 * the timer and frees the camera.
 */
package com.ixvoro.android.zview.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixvoro.android.telfinder.image.geometry.Region;
import com.ixvoro.android.zview.core.log.ZViewLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZViewSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, Camera.PreviewCallback {

    public ZViewDetector detector;
    public Camera camera;
    // 是否正在自动聚焦中
    public boolean autoFocusing;
    // 定时任务
    public ScheduledExecutorService scheduler;
    // 是否停止处理预览帧
    public boolean stopFrame = false;
    // 是否正在识别中
    public final AtomicBoolean running = new AtomicBoolean(false);
    //相机捕捉区域
    public Region cachedRegion = null;
    //捕获左边距
    public int captureLeft = 0;
    //捕获上边距
    public int captureTop = 0;
    //捕获宽度
    public int captureRight = 0;
    //捕获高度
    public int captureBottom = 0;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            ZViewLog.debug("ZViewSurfaceView", "surfaceCreated");
            try {
                camera = Camera.open();
                // Order matters: the display is bound and parameters set before startPreview, and
                // focusing and frame requests need a running preview.
                camera.setPreviewDisplay(holder);
                configureCamera();
                camera.startPreview();
                autoFocus();
                scheduleAutoFocusTimer(ZViewSurfaceView.this);
                previewFrame();
            } catch (Exception ex) {
                Log.e("ZViewSurfaceView", "surfaceCreated init ", ex);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.w("ZViewSurfaceView", "surfaceDestroyed", null);
            releaseCamera();
        }
    };
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Creates a new timer only when none is running, so repeated surface creation does not stack
     * timers; the first run is immediate.
     */
    public static void scheduleAutoFocusTimer(ZViewSurfaceView view) {
        if (view.scheduler == null || view.scheduler.isShutdown() || view.scheduler.isTerminated()) {
            view.scheduler = Executors.newScheduledThreadPool(1);
            view.scheduler.scheduleAtFixedRate(new ZViewSurfaceTask(view), 0, 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Run by the focus timer: asks the open camera to focus, unless it is focusing already.
     */
    public static void triggerAutoFocus(ZViewSurfaceView view) {
        if (view.camera != null) {
            view.autoFocus();
        }
    }

    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = parameters.getPreviewSize();
            if (sizes != null && !sizes.isEmpty()) {
                // Only sizes whose pixel count lies in this range are considered; the closest
                // count to the view's wins. For a 720x1280 view (921600 px), 640x480 (307200) and
                // 1280x960 (1228800) differ by 614400 and 307200, so 1280x960 is chosen, while an
                // exact 1280x720 match would end the search at once.
                int minPixels = 153600;
                int maxPixels = 2073600;
                int screenSize = getWidth() * getHeight();
                int minDiff = Integer.MAX_VALUE;
                Camera.Size bestSize = null;
                for (Camera.Size size : sizes) {
                    int frameSize = size.width * size.height;
                    if (frameSize < minPixels || frameSize > maxPixels) {
                        continue;
                    }
                    if (frameSize == screenSize) {
                        bestSize = size;
                        break;
                    }
                    if (Math.abs(screenSize - frameSize) < minDiff) {
                        bestSize = size;
                        minDiff = Math.abs(screenSize - frameSize);
                    }
                }
                if (bestSize != null) {
                    // If no supported size is in range, the camera's current preview size is kept.
                    previewSize = bestSize;
                }
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                // Plain autofocus is preferred because the timer and onAutoFocus drive focus
                // cycles explicitly; continuous modes are fallbacks.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
            camera.setParameters(parameters);
            // Turns the preview by 90 degrees for a portrait display; computeCaptureRegion rotates
            // the region to match.
            camera.setDisplayOrientation(90);
        } catch (Exception ignored) {
        }

    }

    public final void autoFocus() {
        // The flag prevents a second autoFocus call while one is pending; onAutoFocus clears it
        // when focusing ends.
        if (!autoFocusing) {
            try {
                autoFocusing = true;
                camera.autoFocus(this);
            } catch (Exception ignored) {
                // A failed call clears the flag so the next timer tick can try again.
                autoFocusing = false;
            }

        }
    }

    public int frameCount = 0;
    public final void previewFrame() {
        try {
            if (camera != null) {
                // One-shot callback: exactly one frame is delivered per request, which is how the
                // frame loop paces itself.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception ex) {
            Log.w("ZViewSurfaceView", "previewFrame error", ex);
        }

    }

    public void startPreviewFrame() {
        ZViewLog.info("ZViewSurfaceView", "startPreviewFrame,stopFrame = false");
        stopFrame = false;
        previewFrame();
    }


    public void stopPreviewFrame() {
        ZViewLog.info("ZViewSurfaceView", "startPreviewFrame,stopFrame = true");
        // Only stops further frames; the camera, preview and focus timer keep running.
        stopFrame = true;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        frameCount++;
        // Keeps the frame counter bounded by starting again from 0 after it passes 100000.
        if (frameCount > 100000) {
            frameCount = 0;
        }
        try {
            if (stopFrame) {
                ZViewLog.info("ZViewSurfaceView", "stopFrame,return");
                // Returns without requesting another frame, so the loop stays stopped until
                // startPreviewFrame.
                return;
            }
            if (running.get()) {
                ZViewLog.info("ZViewSurfaceView", "isRunning,return");
                // 正在识别，请求下一帧
                previewFrame();
                return;
            }
            // Set before submitting so frames arriving while the task is queued are also dropped.
            running.set(true);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        detector.detect(data, computeCaptureRegion(ZViewSurfaceView.this, camera), camera, frameCount);
                        camera.addCallbackBuffer(data);
                    } catch (Exception ex) {
                        Log.w("ZViewSurfaceView", "detector onPreviewFrame error", ex);
                    }
                    finally {
                        // Runs on success or failure, so a failed detection cannot block later
                        // frames.
                        running.set(false);
                        previewFrame();
                    }
                }
            });
        } catch (Exception ex) {
            Log.w("ZViewSurfaceView", "onPreviewFrame error", ex);
        }
    }

    /**
     * 截图信息
     *
     * @param view   预览控件
     * @param camera 设备
     * @return 设备的捕捉区域
     */
    public static Region computeCaptureRegion(ZViewSurfaceView view, Camera camera) {
        // The region is computed once and reused for every frame until setCaptureRegion resets the
        // cache.
        if (null == view.cachedRegion) {
            //已经是屏幕偏移量
            final double screenW = view.getMeasuredWidth();
            final double screenH = view.getMeasuredHeight();
            double centerX;
            double width;
            double centerY;
            double height;
            // A zero width means the full view width is used; otherwise the center comes from the
            // left offset. For captureLeft 100 and width 600, centerX is 400; for a 1080-wide view
            // with width 0, centerX is 540 and width 1080.
            if (view.captureRight == 0) {
                centerX = screenW / 2;
                width = screenW;
            } else {
                width = view.captureRight;
                centerX = view.captureLeft + width / 2;
            }
            if (view.captureBottom == 0) {
                centerY = screenH / 2;
                height = screenH;
            } else {
                height = view.captureBottom;
                centerY = view.captureTop + height / 2;
            }
            Region region = new Region(centerX, centerY, width, height, screenW, screenH);
            //由于相机默认旋转90度，这里需要转回去
            region = Region.rotate(region, 270);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // Converts the rotated region into the camera's preview size, which is the frame size
            // the detector receives.
            view.cachedRegion = Region.mapToSize(region, previewSize.width, previewSize.height);
        }
        return view.cachedRegion;
    }

    public final void releaseCamera() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();
                // Set to null so scheduleAutoFocusTimer builds a fresh scheduler when the surface
                // is created again.
                scheduler = null;
            }

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Cleared because no onAutoFocus callback will arrive for a released camera.
            autoFocusing = false;
        } catch (Exception ex) {
            Log.w("ZViewSurfaceView", "CameraView.close error", ex);
        }

    }

    public ZViewSurfaceView(Context context) {
        super(context);
        // The camera lifecycle follows the surface: it is opened in surfaceCreated and released in
        // surfaceDestroyed.
        getHolder().addCallback(surfaceCallback);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        autoFocusing = false;
        if (!success) {
            // A failed focus is retried immediately rather than waiting for the next timer tick.
            autoFocus();
        }

    }

    public void setCaptureRegion(int left, int top, int right, int bottom) {
        this.captureLeft = left;
        this.captureTop = top;
        this.captureRight = right;
        this.captureBottom = bottom;
        // Clearing the cache makes the next frame recompute the region with these values.
        cachedRegion = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDetector(ZViewDetector detector) {
        this.detector = detector;
    }

    public Camera getCamera() {
        return camera;
    }
}
