package com.jallelor.sdk.core.flow

/**
 * Motion samples of the capture, kept per sensor until the next motion batch drains them.
 */
interface SensorDataSource {

    /** The samples kept for [type], or null when that sensor is not recorded. */
    fun samplesFor(type: SensorType): List<Feedback.FeedbackListener>?

    /** Keeps one sample under its sensor type. */
    fun collectSamples(listener: Feedback.FeedbackListener)

    /** Drops every kept sample. */
    fun flush()

    /** The recorded sensors, by their android.hardware.Sensor type ids. */
    enum class SensorType(val id: Int) {
        Accelerometer(1),
        Gyroscope(4),
        Gravity(9),
        LinearAcceleration(10),
        RotationVector(11);

        companion object {
            /** The sensor of type [id], or null for a sensor that is not recorded. */
            @JvmStatic
            fun fromId(id: Int): SensorType? = values().firstOrNull { it.id == id }
        }
    }
}
