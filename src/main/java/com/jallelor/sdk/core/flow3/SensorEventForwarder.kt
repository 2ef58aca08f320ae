/*
 * Turns sensor callbacks into records on a SensorBridge's event sink, converting raw values by
 * sensor type first; accuracy changes are dropped.
 */
package com.jallelor.sdk.core.flow3

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Forwards each non-null [SensorEvent] to the [SensorBridge]'s event sink as a [ClassRecord].
 */
internal class SensorEventForwarder(
    private val bridge: SensorBridge
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        event?.also {
            // onSensorChanged cannot suspend, so the record goes out through tryEmit rather than a
            // suspending emit.
            SensorBridge.eventSink(bridge).tryEmit(
                ClassRecord(
                    sensorType = it.sensor.type,
                    name = it.sensor.name,
                    values = SensorBridge.convertValues(it.sensor.type, it.values),
                )
            )
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // No-op
    }
}
