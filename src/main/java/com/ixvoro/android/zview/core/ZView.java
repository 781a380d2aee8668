/*
 * Hosts a camera preview surface and forwards barcode detection results to a ZViewCallback. One
 * detector is built per view and handed to each surface it creates. When the detector reports a
 * result, the preview frame loop is stopped before the callback runs, so the caller must call
 * startShotPreview to scan again. The capture region is kept in pixels here and pushed to the
 * surface immediately, or when a surface is later created. Surface creation and removal cast the
 * context to Activity to set or clear the keep-screen-on window flag, so the view must live in an
 * Activity.
 */
package com.ixvoro.android.zview.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Dimension;

import com.ixvoro.android.zview.core.model.DetectionOutput;

/**
 * 条码识别控件
 * 实现 {@link ZViewCallback} 接口来获取识别结果
 */
public class ZView extends FrameLayout {
    public ZViewSurfaceView surfaceView;
    public ZViewCallback callback;
    public static boolean enabled;
    public final ZViewDetector detector;
    /**
     * When no callback is set a result is ignored and the frame loop keeps running.
     */
    public final ZViewDetector.DetectorCallback detectorListener = new ZViewDetector.DetectorCallback() {
        @Override
        public void onDetected(DetectionOutput detectionOutput) {
            if (null != callback) {
                // 结束预览
                surfaceView.stopPreviewFrame();
                callback.onDetected(detectionOutput);
            }
        }
    };
    /**
     * Pixel values from setCaptureRegion; right and bottom hold width and height, not edges. All
     * zero means the whole view is used.
     */
    public int captureLeft, captureTop, captureRight, captureBottom;

    public ZView(Context context) {
        this(context, null);
    }

    public ZView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so the detector is always created with mode 1 as
        // its default.
        detector = new ZViewDetector(context);
        detector.setMode(1);
        detector.callback = detectorListener;
    }


    /**
     * 打开摄像头，并且拥有和SurfaceView相同的生命周期
     */
    public void ensureSurface() {
        if (surfaceView == null) {
            createSurface();
        }
    }

    /**
     * 关闭摄像头，若未打开则打开
     */
    public void closeSurface() {
        // Acts as a toggle: a missing or detached surface is created, an attached one is removed.
        if (null == surfaceView || surfaceView.getParent() == null) {
            createSurface();
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    public void startShotPreview() {
        if (null != surfaceView) {
            surfaceView.startPreviewFrame();
        } else {
            Log.w(ZView.class.getSimpleName(), "startShotPreview failed,surfaceView is null");
        }
    }

    public void stopShotPreview() {
        if (null != surfaceView) {
            surfaceView.stopPreviewFrame();
        } else {
            Log.w(ZView.class.getSimpleName(), "stopShotPreview failed,surfaceView is null");
        }
    }

    public void removeSurface() {
        // A surface that exists but is detached is left as is.
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /**
     * Requires an Activity context because of the cast; any other context throws
     * ClassCastException.
     */
    public final void createSurface() {
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = new ZViewSurfaceView(getContext());
        surfaceView.setDetector(detector);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        //添加到最底层
        addView(surfaceView, 0);
        // Applies the stored region so a region set before the surface existed still takes effect.
        surfaceView.setCaptureRegion(captureLeft, captureTop, captureRight, captureBottom);
    }


    public Camera getCamera() {
        if (surfaceView != null) {
            return surfaceView.getCamera();
        }
        // Null until a surface exists; the surface itself holds null until its camera opens.
        return null;
    }

    /**
     * 获取检测器
     */
    public ZViewDetector getDetector() {
        return detector;
    }

    /**
     * 获取当前检测模式
     */
    public int getMode() {
        if (detector != null) {
            return detector.getMode();
        } else {
            Log.e(ZView.class.getSimpleName(), "getMode fail detector is null");
            // -1 is returned instead of a mode so callers can tell the lookup failed.
            return -1;
        }
    }

    /**
     * 设置识别模式
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        if (detector != null) {
            detector.setMode(mode);
        } else {
            Log.e(ZView.class.getSimpleName(), "setMode fail detector is null");
        }

    }


    /**
     * 获取条码原始图
     *
     * @param saveQrFrame 是否开启条码全图
     */
    public void setNeedBarFullPic(boolean saveQrFrame) {
        if (detector != null) {
            detector.saveQrFrame = saveQrFrame;
        } else {
            Log.w(ZView.class.getSimpleName(), "setNeedBarFullPic fail,detector is null");
        }
    }

    /**
     * 获取条码图
     */
    public void setNeedBarPic(boolean saveQrMat) {
        if (detector != null) {
            detector.saveQrMat = saveQrMat;
        } else {
            Log.w(ZView.class.getSimpleName(), "setNeedBarPic fail,detector is null");
        }
    }

    /**
     * 获取模糊全图
     */
    public void setNeedBlurryFullPic(boolean captureBlurry) {
        if (detector != null) {
            detector.captureBlurry = captureBlurry;
        } else {
            Log.w(ZView.class.getSimpleName(), "setNeedBlurryFullPic fail,detector is null");
        }
    }

    /**
     * 获取手机原始图 关闭此功能将不会得到手机图
     */
    public void setNeedTelFullPic(boolean savePhoneRawFrame) {
        if (detector != null) {
            detector.savePhoneRawFrame = savePhoneRawFrame;
        } else {
            Log.w(ZView.class.getSimpleName(), "setNeedTelFullPic fail,detector is null");
        }
    }

    /**
     * 获取手机处理后图 关闭此功能将不会得到手机图
     */
    public void setNeedTelPic(boolean savePhoneFrame) {
        if (detector != null) {
            detector.savePhoneFrame = savePhoneFrame;
        } else {
            Log.w(ZView.class.getSimpleName(), "setNeedTelPic fail,detector is null");
        }
    }


    /**
     * 设置捕捉区域
     * 左边偏移量与顶部偏移量必须 >= 0
     *
     * @param left   左边偏移量
     * @param top    顶部偏移量
     * @param right  捕捉区域宽度
     * @param bottom 捕捉区域高度
     * @param unit   单位
     */
    public void setCaptureRegion(float left, float top, float right, float bottom, @Dimension int unit) {
        // Only offsets are checked; width and height are passed on unchecked.
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException("top offset and left offset must >= 0");
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Each value is converted to pixels and truncated; with unit dp at density 2.0, left 10
        // becomes 20 px and a width of 150.5 becomes 301 px.
        final int top_ = (int) TypedValue.applyDimension(unit, top, metrics);
        final int left_ = (int) TypedValue.applyDimension(unit, left, metrics);
        final int right_ = (int) TypedValue.applyDimension(unit, right, metrics);
        final int bottom_ = (int) TypedValue.applyDimension(unit, bottom, metrics);
        this.captureLeft = left_;
        this.captureTop = top_;
        this.captureRight = right_;
        this.captureBottom = bottom_;
        if (null != surfaceView) {
            // The surface clears its cached region here, so the next frame recomputes it.
            surfaceView.setCaptureRegion(left_, top_, right_, bottom_);
        }
    }

    /**
     * 是否开启手机号识别
     *
     * @param enabled true 为开启
     */
    public void setTelDetectionEnabled(boolean enabled) {
        if (null != detector) {
            // Switches the detector's crop step, which this control uses for phone number
            // detection.
            detector.setCropEnabled(enabled);
        }
    }

    /**
     * 设置zView的回调
     * @param callback 回调
     */
    public void setZViewCallback(ZViewCallback callback) {
        this.callback = callback;
    }
}
