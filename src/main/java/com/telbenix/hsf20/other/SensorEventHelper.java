/*
 * Rotates a map marker to match the device heading. The constructor looks up the rotation-vector
 * sensor, register and unregister attach this listener to it, and setCurrentMarker picks the
 * marker that onSensorChanged turns. Each event is turned into an azimuth in degrees, corrected by
 * the display rotation and wrapped into 0-360. Nothing happens when the device has no such sensor
 * or no marker is set.
 */
package com.telbenix.hsf20.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * Turns the "my location" marker to the phone's compass heading, from the rotation-vector sensor
 * while registered. Updates come at most every 100 ms and only for turns above 3 degrees.
 */
public final class SensorEventHelper implements SensorEventListener {

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final Context mContext;
    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];
    private Marker mMarker;
    private float mAngle;
    private long mLastTime;

    public SensorEventHelper(Context context) {
        mContext = context.getApplicationContext();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Null when either the sensor service or the sensor is missing. Register and unregister
        // both check this, so the helper stays inert then.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        // mLastTime only moves when the marker is actually turned. After an event dropped as too
        // small, the next event is therefore checked at once, not held back for another 100 ms.
        if (mMarker == null || now - mLastTime < 100) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(mRotation, event.values);
        SensorManager.getOrientation(mRotation, mOrientation);
        // getOrientation gives the azimuth in radians from -π to π. For example, -1.57 rad is
        // -90°; adding a screen rotation of 0 and then 360 gives 270, and % 360 keeps every result
        // within 0-360.
        float angle = ((float) Math.toDegrees(mOrientation[0]) + screenRotation() + 360) % 360;
        // Changes under 3° are dropped, so mAngle always holds the last heading actually applied.
        if (Math.abs(angle - mAngle) < 3) {
            return;
        }
        mAngle = angle;
        mLastTime = now;
        mMarker.setRotation(angle);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Degrees the screen content is turned from the device's natural orientation. */
    private int screenRotation() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
