package com.jallelor.sdk.core.flow3

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.jallelor.sdk.core.util.ArrayInvoker

class FoldSensorListener(private val monitor: FoldStateMonitor) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // accuracy changes are not used
    }

    /**
     * Null events and events from other sensors are ignored.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null)
            // The last value is the hinge angle in degrees, so 180 (flat open) reports not folded
            // and 45 reports folded.
            if (event.sensor.type == Sensor.TYPE_HINGE_ANGLE) {
                // a hinge angle below 89 degrees counts as folded
                val isFolded = event.values.last() < 89
                // tag and message are built but nothing is logged
                val tag = ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
                val message = "isFolded $isFolded"
                monitor.foldConsumer.value = isFolded
            }
    }
}
