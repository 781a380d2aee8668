/*
 * Scan view that shows a camera preview, decodes one-dimensional or QR codes from preview frames
 * with ZXing, and manages the flashlight, light sensor, beep and vibration. Decoding runs one
 * frame at a time: scheduleNext asks the preview for a single frame, the frame listener rotates
 * it, crops it to mFrameRect and decodes it, and a failure asks for the next frame. A readable
 * result goes to scanCodeAfterWhatListener unless it equals preResultString, in which case a
 * TimeCount waits and then resumes. After a dispatch no new frame is requested until a TimeCount
 * finishes. The chosen scan mode is stored in preferences and read back by isOneCode.
 */
package com.sydelix.mobile.module.zxingScanCode;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.common.DensityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.ui.BaseActivity;

public class CameraLayout extends RelativeLayout implements SensorEventListener, View.OnClickListener {

    private LinearLayout mFlashlightOffLinearLayout;//开灯
    private LinearLayout mFlashlightOpenLinearLayout;//关灯
    private ImageView mOpenFlash;//开灯/关灯
    private TextView mTitle;//标题
    private RelativeLayout mButtonBack;//返回
    private TextView mrlsousuoView1;//蓝牙搜索状态
    private FrameLayout mPreview;
    private ZxingCameraPreview mCameraPreview;
    /**
     * Crop area in the rotated frame's pixels, passed to PlanarYUVLuminanceSource; null means
     * setPreviewSize recomputes it from the view's position on the next frame.
     */
    private Rect mFrameRect;
    private ImageView mOneCodeImageview;
    private ImageView mQrCodeImageview;
    private TextView prompt;//底部提示文字
    private RelativeLayout rlsousuo;//底部搜索布局
    private TextView mRlsousuoView1;//底部搜索TextView
    private TextView tvCountDownTimer;
    private SensorManager mSensorManager;
    private Sensor ligthSensor;

    // 振动时常（毫秒）
    private static final long VIBRATE_DURATION = 200L;
    /**
     * 成功扫码后的声音提示
     */
    private SoundPool soundPool;
    private int soundId;
    /**
     * 振动提示
     */
    private Vibrator vibrator; // 实例化手机震动
    private Point screenPoint;
    private CountDownTimer timeCount;

    private Result result;
    private PlanarYUVLuminanceSource source;
    /**
     * 判断手电筒是否开启
     */
    private boolean flashState = false;
    /**
     * Last decoded text recorded by a TimeCount tick; compared with resultString to skip a code
     * that was just handled.
     */
    private String preResultString="";
    private String resultString;

    public boolean isFlashState() {
        return flashState;
    }

    public void setFlashState(boolean flashState) {
        this.flashState = flashState;
    }


    public interface scanCodeAfterWhatListener{
        void scanCodeAfterWhat(String resultString);
    }
    private scanCodeAfterWhatListener scanCodeAfterWhatListener;
    public void setScanCodeAfterWhatListener(CameraLayout.scanCodeAfterWhatListener listener){
        scanCodeAfterWhatListener=listener;
    }

    ZxingCameraPreview.OnPreviewFrameListener previewFrameListener =
            new ZxingCameraPreview.OnPreviewFrameListener() {
                @Override
                public void onPreviewFrame(byte[] data, int width, int height) {
                    // An empty frame is not decoded; the next one is requested so the loop keeps
                    // going.
                    if(data == null || data.length == 0) {
                        scheduleNext();
                    } else {
                        // 将预览帧旋转90度
                        byte[] rotatedData = new byte[data.length];
                        // Any Throwable from rotating, cropping or decoding lands in the catch,
                        // which only requests the next frame.
                        try {
                            // Moves only the first width*height bytes, the luminance plane,
                            // turning the image 90 degrees clockwise: pixel (x, y) lands at row x,
                            // column height-1-y of a frame that is height pixels wide. With width
                            // 4 and height 2, index 0 goes to 1 and index 7 (x 3, y 1) goes to 6.
                            // The other bytes stay zero and are not read as luminance.
                            for (int y = 0; y < height; y++) {
                                for (int x = 0; x < width; x++) {
                                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                                }
                            }
                            // Width and height are swapped because the rotated frame is height
                            // wide and width tall; the crop is computed only while mFrameRect is
                            // null.
                            setPreviewSize(height, width);
                            // If the crop rectangle does not fit inside the rotated frame, this
                            // constructor throws and the catch treats it like a failed decode.
                            source = new PlanarYUVLuminanceSource(
                                    rotatedData,
                                    height, width,
                                    mFrameRect.left, mFrameRect.top,
                                    mFrameRect.width(), mFrameRect.height(), false
                            );
                            result = ZxingDecodeUtil.decode(source);
                            resultString = result.getText();
                            // An empty text shows a message through a TimeCount, which requests
                            // the next frame when it finishes 1.5 seconds later; a non-empty text
                            // goes to scanCodeAfterWhatEvent.
                            if (resultString.equals("")) {
                                new TimeCount("对不起，无法识别！").start();
                            }else {
                                scanCodeAfterWhatEvent();
                            }
                        } catch (Throwable error) {
                            scheduleNext();
                            if(NotFoundException.class.isInstance(error)) {
                            }
                        }
                    }
                }

                @Override
                public void onStartPreview() {
                    scheduleNext();
                }
            };

    public CameraLayout(Context context) {
        super(context);
        initView(context);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The context must be a BaseActivity, because it is cast to one to read the display size, keep
     * the screen on and route the volume keys to the music stream the beep uses. The light sensor
     * is registered only if the device has one. The saved scan mode sets the initial frame width.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.camera_relativelayout, this);
        mButtonBack = (RelativeLayout) findViewById(R.id.button_back);
        mButtonBack.setOnClickListener(this);
        mOpenFlash = (ImageView) findViewById(R.id.open_flash);
        mOpenFlash.setOnClickListener(this);
        mRlsousuoView1 = (TextView) findViewById(R.id.rlsousuo_view1);
        mPreview = (FrameLayout) findViewById(R.id.activity_capture_previewView);
        mPreview.setOnClickListener(this);
        mOneCodeImageview = (ImageView) findViewById(R.id.one_code_imageview);
        mOneCodeImageview.setOnClickListener(this);
        mQrCodeImageview = (ImageView) findViewById(R.id.qr_code_imageview);
        mQrCodeImageview.setOnClickListener(this);
        mFlashlightOffLinearLayout = (LinearLayout) findViewById(R.id.flashlight_off_LinearLayout);
        mFlashlightOffLinearLayout.setOnClickListener(this);
        mFlashlightOpenLinearLayout = (LinearLayout) findViewById(R.id.flashlight_open_LinearLayout);
        mFlashlightOpenLinearLayout.setOnClickListener(this);
        mCameraPreview = (ZxingCameraPreview) findViewById(R.id.activity_capture_cameraPreview);
        mCameraPreview.setUseAutoFocus(true);
        mCameraPreview.setOnPreviewFrameListener(previewFrameListener);
        mTitle = (TextView) findViewById(R.id.title);
        mrlsousuoView1 = (TextView) findViewById(R.id.rlsousuo_view1);
        tvCountDownTimer = (TextView) findViewById(R.id.activity_capture_tvCountDownerTimer);
        prompt = (TextView) findViewById(R.id.prompt);
        rlsousuo = (RelativeLayout) findViewById(R.id.rlsousuo);
        screenPoint = new Point();
        ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getSize(screenPoint);

        ((BaseActivity)getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((BaseActivity)getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getContext(), R.raw.beep, 1);
        // 获取光线传感器
        mSensorManager = (SensorManager) getContext().getSystemService(
                Context.SENSOR_SERVICE);
        ligthSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor != null) {
            mSensorManager.registerListener(this,
                    ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (isOneCode()) {
            setOCFragmeRect();
        } else {
            setQRFrameRect();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The flash icon toggles on flashState. The off bar turns the light on and the open bar
        // turns it off.
        if (id == R.id.button_back) {
            ((BaseActivity) getContext()).finish();
        } else if (id == R.id.open_flash) {
            if (!isFlashState()) {
                turnOnFlash();
            } else {
                turnOffFlash();
            }
        } else if (id == R.id.one_code_imageview) {
            setOCFragmeRect();
        } else if (id == R.id.qr_code_imageview) {
            setQRFrameRect();
        } else if (id == R.id.flashlight_off_LinearLayout) {
            turnOnFlash();
        } else if (id == R.id.flashlight_open_LinearLayout) {
            turnOffFlash();
        }
    }

    /**
     * Undoes the registration made in initView; the owner has to call it, since this view never
     * unregisters on its own.
     */
    public void destorySensor() {
        // 取消注册监听器
        mSensorManager.unregisterListener(this);
    }

    /**
     * 设置标题
     *
     * @param titleText
     */
    public void setTitleText(String titleText, Boolean isBT) {
        // With isBT the text becomes the title plus a Bluetooth suffix, and titleText.length() is
        // the index where that suffix begins.
        if (isBT) {
            SpannableString styledText = StringUtil.getShowText(getContext(), titleText + " 蓝牙",
                    titleText.length());
            mTitle.setText(styledText, TextView.BufferType.SPANNABLE);
        } else {
            mTitle.setText(titleText);
        }
    }

    /**
     * 设置底部搜索显示/隐藏
     *
     * @param isVisible
     */
    public void setSearchLayoutVisible(Boolean isVisible) {
        if (isVisible) {
            rlsousuo.setVisibility(VISIBLE);
        } else {
            rlsousuo.setVisibility(GONE);
        }
    }

    /**
     * 设置扫码框的样式
     *
     * @param isOC
     */
    public void setQRRect(Boolean isOC) {
        // True selects the 200dp layout and false the full-width one. These variants do not save
        // the mode, so setPreviewSize still shapes the crop by the stored preference.
        if (isOC) {
            setQRFrameRect1();
        } else {
            setOCFragmeRect1();
        }
    }

    /**
     * 设置底部搜索文本内容
     *
     * @param str
     */
    public void setSearchText(String str) {
        mrlsousuoView1.setText(str);
    }

    /**
     * 设置底部文字计时
     *
     * @param str
     */
    public void setCountDownTimerText(String str) {
        tvCountDownTimer.setText(str);
    }

    /**
     * 关闭手电筒
     */
    public void turnOffFlash() {
        // The camera mode changes first. The bar for the new state is shown only if either bar was
        // already visible, so a bar hidden in bright light stays hidden.
        setFlashMode("off");
        mOpenFlash.setImageResource(R.drawable.flash_off);
        if (mFlashlightOpenLinearLayout.getVisibility() == View.VISIBLE
                || mFlashlightOffLinearLayout.getVisibility() == View.VISIBLE) {
            mFlashlightOffLinearLayout.setVisibility(View.VISIBLE);
        }
        mFlashlightOpenLinearLayout.setVisibility(View.GONE);
        setFlashState(false);
    }

    /**
     * 开启手电筒
     */
    public void turnOnFlash() {
        setFlashMode("torch");
        mOpenFlash.setImageResource(R.drawable.flash_on);
        if (mFlashlightOpenLinearLayout.getVisibility() == View.VISIBLE
                || mFlashlightOffLinearLayout.getVisibility() == View.VISIBLE) {
            mFlashlightOpenLinearLayout.setVisibility(View.VISIBLE);
        }
        mFlashlightOffLinearLayout.setVisibility(View.GONE);
        setFlashState(true);

    }

    /**
     * 设置底部文字点击事件
     */
    public void setSearchOnClickListener(OnClickListener onClickListener) {
        // Besides setting the handler, this clears the countdown text and both result strings, so
        // the next code read is treated as new even if it matches the last one.
        mRlsousuoView1.setOnClickListener(onClickListener);
        tvCountDownTimer.setText("");
        resultString="";
        preResultString="";
    }

    private void setFlashMode(String flashMode) {
        // Does nothing before the preview has a camera. Parameters are written only when the mode
        // differs, and camera exceptions are caught and dropped.
        if(mCameraPreview.getCamera() == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCameraPreview.getCamera().getParameters();
            if(!TextUtils.equals(flashMode, parameters.getFlashMode())) {
                parameters.setFlashMode(flashMode);
                mCameraPreview.getCamera().setParameters(parameters);
            }
        } catch (Exception error) {}
    }

    /**
     * 设置底部提示语
     */
    public void setPromptText(String str) {
        prompt.setText(str);
    }

    /**
     * Full-width scan area for one-dimensional codes. Clearing mFrameRect makes the next frame
     * recompute the crop, and the saved mode makes isOneCode return true.
     */
    public void setOCFragmeRect() {
        ViewGroup.LayoutParams p = mPreview.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPreview.setLayoutParams(p);
        mOneCodeImageview.setVisibility(GONE);
        mQrCodeImageview.setVisibility(VISIBLE);
        mFrameRect = null;
        Util.saveBooleanPreferences("Zxing.Capture.Is.One.Code", true, getContext());
    }

    public void setQRFrameRect() {
        // Narrows the preview to 200dp for QR codes, clears the crop so it is recomputed, and
        // saves false as the mode.
        int px = DensityUtil.dip2px(getContext(), 200);
        ViewGroup.LayoutParams p = mPreview.getLayoutParams();
        p.width = px;
        mPreview.setLayoutParams(p);
        mOneCodeImageview.setVisibility(VISIBLE);
        mQrCodeImageview.setVisibility(GONE);
        mFrameRect = null;
        Util.saveBooleanPreferences("Zxing.Capture.Is.One.Code", false, getContext());
    }

    /**
     * Same layout change as setOCFragmeRect, but the mode is not saved.
     */
    public void setOCFragmeRect1() {
        ViewGroup.LayoutParams p = mPreview.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPreview.setLayoutParams(p);
        mOneCodeImageview.setVisibility(GONE);
        mQrCodeImageview.setVisibility(VISIBLE);
        mFrameRect = null;
    }

    public void setQRFrameRect1() {
        int px = DensityUtil.dip2px(getContext(), 200);
        ViewGroup.LayoutParams p = mPreview.getLayoutParams();
        p.width = px;
        mPreview.setLayoutParams(p);
        mOneCodeImageview.setVisibility(VISIBLE);
        mQrCodeImageview.setVisibility(GONE);
        mFrameRect = null;
    }

    /**
     * Reads the mode saved by setOCFragmeRect or setQRFrameRect; setPreviewSize calls it to pick
     * the crop shape.
     */
    public Boolean isOneCode() {
        return Util.getBooleanPreferences("Zxing.Capture.Is.One.Code", getContext());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /** 当光线强度改变时回调该方法 */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Below 10 lux, the bar matching the current icon is shown, found by comparing drawable
        // constant states with flash_off and flash_on. At 10 lux or more, both bars are hidden.
        // flashState is not consulted here.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            if (event.values[0] < 10.0) {
                {
                    if (mOpenFlash.getDrawable().getCurrent().getConstantState()
                            .equals(getResources().getDrawable(R.drawable.flash_off)
                                    .getConstantState())) {
                        mFlashlightOffLinearLayout.setVisibility(VISIBLE);
                        mFlashlightOpenLinearLayout.setVisibility(GONE);

                    } else if (mOpenFlash.getDrawable().getCurrent().getConstantState()
                            .equals(getResources().getDrawable(R.drawable.flash_on)
                                    .getConstantState())) {
                        mFlashlightOpenLinearLayout.setVisibility(VISIBLE);
                        mFlashlightOffLinearLayout.setVisibility(GONE);

                    }
                }
            } else {
                if (mFlashlightOffLinearLayout.getVisibility() == View.VISIBLE) {
                    mFlashlightOffLinearLayout.setVisibility(GONE);
                }
                if (mFlashlightOpenLinearLayout.getVisibility() == View.VISIBLE) {
                    mFlashlightOpenLinearLayout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The decode loop moves forward only through this call, which asks the preview for one more
     * frame.
     */
    private void scheduleNext() {
        if (mCameraPreview != null) {
            mCameraPreview.oneShotPreviewFrame();
        }
    }

    /**
     * Scales the preview view's window position and size from screen pixels to frame pixels,
     * truncating at each integer division. Example: a 1080x1920 screen, a 720x1280 rotated frame
     * and a 600x600 view at (240, 400) give x 160, y 266 and a size of 400x400. One-code mode
     * yields Rect(160, 133, 560, 666), and QR mode widens it to Rect(120, 133, 600, 666).
     */
    private void setPreviewSize(int width,int height) {
        if(mFrameRect==null){
            int[] location = new int[2];
            mPreview.getLocationInWindow(location);
            int x = location[0] * width / screenPoint.x;
            int y = location[1] * height / screenPoint.y;

            int realWidth = mPreview.getWidth() * width / screenPoint.x;
            int realHeight = mPreview.getHeight() * height / screenPoint.y;
            if (isOneCode()) {
                mFrameRect = new Rect(x, y/2, x+realWidth, y+realHeight);
            } else {
                mFrameRect = new Rect(x*3/4, y/2, x*5/4+realWidth, y+realHeight);
            }
        }
    }

    /**
     * 播放声音提示
     */
    public void playBeepSound() {
        if(soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * 播放震动提示
     */
    public void playVibrate() {
        if(vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        } else {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * A 1.5 second timer ticking every second that requests the next preview frame when it ends.
     * Each tick shows the message only if resultString differs from preResultString, then copies
     * resultString into preResultString; that copy is what makes a repeated code be skipped later.
     */
    private class TimeCount extends CountDownTimer {
        String message=null;
        public TimeCount(String message) {
            super(1500, 1000);

            this.message=message;
        }
        @Override
        public void onFinish() {
            scheduleNext();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(!preResultString.equals(resultString)){
                tvCountDownTimer.setText(message);
            }
            preResultString=resultString;
        }

    }

    /**
     * Starting a TimeCount after a dispatch records the dispatched text on its tick and resumes
     * decoding when it ends. If the same code is then read again, it goes to the timer instead of
     * the listener.
     */
    public CountDownTimer getTimeCount(String message) {
        timeCount=new TimeCount(message).start();
        return timeCount;
    }

    /**
     * Nothing happens without a listener or with empty text. A repeat of preResultString starts a
     * silent TimeCount, which resumes scanning after 1.5 seconds. A new text goes to the listener,
     * and no further frame is requested here.
     */
    private void scanCodeAfterWhatEvent(){
        if(scanCodeAfterWhatListener!=null){
            if(!StringUtil.isEmpty(resultString)){
                if(preResultString.equals(resultString)){
                    new TimeCount("").start();
                }else {
                    scanCodeAfterWhatListener.scanCodeAfterWhat(resultString);
                }
            }
        }
    }
}
