package com.jallelor.sdk.core.flow

import com.jallelor.sdk.core.flow.SensorDataSource.SensorType
import com.jallelor.sdk.core.flow.Feedback.FeedbackListener

/**
 * Per-sensor sample store, keyed by [SensorType], with one [BoundedQueue] for each sensor.
 */
class SourceHandle(
    capacity: Int,
    /**
     * Smallest timestamp gap to the last stored sample that a new sample of the same
     * sensor must have before [collectSamples] stores it.
     */
    private val limit: Int,
) : SensorDataSource {

    /**
     * One queue per sensor type, created at construction time.
     */
    private val sensorMap: Map<SensorType, BoundedQueue> = mapOf(
        SensorType.Gyroscope to BoundedQueue("GYROSCOPE", capacity),
        SensorType.Accelerometer to BoundedQueue("ACCELEROMETER", capacity),
        SensorType.Gravity to BoundedQueue("GRAVITY", capacity),
        SensorType.LinearAcceleration to BoundedQueue("LINEAR_ACCELERATION", capacity),
        SensorType.RotationVector to BoundedQueue("ROTATION_VECTOR", capacity),
    )

    /**
     * Samples stored for [type], or `null` when no queue is registered under that sensor type.
     */
    override fun samplesFor(type: SensorType): List<FeedbackListener>? = samplesOf(type)

    private fun samplesOf(type: SensorType): List<FeedbackListener>? {
        val queue = sensorMap[type] ?: return null
        return queue.getItems().toList()
    }

    private fun clearAll() {
        for (q in sensorMap.values) q.clear()
    }

    /**
     * Stores [listener] in the queue of its sensor type, unless that queue already holds a
     * sample whose timestamp is less than [limit] before the new one.
     */
    override fun collectSamples(listener: FeedbackListener) {
        val type = SensorType.fromId(listener.sensorTypeId)
        // Samples whose type has no queue are ignored without error.
        val queue = type?.let { sensorMap[it] } ?: return
        val current = queue.getItems()
        // An empty queue always accepts the sample. Otherwise a gap below limit drops it, so with
        // last timestamp 100 and limit 20, a sample at 115 is skipped and one at 120 is stored. An
        // older timestamp gives a negative gap, so it is also dropped when limit is positive.
        if (current.isNotEmpty() && listener.timestamp - current.last().timestamp < limit) return
        queue.offer(listener)
    }

    /**
     * Empties every per-sensor queue.
     */
    override fun flush() {
        clearAll()
    }
}
