package com.jallelor.sdk.core.flow

/**
 * Motion feedback of a capture: the face states the user went through and the sensor samples,
 * gathered into batches that go to the server as motion packets.
 */
interface Feedback {

    /** Records the face state the capture is in now. */
    fun setState(face: FaceState)

    /** Drains what was recorded since the last batch into one batch. */
    fun buildBatch(): Listener

    /** Records one sensor reading for the next batch. */
    fun onEvent(feedback: com.jallelor.sdk.core.flow3.ClassRecord)

    /** Face guidance states; the server reads them in this order. */
    enum class FaceState {
        None,
        Initialized,
        NoFaceFound,
        MoveCloser,
        MoveFurther,
        TooBright,
        Ready,
        Flashing,
    }

    /** One face state and when it began, as an offset in nanoseconds from the batch base time. */
    data class ClaimStateItem(val faceState: FaceState, val timestamp: Int)

    /** One sensor sample: its offset in nanoseconds and its x, y, z values. */
    class FeedbackListener(val timestamp: Int, val values: FloatArray, val sensorTypeId: Int = 0)

    /** One batch of motion data: its number, base time, the sensor series and the face states. */
    data class Listener(
        val version: Int,
        val timestamp: Long,
        val accelerometerList: List<FeedbackListener>?,
        val gyroscopeList: List<FeedbackListener>?,
        val magnetometerList: List<FeedbackListener>?,
        val rotationList: List<FeedbackListener>?,
        val claimStateList: List<ClaimStateItem>,
    )
}
