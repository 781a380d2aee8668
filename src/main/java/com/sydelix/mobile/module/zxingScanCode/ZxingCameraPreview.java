/*
 * A SurfaceView that runs the device camera for code scanning and photos. When the surface is
 * created it opens the default camera and builds a ZxingAutoFocusManager. When the surface changes
 * it sets zoom, preview and picture sizes, JPEG output, focus mode and portrait orientation, then
 * starts the preview and focusing. When the surface is destroyed it releases everything.
 * takePicture and onAutoFocus share the taking and focusSuccess flags, so a shot waits for a focus
 * pass unless the last one succeeded. oneShotPreviewFrame asks for a single frame, which goes to
 * the frame listener along with the chosen preview size.
 */
package com.sydelix.mobile.module.zxingScanCode;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 自定义SurfaceView实现相机取景和拍照
 */
public class ZxingCameraPreview extends SurfaceView implements Camera.AutoFocusCallback, Camera.PictureCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Pixel-count limits for sizes that findBestSize will consider: 153,600 at the low end and
     * 921,600 at the high end.
     */
    final static int MIN_PREVIEW_PIXELS = 320 * 480;
    final static int MAX_PREVIEW_PIXELS = 1280 * 720;
    private static final String TAG = "ZxingCameraPreview";

    private boolean useAutoFocus;
    private Camera mCamera;
    private SurfaceHolder mHolder;

    /**
     * Result of the most recent autofocus callback. It lets takePicture shoot at once instead of
     * focusing again.
     */
    private boolean focusSuccess;
    /**
     * Set by takePicture and cleared in onPictureTaken. While it is set, every autofocus callback
     * triggers a capture.
     */
    private boolean taking;
    private ZxingAutoFocusManager focusManager;
    OnPictureTakenListener pictureTakenListener;
    OnPreviewFrameListener previewFrameListener;


    /**
     * Chosen in surfaceChanged. onPreviewFrame reports its width and height, so frame dimensions
     * depend on surfaceChanged having run.
     */
    private Camera.Size previewSize;


    public ZxingCameraPreview(Context context) {
        this(context, null);
    }

    public ZxingCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Older Android versions need the push-buffer surface type for a camera preview display.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * This has effect only if it is called before surfaceCreated, because the flag is read only
     * when the focus manager is built there.
     */
    public void setUseAutoFocus(boolean enable) {
        useAutoFocus = enable;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // openCamera returns null on failure. In that case mCamera stays null and the later
            // null checks skip all camera work.
            mCamera = openCamera();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                focusManager = new ZxingAutoFocusManager(mCamera, useAutoFocus, this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // 容错判空
            if (mCamera != null) {
                try {
                    Camera.Parameters params = mCamera.getParameters();
                    if (params.isZoomSupported()) {
                        // Integer division, so a maximum zoom of 60 gives 15, and a maximum of 3
                        // gives 0.
                        params.setZoom(params.getMaxZoom() / 4);
                    }

                    // Sizes are matched against the view's area. If no supported size falls within
                    // the pixel limits, the camera's current size is kept.
                    previewSize = findBestSize(params.getSupportedPreviewSizes());
                    if (previewSize == null) {
                        previewSize = params.getPreviewSize();
                    }
                    params.setPreviewSize(previewSize.width, previewSize.height);

                    Camera.Size bestPictureSize = findBestSize(params.getSupportedPictureSizes());
                    if (bestPictureSize == null) {
                        bestPictureSize = params.getPictureSize();
                    }
                    params.setPictureSize(bestPictureSize.width, bestPictureSize.height);

                    params.setPictureFormat(PixelFormat.JPEG);
                    List<String> supportedFocusModes = params.getSupportedFocusModes();
                    if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }


                    // All settings are applied in one call. If any step above throws, the inner
                    // catch skips the rest, and the preview still starts with the camera's
                    // existing parameters.
                    mCamera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // This rotates only the on-screen preview for portrait display. Preview frame
                // bytes stay in sensor orientation.
                mCamera.setDisplayOrientation(90);
                mCamera.startPreview();
                // Autofocus needs a running preview, so focusing starts only after startPreview.
                focusManager.start();
                if (previewFrameListener != null) {
                    previewFrameListener.onStartPreview();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
    }

    private Camera openCamera() {
        try {
            return Camera.open();
        } catch (Exception e) {
            // Camera.open throws when no camera is available or the camera is in use. close is
            // called so any previously held camera is also released.
            close();
            return null;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        taking = false;
        if (pictureTakenListener != null) {
            pictureTakenListener.onPictureTaken(data);
        }
    }


    public void setOnPictureTakenListener(OnPictureTakenListener pictureTakenListener) {
        this.pictureTakenListener = pictureTakenListener;
    }

    /**
     * Each step has its own try, so a failure while stopping focus still lets the camera be
     * stopped and released. Nulling mCamera makes repeated calls do nothing.
     */
    public void close() {
        try {
            if (focusManager != null) {
                focusManager.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void autoFocus() {
        if (focusManager != null) {
            focusManager.start();
        }
    }


    /**
     * If the last focus succeeded, the shot is taken now. Otherwise a focus pass starts, and
     * onAutoFocus takes the shot because taking is set.
     */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        taking = true;
        try {
            if (focusSuccess) {
                onTakenPicture();
            } else {
                this.autoFocus();
            }
        } catch (Exception e) {
        }
    }

    private void onTakenPicture() {
        try {
            if (mCamera != null) {
                // this is passed as the JPEG callback, so onPictureTaken receives JPEG bytes,
                // matching the picture format set in surfaceChanged.
                mCamera.takePicture(null, null, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The result is stored whether or not focus succeeded, and the capture proceeds either
        // way.
        focusSuccess = success;
        if (taking) {
            onTakenPicture();
        }
    }

    /**
     * Returns the size within the pixel limits whose area is closest to the view's area. An exact
     * match returns at once, ties keep the earlier size, and null is returned if no size fits. For
     * example, a 1080x1920 view has an area of 2,073,600, so 1280x720 (921,600) beats 640x480
     * (307,200).
     */
    Camera.Size findBestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Despite its name, this holds the view's area, not its width.
        int width = this.getWidth() * this.getHeight();
        int min = Integer.MAX_VALUE;
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels >= MIN_PREVIEW_PIXELS && pixels <= MAX_PREVIEW_PIXELS) {
                if (pixels == width) {
                    return size;
                }
                int diff = Math.abs(width - pixels);
                if (diff < min) {
                    bestSize = size;
                    min = diff;
                }
            }
        }
        return bestSize;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // 预览视屏帧事件
    // /////////////////////////////////////////////////////////////////////////////


    public void oneShotPreviewFrame() {
        if (mCamera == null) {
            return;
        }

        try {
            // The callback fires only once, so callers must ask again for each further frame, for
            // example after each decode attempt.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPreviewFrameListener(OnPreviewFrameListener previewFrameListener) {
        this.previewFrameListener = previewFrameListener;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewFrameListener != null) {
            // No preview format is set, so the data uses the camera default, NV21, at previewSize
            // dimensions.
            previewFrameListener.onPreviewFrame(data, previewSize.width, previewSize.height);
        }
    }


    public interface OnPreviewFrameListener {
        public void onPreviewFrame(byte[] data, int width, int height);

        public void onStartPreview();
    }

    public interface OnPictureTakenListener {
        public void onPictureTaken(byte[] data);
    }


}
