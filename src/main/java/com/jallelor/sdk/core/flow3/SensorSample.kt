package com.jallelor.sdk.core.flow3

/**
 * The sensor readings of one sampling period: its number, when its first and last readings
 * arrived, the latest reading per sensor type and how many readings of each type arrived.
 */
data class SensorSample(
    val number: Int,
    val firstTimeStamp: Long,
    val lastTimeStamp: Long,
    val readings: Map<Int, ClassRecord>,
    val counts: Map<Int, Int>,
) {
    fun readFirstTimeStamp(): Long = firstTimeStamp

    companion object {
        /**
         * The sample's operations by selector + offset (noise takes no part): 4 the first time
         * stamp, 6 the sample number, of the sample in args[0].
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any {
            val sample = args[0] as SensorSample
            return when (selector + offset) {
                4 -> sample.firstTimeStamp
                6 -> sample.number
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }
    }
}
