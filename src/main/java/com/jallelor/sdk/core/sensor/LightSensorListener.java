/*
 * Keeps the latest reading from the device's default light sensor and passes each one to
 * ValueProvider.setAmbientLight. Call start to register for updates and stop to unregister; the
 * stored value is read and written under the instance lock.
 */
package com.jallelor.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor lightSensor;
    /**
     * getLastLightValue returns -1 until the first sensor event arrives.
     */
    private float lastLightValue = -1;

    public LightSensorListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The checked SensorUnavailableException is thrown here without the constructor declaring
        // it.
        if (sensorManager == null) 
            throw sneakyThrow(new SensorUnavailableException());

        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public final void start() {
        sensorManager.registerListener(
            this,
            lightSensor,
            SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are ignored
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT events, index 0 holds the light level in lux.
        lastLightValue = event.values[0];
        // The lighting model reads it as its variable A.
        com.jallelor.sdk.core.capture2.ValueProvider.setAmbientLight(lastLightValue);
    }

    public final synchronized float getLastLightValue() {
        return lastLightValue;
    }

    public final void stop() {
        sensorManager.unregisterListener(this, lightSensor);
    }

    // Throws a checked exception without it being declared by the caller
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and nothing is
        // ever returned.
        throw (T) thrown;
    }
}
