/*
 * A process-wide singleton turns accelerometer readings into a coarse two-value orientation, 0 or
 * 1, and pushes it to listeners held by weak references. The first addListener registers the
 * sensor. It is unregistered when removeListener or a dispatch finds the listener list empty. Each
 * SensorEvent goes through SensorHandler.onSensorChanged, which computes a 0-359 tilt angle and
 * calls dispatchOrientation only when that angle falls in one of two bands. Cleared references are
 * pruned during dispatch and removal.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixvoro.android.lqstation.base.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监听手机倾斜度
 */
public class OrientationSensor {
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile OrientationSensor instance;

    /**
     * A copy-on-write list, so dispatch and removal can iterate over a snapshot while entries are
     * removed. Weak references let a listener be collected without calling removeListener; its
     * cleared entry is dropped later.
     */
    private CopyOnWriteArrayList<WeakReference<OrientationListener>> listeners = new CopyOnWriteArrayList<>();

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorHandler sensorListener;

    /**
     * Guards registerSensor, so repeated addListener calls register the sensor only once;
     * unregisterSensor resets it.
     */
    private AtomicBoolean registered = new AtomicBoolean(false); // 用来控制注册和注销

    public interface OrientationListener {
        public abstract void onOrientationChanged(int orientation);
    }

    /** Computes the device orientation from accelerometer readings */
    public class SensorHandler implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * 在XoY平面上由反正切求出倾角（范围-180度到180度），再换算到0到360度
         */
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float[] values = sensorEvent.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // Squared length of the reading in the XY plane. The test below passes when that
            // length is at least half of |z|. A phone lying flat (x and y near 0, z near 9.8)
            // therefore leaves angle at -1, and nothing is dispatched.
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            int angle = -1;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                // Worked example: held upright, the reading is about (0, 9.8, 0), so x=0, y=-9.8,
                // atan2(9.8, 0) is 90 degrees and angleRaw is 0. Turned on its side, about (9.8,
                // 0, 0) gives atan2(0, -9.8) = 180, angleRaw = -90, which normalizes to 270.
                float angleRaw = 90 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
                // normalize to 0 - 359 range
                while (angleRaw >= 360) {
                    angleRaw -= 360;
                }
                while (angleRaw < 0) {
                    angleRaw += 360;
                }
                angle = (int) angleRaw;
            }
            // 270 lies in the first band and sends 0, and angles within 45 of 0 send 1. The exact
            // values 0, 45, 225 and 315, the range 45-225, and -1 send nothing.
            if (angle > 225 && angle < 315) {
                dispatchOrientation(0);
            } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
                dispatchOrientation(1);
            }
        }
    }

    public static OrientationSensor getInstance() {
        if (instance == null) {
            synchronized (OrientationSensor.class) {
                if (instance == null) {
                    instance = new OrientationSensor();
                }
            }
        }
        return instance;
    }


    /**
     * BaseConfig's context must be available before the first getInstance call.
     */
    private OrientationSensor() {
        sensorManager = (SensorManager) BaseConfig.getContext2().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorHandler();
    }


    public synchronized void addListener(OrientationListener listener) {
        listeners.add(new WeakReference<>(listener));
        registerSensor();
    }

    private void registerSensor() {
        if (!registered.get()) {
            sensorManager.registerListener(sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
            registered.set(true);
        }
    }

    public synchronized void removeListener(OrientationListener listener) {
        // The loop runs over a snapshot, so removing entries inside it is allowed. Every entry
        // equal to the listener is dropped, along with any already cleared.
        for (WeakReference<OrientationListener> ref : listeners) {
            if (ref.get() == null) {
                listeners.remove(ref);
            } else if (ref.get() != null && ref.get().equals(listener)) {
                listeners.remove(ref);
            }
        }
        if (listeners.size() == 0) {
            unregisterSensor();
        }
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(sensorListener);
        registered.set(false);
    }


    private void dispatchOrientation(int orientation) {
        for (WeakReference<OrientationListener> ref : listeners) {
            if (ref.get() == null) {
                listeners.remove(ref);
            } else {
                ref.get().onOrientationChanged(orientation);
            }
        }
        // Listeners are called outside the lock. The emptiness check and unregistering are locked
        // so they cannot interleave with addListener or removeListener.
        synchronized (this) {
            if (listeners.isEmpty()) {
                unregisterSensor();
            }
        }
    }
}
