/*
 * Collects one session's sensor samples and face-state changes and packages them into numbered
 * batches. onEvent turns each record into a snapshot, timed from baseTimeNanos, and hands it to
 * hub, while construction and setState add state items to queue. buildBatch reads the per-sensor
 * lists and queued states, then flushes hub and clears queue so the next batch starts fresh.
 */
package com.jallelor.sdk.core.flow

import java.util.Collections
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
        // The constructor queues Initialized, so the first batch opens with that state.
        queue.add(toRecord(Feedback.FaceState.Initialized))
    }

    // =========================
    // Builders
    // =========================

    private fun toSnapshot(event: ClassRecord): Feedback.FeedbackListener =
        Feedback.FeedbackListener(
            timestamp = (event.stamp - baseTimeNanos).toInt(),
            values = event.values,
            sensorTypeId = event.sensorType,
        )

    /**
     * toInt keeps the low 32 bits of the nanosecond offset, so offsets above Int.MAX_VALUE (about
     * 2.1 seconds) wrap.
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

    override fun buildBatch(): Feedback.Listener {
        // The counter starts at 0, so the first batch gets version 1.
        val seq = sequence.incrementAndGet()
        // release runs in also, after the Listener is built, so every list is read before hub is
        // flushed and queue is cleared.
        return Feedback.Listener(
            version = seq,
            timestamp = baseTimeNanos,
            // Linear acceleration travels in the packet's fifth series.
            magnetometerList = hub.samplesFor(SensorDataSource.SensorType.LinearAcceleration)
                ?.let { Collections.unmodifiableList(it) },
            accelerometerList = hub.samplesFor(SensorDataSource.SensorType.Accelerometer)
                ?.let { Collections.unmodifiableList(it) },
            rotationList = hub.samplesFor(SensorDataSource.SensorType.RotationVector)
                ?.let { Collections.unmodifiableList(it) },
            gyroscopeList = hub.samplesFor(SensorDataSource.SensorType.Gyroscope)
                ?.let { Collections.unmodifiableList(it) },
            claimStateList = queue.listeners,
        ).also { release() }
    }

    override fun onEvent(feedback: ClassRecord) {
        // Snapshots are timed from the record's own stamp, not from ClockSource.
        hub.collectSamples(toSnapshot(feedback))
    }

    // =========================
    // Lifecycle
    // =========================

    private fun release() {
        hub.flush()
        queue.clear()
    }
}
