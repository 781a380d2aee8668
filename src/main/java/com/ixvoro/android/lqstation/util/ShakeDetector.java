/*
 * Reports shakes from the accelerometer. start registers for readings at game rate, and stop
 * unregisters. Each reading that comes at least 50 ms after the last accepted one is compared with
 * it, and a large enough change calls the listener. The listener should be set before start, as
 * onSensorChanged calls it directly.
 */
package com.ixvoro.android.lqstation.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings closer than 50 ms are ignored, and lastShakeTime marks the last accepted
        // reading, not the last shake.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastShakeTime;
        if (timeInterval < 50) {
            return;
        }
        lastShakeTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // The change per millisecond is scaled by 10000. Deltas of (30, 30, 0) over 50 ms give
        // sqrt(1800) ≈ 42.4, then / 50 × 10000 ≈ 8485, which is at least 8000, so the listener
        // fires. Deltas of (30, 20, 10) give ≈ 7483 and do not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed < 8000) return;
        listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public interface OnShakeListener {
        void onShake();
    }
}
