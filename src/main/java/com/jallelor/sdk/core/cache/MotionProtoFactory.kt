/*
 * Converts SDK feedback data into protobuf client-motion messages and holds a few small helpers
 * for logging, formatting, instant-app detection and list copying. The packet path starts at
 * newClaimStateSeries and newVectorDataSample, which build the per-sample messages; toVectorSeries
 * wraps the vector samples into series, and newClientMotionPacket assembles everything onto a
 * cleared builder. mapFaceState turns each claim state's face state into its protobuf counterpart
 * along the way. None of the functions keep shared state, so the call order doesn't matter.
 */
@file:JvmName("MotionProtoFactory")

package com.jallelor.sdk.core.cache

import android.content.Context
import android.os.Build
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.network.model.proto.ClientLogOuterClass
import com.jallelor.sdk.core.network.model.proto.ClientMotion
import java.util.Collections

fun describeException(e: JalleLorException): String = "Exception: ${e.javaClass.simpleName} ${e.reason}"

/**
 * The when has no else, so if the log level is an enum, adding a level there stops this from
 * compiling until a mapping is added.
 */
fun mapLogLevel(l: SessionStatus.LogLevel): ClientLogOuterClass.LogLevel = when (l) {
    SessionStatus.LogLevel.DEBUG -> ClientLogOuterClass.LogLevel.DEBUG
    SessionStatus.LogLevel.WARN  -> ClientLogOuterClass.LogLevel.WARN
    SessionStatus.LogLevel.ERROR -> ClientLogOuterClass.LogLevel.ERROR
    SessionStatus.LogLevel.LOG   -> ClientLogOuterClass.LogLevel.LOG
}

/**
 * Any face state not listed here, for example a newer one, becomes UNRECOGNIZED instead of
 * failing.
 */
private fun mapFaceState(faceState: Feedback.FaceState): ClientMotion.ClientMotionState = when (faceState) {
    Feedback.FaceState.Initialized -> ClientMotion.ClientMotionState.INITIALIZED
    Feedback.FaceState.NoFaceFound -> ClientMotion.ClientMotionState.NO_FACE_FOUND
    Feedback.FaceState.MoveCloser -> ClientMotion.ClientMotionState.MOVE_CLOSER
    Feedback.FaceState.MoveFurther -> ClientMotion.ClientMotionState.MOVE_FURTHER
    Feedback.FaceState.TooBright -> ClientMotion.ClientMotionState.TOO_BRIGHT
    Feedback.FaceState.Ready -> ClientMotion.ClientMotionState.READY
    Feedback.FaceState.Flashing -> ClientMotion.ClientMotionState.FLASHING
    else -> ClientMotion.ClientMotionState.UNRECOGNIZED
}

/**
 * String.format uses the default locale, so 3.14159 may come out as "3.14" or "3,14".
 */
fun Double.formatTwoDecimals(): String = "%.2f".format(this)

/**
 * On O and above the package manager answers directly; below it, a successful class load is taken
 * as running in an instant app.
 */
fun checkInstantApp(context: Context): Boolean {
    // Below this level, detect instant apps by probing for the instant-apps runtime class.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        try {
            context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    } else {
        context.packageManager.isInstantApp
    }
}

/**
 * The list is copied before wrapping, so later changes to the source list don't show through the
 * returned view.
 */
fun <T> List<T>.copyUnmodifiable(): List<T> = Collections.unmodifiableList(this.toMutableList())

/**
 * Indices 0, 1 and 2 become x, y and z; any further values are ignored.
 */
private fun newVectorDataSample(vectorList: Feedback.FeedbackListener): ClientMotion.VectorDataSample =
    ClientMotion.VectorDataSample.newBuilder()
        .setTimestamp(vectorList.timestamp)
        .setX(vectorList.values[0])
        .setY(vectorList.values[1])
        .setZ(vectorList.values[2])
        .build()

/**
 * Builds one sample per item, in list order; an empty list gives an empty series.
 */
private fun newClaimStateSeries(claimStateList: List<Feedback.ClaimStateItem>): ClientMotion.ClaimStateSeries =
    ClientMotion.ClaimStateSeries.newBuilder()
        .addAllSamples(claimStateList.map { claimState ->
            ClientMotion.ClaimStateSample.newBuilder()
                .setTimestamp(claimState.timestamp)
                .setState(mapFaceState(claimState.faceState))
                .build()
        })
        .build()

private fun List<Feedback.FeedbackListener>.toVectorSeries(paused: Boolean = false): ClientMotion.VectorSeries =
    ClientMotion.VectorSeries.newBuilder()
        .addAllSamples(this.map(::newVectorDataSample))
        .build()

/**
 * A null sensor list leaves that series unset. Claim states are always set, and the timestamp is
 * widened to Double.
 */
fun newClientMotionPacket(feedbackListener: Feedback.Listener): ClientMotion.ClientMotionPacket =
    ClientMotion.ClientMotionPacket.newBuilder()
        .applyDefaults()
        .setVersion(feedbackListener.version)
        .setTimestamp(feedbackListener.timestamp.toDouble())
        .apply { feedbackListener.accelerometerList?.let { setAccelerometer(it.toVectorSeries()) } }
        .apply { feedbackListener.gyroscopeList?.let { setGyroscope(it.toVectorSeries()) } }
        .apply { feedbackListener.magnetometerList?.let { setMagnetometer(it.toVectorSeries()) } }
        .apply { feedbackListener.rotationList?.let { setRotation(it.toVectorSeries()) } }
        .setClaimStates(newClaimStateSeries(feedbackListener.claimStateList))
        .build()

/** Starts a packet from the message's default values. */
private fun ClientMotion.ClientMotionPacket.Builder.applyDefaults(): ClientMotion.ClientMotionPacket.Builder = clear()
