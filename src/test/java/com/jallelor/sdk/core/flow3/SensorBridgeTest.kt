package com.jallelor.sdk.core.flow3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorBridgeTest {

    @Test
    fun readingsFlowOnlyWhileSamplingIsEnabled() {
        val context: Context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(accelerometer).setName("accelerometer")
        shadowOf(sensorManager).addSensor(accelerometer)
        val events = MutableSharedFlow<ClassRecord>(replay = 4)
        val timing = MutableStateFlow(0L to false)
        val available = MutableStateFlow<Any?>(null)

        val bridge = SensorBridge(context, events, SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)), timing, available)
        try {
            // Only the sensors the device has are reported.
            assertEquals(ValueSet(setOf(Sensor.TYPE_ACCELEROMETER)), available.value)

            timing.value = 20_000L to true
            assertTrue(waitFor { shadowOf(sensorManager).listeners.isNotEmpty() })
            val values = floatArrayOf(1f, 2f, 3f)
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build()
            )
            val record = events.replayCache.single()
            assertEquals(Sensor.TYPE_ACCELEROMETER, record.sensorType)
            assertArrayEquals(floatArrayOf(1f, 2f, 3f), record.values, 0f)

            timing.value = 20_000L to false
            assertTrue(waitFor { shadowOf(sensorManager).listeners.isEmpty() })
        } finally {
            bridge.stop()
        }
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 3000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return condition()
    }
}
