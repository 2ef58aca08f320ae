/*
 * Sensor listener that ignores both sensor and accuracy callbacks, for code that needs a listener
 * but no events.
 */
package com.jallelor.sdk.core.flow3

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal class NoOpSensorListener : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        // No-op
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // No-op
    }
}
