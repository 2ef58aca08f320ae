package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.util.ClockSource

/**
 * One sensor reading: the sensor's type id and name, its values, and when it arrived (wall-clock
 * nanoseconds).
 */
class ClassRecord(
    val sensorType: Int,
    val name: String,
    val values: FloatArray,
    val stamp: Long = ClockSource.nanoTime(),
) {
    fun readStamp(): Long = stamp

    /** Readings are grouped by sensor type. */
    fun readLabel(): Int = sensorType
}
