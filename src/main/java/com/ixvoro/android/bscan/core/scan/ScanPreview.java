package com.ixvoro.android.bscan.core.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvoro.android.bscan.core.decode.BarcodeDecoder;
import com.ixvoro.android.bscan.core.decode.DecodeResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Camera preview that decodes barcodes in its capture area. The camera lives with the preview's surface
 * (startCamera adds it, stopCamera removes it); frames are asked for one at a time while decoding is on, each is
 * cut to the capture area as shown (the preview is turned 90 degrees) and read by BarcodeDecoder, and a code is
 * handed to the DecodeCallback.
 */
public class ScanPreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback {
    private static final String TAG = "ScanPreview";
    private static final long FOCUS_INTERVAL = 2000;

    private SurfaceView surfaceView;
    private Camera camera;
    private DecodeCallback callback;
    private final BarcodeDecoder decoder = new BarcodeDecoder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean decoding = new AtomicBoolean(true);
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private boolean previewing;
    private boolean needPicture;
    private boolean focusAreaEnabled;
    /** The capture area in pixels of this view; a width or height of 0 takes the whole view. */
    private int areaLeft, areaTop, areaWidth, areaHeight;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null && previewing) {
                try {
                    camera.autoFocus(ScanPreview.this);
                } catch (RuntimeException e) {
                    Log.w(TAG, "autoFocus", e);
                }
            }
        }
    };

    public ScanPreview(Context context) {
        this(context, null);
    }

    public ScanPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    /** The capture area in dp. */
    public void setCaptureArea(int left, int top, int width, int height) {
        setCaptureAreaPx(dp(left), dp(top), dp(width), dp(height));
    }

    public void setCaptureAreaPx(int left, int top, int width, int height) {
        areaLeft = left;
        areaTop = top;
        areaWidth = width;
        areaHeight = height;
    }

    /** Whether the callback gets the frame as pictures too. */
    public void setNeedPicture(boolean needPicture) {
        this.needPicture = needPicture;
    }

    /** Whether the camera focuses on the capture area (where it can). */
    public void setEnableFocusArea(boolean enabled) {
        this.focusAreaEnabled = enabled;
    }

    public Camera getCamera() {
        return camera;
    }

    public void startCamera() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.getHolder().addCallback(this);
            addView(surfaceView, 0);
        }
    }

    public void openCamera() {
        startCamera();
    }

    public void resumeCamera() {
        startCamera();
    }

    public void stopCamera() {
        releaseCamera();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    public void startDecode() {
        decoding.set(true);
        requestFrame();
    }

    public void resumeDecode() {
        startDecode();
    }

    public void stopDecode() {
        decoding.set(false);
    }

    public void pauseDecode() {
        stopDecode();
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            handler.post(focusTask);
            requestFrame();
        }
    }

    public void resumePreview() {
        startPreview();
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public void pausePreview() {
        stopPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            configureCamera();
            camera.startPreview();
            previewing = true;
            handler.post(focusTask);
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "can not open the camera", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // The preview is shown turned, so its width is matched to the view's height.
            Camera.Size best = sizes.get(0);
            long target = (long) getWidth() * getHeight();
            for (Camera.Size size : sizes) {
                if (Math.abs((long) size.width * size.height - target) < Math.abs((long) best.width * best.height - target)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (focusAreaEnabled && parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
            Rect area = captureRect(getWidth(), getHeight());
            // Focus areas run from -1000 to 1000 across the camera's frame, which is shown turned.
            Rect focus = new Rect(area.top * 2000 / getHeight() - 1000, 1000 - area.right * 2000 / getWidth(),
                    area.bottom * 2000 / getHeight() - 1000, 1000 - area.left * 2000 / getWidth());
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(focus, 1000)));
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    private void releaseCamera() {
        handler.removeCallbacks(focusTask);
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
            camera = null;
        }
        previewing = false;
    }

    private void requestFrame() {
        if (camera != null && previewing && decoding.get()) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException e) {
                Log.w(TAG, "requestFrame", e);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        handler.removeCallbacks(focusTask);
        handler.postDelayed(focusTask, FOCUS_INTERVAL);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!decoding.get() || data == null || busy.getAndSet(true)) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int viewWidth = getWidth() > 0 ? getWidth() : size.height;
        final int viewHeight = getHeight() > 0 ? getHeight() : size.width;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                decodeFrame(data, size.width, size.height, viewWidth, viewHeight);
            }
        });
    }

    private void decodeFrame(byte[] data, int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        Object result = null;
        Bitmap bitmap = null;
        Bitmap scaled = null;
        try {
            // The view shows the frame turned 90 degrees clockwise: the frame's rows are the view's columns.
            double scaleX = (double) viewWidth / frameHeight, scaleY = (double) viewHeight / frameWidth;
            Rect area = captureRect(viewWidth, viewHeight);
            int left = (int) (area.left / scaleX), top = (int) (area.top / scaleY);
            int width = Math.max(1, Math.min(frameHeight - left, (int) (area.width() / scaleX)));
            int height = Math.max(1, Math.min(frameWidth - top, (int) (area.height() / scaleY)));
            byte[] gray = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    gray[y * width + x] = data[(frameHeight - 1 - left - x) * frameWidth + top + y];
                }
            }
            DecodeResult decoded = decoder.decode(gray, width, height);
            result = decoded.result;
            if (result != null && needPicture) {
                bitmap = toBitmap(data, frameWidth, frameHeight);
                int w = Math.min(640, bitmap.getWidth());
                scaled = Bitmap.createScaledBitmap(bitmap, w, bitmap.getHeight() * w / bitmap.getWidth(), true);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "decode", e);
        }
        final Object code = result;
        final Bitmap picture = bitmap;
        final Bitmap small = scaled;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != null && callback != null && decoding.get() && callback.onDecode(code, picture, small)) {
                    stopDecode();
                }
                busy.set(false);
                requestFrame();
            }
        });
    }

    private Rect captureRect(int viewWidth, int viewHeight) {
        int width = areaWidth > 0 ? areaWidth : viewWidth;
        int height = areaHeight > 0 ? areaHeight : viewHeight;
        int left = Math.max(0, Math.min(areaLeft, viewWidth - 1));
        int top = Math.max(0, Math.min(areaTop, viewHeight - 1));
        return new Rect(left, top, Math.min(viewWidth, left + width), Math.min(viewHeight, top + height));
    }

    /** The NV21 frame in colour, turned as shown. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int size = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = nv21[y * width + x] & 0xff;
                int uv = size + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(lum + 1.402 * v), g = clamp(lum - 0.344 * u - 0.714 * v), b = clamp(lum + 1.772 * u);
                argb[x * height + (height - 1 - y)] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(argb, height, width, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
