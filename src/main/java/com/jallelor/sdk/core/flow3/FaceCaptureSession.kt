package com.jallelor.sdk.core.flow3

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.core.callbacks.ErrorListener
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.BitmapUtils
import com.jallelor.sdk.core.util.PixelVariance
import com.jallelor.sdk.core.state.StateEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class FaceCaptureSession(
    private val sink: SendChannel<ImageRegion>,
    private val listener: ErrorListener,
) : BaseController(), StateEvents {
    private var lastScore: Double = 0.0

    /** Best-scoring region of the current step; the score is computed lazily. */
    inner class AssuranceProvider(
        val region: ImageRegion
    ) {
        private var score: Double? = null
        fun setScore(score: Double) { this.score = score }
        /**
         * The score is computed at most once and cached in score.
         */
        fun getScore(): Double = score ?: scoreOf(region).also { score = it }
    }

    /** Number of frames queued for the current step. */
    private var frameCounter: Int = 1
    private var frameSeq: Int = 0
    private val frameBuffer: TimedRecorder = TimedRecorder()
    private val bitmapProcessor: PixelVariance = PixelVariance()
    private var currentFrame: AssuranceProvider? = null
    private var lastFrameTime: Long = 0
    private var lastIndex: Int = 0
    private var frameLimit: Int = 10
    private var batchLevel: Int = -1
    private var batchTimeoutAt: Long = 0
    private val batchGeneration: java.util.concurrent.atomic.AtomicInteger =
        java.util.concurrent.atomic.AtomicInteger(-1)
    private val batchGateOpen: java.util.concurrent.atomic.AtomicInteger =
        java.util.concurrent.atomic.AtomicInteger(0)
    private var streamHandle: SendChannel<ImageRegion>? = null
    private var activeJob: Job? = null

    override fun doStop() {
        super.doStop()
        activeJob?.cancel(null)
        activeJob = null
    }

    override fun processFrame(
        frameSource: FrameSource,
        bitmap: Bitmap,
        face: Face?,
        faceBounds: RectF,
        facePath: FacePath,
        stepIndex: Int,
        stepCount: Int,
        framesPerStep: Int,
        holdEnabled: Boolean,
        holdMillis: Int,
    ): FacePath {
        if (streamHandle == null) {
            startStream(stepCount, framesPerStep, holdEnabled)
        }
        frameSeq++
        val count = ++frameCounter
        frameLimit = stepCount
        val stepChanged = stepIndex != lastIndex
        val isLastStep = stepIndex == stepCount
        // The last step ends when the hold deadline has passed, the others after framesPerStep frames
        val pastLimit = if (isLastStep) batchTimeoutAt < System.nanoTime() else count > framesPerStep

        if (stepChanged) {
            frameBuffer.start()
            lastIndex = stepIndex
            frameCounter = 1
            if (isLastStep && holdEnabled) {
                // holdMillis is converted to nanoseconds to match System.nanoTime(), e.g. 500 ms
                // becomes 500,000,000 ns.
                batchTimeoutAt = holdMillis * 1000000L + System.nanoTime()
            }
            enqueue(ImageRegion(frameSource, bitmap, face, faceBounds, facePath, stepIndex, isLastStep, frameCounter))
        } else if (pastLimit) {
            if (isLastStep) {
                lastFrameTime = System.nanoTime()
                enqueue(ImageRegion(frameSource, bitmap, face, faceBounds, facePath, stepIndex + 1, true, 1))
                // The last step ends the face path here; later steps never see this region's count
                // beyond 1.
                return FacePath.END_FACE_PATH
            }
        } else {
            frameBuffer.start()
            enqueue(ImageRegion(frameSource, bitmap, face, faceBounds, facePath, stepIndex, isLastStep, frameCounter))
        }
        return facePath
    }

    private fun startStream(stepCount: Int, framesPerStep: Int, holdEnabled: Boolean) {
        // Capacity covers framesPerStep regions for every step; trySend fails without suspending
        // once it is full, so the frame caller never blocks.
        val channel = Channel<ImageRegion>(framesPerStep * stepCount)
        streamHandle = channel
        activeJob = launch {
            // A region of the same step competes with the candidate, any other closes it
            for (region in channel) {
                // A stopped engine takes no more regions: the queue may still hold some, and a
                // queued region is taken without the coroutine's cancellation being checked.
                ensureActive()
                val candidate = currentFrame
                // The first region arrives with no candidate and only becomes the candidate;
                // nothing reaches the sink until a region of another index follows.
                if (candidate != null && candidate.region.index == region.index) {
                    considerCandidate(region)
                } else {
                    completeCandidate(region, holdEnabled)
                }
            }
        }
    }

    private fun enqueue(region: ImageRegion) {
        batchGeneration.set(region.baseSeed)
        streamHandle?.trySend(region)
        frameBuffer.flush(batchGateOpen.get())
    }

    /** Replaces the current candidate when the region scores higher. */
    private fun considerCandidate(region: ImageRegion) {
        val candidate = currentFrame ?: return
        val score = scoreOf(region)
        // The comparison is strict, so on a tie the earlier region stays the candidate.
        if (score > candidate.getScore()) {
            // The score is preset so the new candidate is not scored a second time.
            currentFrame = AssuranceProvider(region).apply { setScore(score) }
        }
        frameBuffer.process(candidate.region.depth, region.depth)
    }

    /** Emits the current candidate and either finishes the stream or starts a new candidate. */
    private fun completeCandidate(region: ImageRegion, holdEnabled: Boolean) {
        val finished = currentFrame?.region?.enabled == true
        if (finished) {
            frameBuffer.end()
            if (holdEnabled) {
                // This must run before currentFrame is cleared, because the report reads the
                // candidate's score; lastScore is still the value set by an earlier call.
                reportHold()
            }
        }
        if (region.enabled) {
            lastScore = scoreOf(region)
        }
        currentFrame?.let { sink.trySend(it.region) }
        if (finished) {
            currentFrame = null
            // Cancelling ends the loop, so no later region is consumed from the channel.
            activeJob?.cancel(null)
            activeJob = null
        } else {
            frameBuffer.addSample()
            currentFrame = AssuranceProvider(region)
        }
    }

    private fun reportHold() {
        // last() throws NoSuchElementException when the recorder holds no entries.
        val entry = frameBuffer.getSamples().last()
        listener.onError(
            HoldCheckpointData(
                entry.start,
                entry.peak,
                entry.high,
                batchGateOpen.get(),
                lastScore,
                currentFrame?.getScore() ?: 0.0,
            )
        )
    }

    /** Scores the region's bitmap, cropped to the face bounds when a face is present. */
    private fun scoreOf(region: ImageRegion): Double {
        val face = region.mask
        var bitmap = region.bitmap
        if (face != null) {
            val bounds = face.bounds
            val left = bounds.left
            val top = bounds.top
            // Bounds are truncated toward zero, e.g. left 10.7 and right 60.9 crop from x 10 with
            // width 50.
            bitmap = BitmapUtils.cropBitmap(
                bitmap,
                left.toInt(),
                top.toInt(),
                (bounds.right - left).toInt(),
                (bounds.bottom - top).toInt(),
            ) ?: throw IllegalStateException("Bitmap can not be null")
        }
        return bitmapProcessor.measureVariance(bitmap)
    }

    /** The session's region state as CollectorAdapter reads and writes it. */
    companion object {
        /** The number (baseSeed) of the region taken from the queue last. */
        fun setLevel(session: FaceCaptureSession, level: Int) { session.batchLevel = level }
        fun getLevel(session: FaceCaptureSession): Int = session.batchLevel
        /** The regions still queued (the last queued number less the last taken). */
        fun getAttemptCount(session: FaceCaptureSession): AtomicInteger = session.batchGateOpen
        /** The number of the region queued last. */
        fun getTotalCount(session: FaceCaptureSession): AtomicInteger = session.batchGeneration
        /** The current step and the last step. */
        fun getStateCode(session: FaceCaptureSession): Int = session.lastIndex
        fun getCounter(session: FaceCaptureSession): Int = session.frameLimit
        /** When the hold of the last step ends (System.nanoTime). */
        fun getDeadline(session: FaceCaptureSession): Long = session.batchTimeoutAt
        fun updateFrame(session: FaceCaptureSession, region: ImageRegion, holdEnabled: Boolean) = session.completeCandidate(region, holdEnabled)
        fun submitFrame(session: FaceCaptureSession, region: ImageRegion) = session.considerCandidate(region)
    }
}
