package com.jallelor.sdk.core.flow

import com.jallelor.sdk.core.cache.StringUtils
import com.jallelor.sdk.core.flow3.ClassRecord
import com.jallelor.sdk.core.util.ClockSource
import java.util.concurrent.atomic.AtomicInteger

class SessionState(
    private val baseTimeNanos: Long,
    private val hub: SensorDataSource,
    private val queue: FlowListeners,
) : Feedback {

    // =========================
    // Instance state
    // =========================

    private val sequence = AtomicInteger()

    // =========================
    // Init
    // =========================

    init {
        // The Initialized state is queued on construction, so only the first batch can carry it;
        // release() never re-adds it.
        queue.add(toRecord(Feedback.FaceState.Initialized))
    }

    // =========================
    // Builders
    // =========================

    private fun toSnapshot(event: ClassRecord): Feedback.FeedbackListener =
        Feedback.FeedbackListener(
            type = event.code,
            name = event.label,
            metadata = event.data,
            timeOffsetNanos = (event.stamp - baseTimeNanos).toInt(),
        )

    /**
     * The offset is measured from baseTimeNanos: now 1_500 with base 1_000 gives 500. toInt keeps
     * only the low 32 bits.
     */
    private fun toRecord(face: Feedback.FaceState): Feedback.ClaimStateItem =
        Feedback.ClaimStateItem(
            faceState = face,
            timestamp = (ClockSource.nanoTime() - baseTimeNanos).toInt(),
        )

    // =========================
    // Public API
    // =========================

    override fun setState(face: Feedback.FaceState) {
        queue.add(toRecord(face))
    }

    /**
     * Each call drains both sources, so a batch holds only data recorded since the previous batch.
     */
    override fun buildBatch(): Feedback.Listener {
        // Ids start at 1 and grow by one per batch.
        val seq = sequence.incrementAndGet()
        // release() runs only after the batch has read hub and queue.
        return Feedback.Listener(
            id = seq,
            baseTimeNanos = baseTimeNanos,
            laSamples = hub.readSensor(SensorDataSource.SensorType.LinearAcceleration)
                ?.let { StringUtils.unmodifiable(it) },
            accelSamples = hub.readSensor(SensorDataSource.SensorType.Accelerometer)
                ?.let { StringUtils.unmodifiable(it) },
            rotSamples = hub.readSensor(SensorDataSource.SensorType.RotationVector)
                ?.let { StringUtils.unmodifiable(it) },
            gyroSamples = hub.readSensor(SensorDataSource.SensorType.Gyroscope)
                ?.let { StringUtils.unmodifiable(it) },
            progressEvents = queue.listeners,
        ).also { release() }
    }

    override fun onEvent(feedback: ClassRecord) {
        hub.record(toSnapshot(feedback))
    }

    // =========================
    // Lifecycle
    // =========================

    private fun release() {
        hub.release()
        queue.clear()
    }
}
