package app.sensor

import android.app.Application
import android.hardware.Sensor
import app.detection.SensorFailureType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor

/** The capture's sensor checks: the phone must lie flat and keep still. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorGroupTest {

    private val accelerometer: Sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    @Test
    fun orientationPassesOnlyWhileTheDeviceLiesFlat() {
        // As SensorMonitor builds it for a threshold of 1.5
        val rule = SensorRule(1, "flat", doubleArrayOf(-1.5, -1.5, 8.31), doubleArrayOf(1.5, 1.5, 11.31), 3,
            booleanArrayOf(true, true, true), null, SensorFailureType.SENSOR_ORIENTATION_FAILURE)
        val group = SensorGroup(accelerometer, arrayOf(rule))

        group.evaluate(accelerometer, floatArrayOf(0.1f, -0.2f, 9.8f))
        assertTrue(rule.satisfied)

        group.evaluate(accelerometer, floatArrayOf(5f, 0f, 8f))
        assertFalse(rule.satisfied)
    }

    @Test
    fun stabilityFailsOnAJoltAndWaitsAgain() {
        val rule = SensorRule(2, "still", doubleArrayOf(0.0), doubleArrayOf(0.5), 3,
            booleanArrayOf(true, true, true), 60_000L, SensorFailureType.SENSOR_STABILITY_FAILURE)
        val group = SensorGroup(accelerometer, arrayOf(rule))

        group.evaluate(accelerometer, floatArrayOf(0f, 0f, 9.8f))
        group.evaluate(accelerometer, floatArrayOf(0.1f, 0f, 9.8f))
        // In range, but not yet for the required minute
        assertFalse(rule.satisfied)
        assertTrue(rule.stableSince != -1L)

        group.evaluate(accelerometer, floatArrayOf(3f, 2f, 7f))
        assertFalse(rule.satisfied)
        assertTrue(rule.stableSince == -1L)
    }
}
