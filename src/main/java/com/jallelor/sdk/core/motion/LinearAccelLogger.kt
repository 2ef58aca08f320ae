/*
 * Turns a video frame message into two log entries, one with the frame's segments and one with
 * their count, and also answers isEnabled. Both interface methods pack their arguments into an
 * array and call dispatch. Dispatch picks a branch from its integer arguments: it either computes
 * the flag inline or calls buildLinearAccelEntries. Every branch also rewrites the two private
 * counters, and the flag comes from the parity of one of those updates, so its answer depends on
 * earlier calls.
 */
package com.jallelor.sdk.core.motion

import android.support.v4.media.session.SharedOutlines
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.logging.SessionStatus.LogLevel
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.VideoData

object LinearAccelLogger : MotionLogSource {
    /**
     * Rewritten together with phaseCounter on every path through dispatch and the builder, each
     * new value taken modulo 128.
     */
    private var stepCounter = 0
    private var phaseCounter = 1

    init {
        val step = stepCounter
        val masked = step and 0x7b
        phaseCounter = SharedOutlines.differenceModulo(masked, ((step xor 0x7b) or masked).inv(), 1, 128)
    }

    @Override // com.jallelor.sdk.core.motion.MotionLogSource
    override fun isEnabled(): Boolean {
        val dispatch = dispatch(arrayOf(this), 1238524792, -1238524791, System.identityHashCode(this)) as Boolean
        return dispatch
    }

    @Override // com.jallelor.sdk.core.motion.MotionLogSource
    override fun buildLogEntries(message2: Message2): List<SessionStatus> {
        val list = dispatch(arrayOf(this, message2), 1200743907, -1200743907, System.identityHashCode(this)) as List<SessionStatus>
        return list
    }

    // Routes to the log entry builder unless the key arguments select the flag computation.
    @JvmStatic
    fun dispatch(objArr: Array<Any?>, int: Int, intOrString: Int, int2: Int): Any? {
        if ((((int or int2.inv()).inv() or intOrString.inv()) * 305 + (((int or intOrString).inv() or (int or int2).inv()) * 305 + (intOrString * 306 + (int * 306 + 610)))) != 1) {
            return buildLinearAccelEntries(objArr)
        }
        objArr[0] as LinearAccelLogger
        // The bitwise steps reduce to next = stepCounter + 43, since (a xor b) + 2(a and b) equals
        // a + b. With stepCounter 0 the result is 43, phaseCounter becomes 43 and true is
        // returned, so the flag is true whenever stepCounter is even.
        val step = stepCounter
        val flipped = (step and 0x2b.inv()) or (step.inv() and 0x2b)
        val doubled = -(-((step and 0x2b) shl 1))
        val next = (flipped and doubled) + (doubled or flipped)
        phaseCounter = next % 128
        return next % 2 != 0
    }

    private fun buildLinearAccelEntries(objArr: Array<Any?>): Any? {
        objArr[0] as LinearAccelLogger
        val message2 = objArr[1] as Message2
        // Set before the type check, so messages that are not video frames still change the
        // counter.
        stepCounter = (phaseCounter + 21) % 128
        // Only VideoFrame messages produce entries; other messages, and frames whose segments come
        // out null, end at the empty list below.
        if (message2 is Message2.VideoFrame) {
            val phase = phaseCounter
            val masked = phase and 0x21
            val merged = -(-(phase or 0x21))
            // The expression reduces to phaseCounter + 33, modulo 128.
            stepCounter = (((masked or merged) shl 1) - (merged xor masked)) % 128
            val frameArgs = arrayOfNulls<Any>(1)
            frameArgs[0] = message2
            val videoArgs = arrayOfNulls<Any>(1)
            videoArgs[0] = (frameArgs[0] as Message2.VideoFrame).videoData
            // Null here either when videoData is null or when its segments are.
            val videoData = (videoArgs[0] as VideoData?)?.segments
            val entries: List<SessionStatus>?
            if (videoData == null) {
                val step = stepCounter
                // The expression reduces to stepCounter + 91.
                val sum = ((step and 0x5b.inv()) or (step.inv() and 0x5b)) - ((step and 0x5b) shl 1).inv() - 1
                var nextPhase = sum % 128
                phaseCounter = nextPhase
                if (sum % 2 == 0) {
                    val quotient = 28 / 0
                }
                nextPhase += 63
                stepCounter = nextPhase % 128
                // A null result skips the return below and reaches the empty-list tail.
                entries = null
            } else {
                val logLevel = LogLevel.LOG
                // The first entry interpolates the segments themselves and the second only their
                // size, giving "DeviceMotion LA [4]" for four segments.
                entries = listOf(
                    SessionStatus("DeviceMotion LA $videoData", logLevel),
                    SessionStatus("DeviceMotion LA [" + videoData.size + ']', logLevel)
                )
                stepCounter = (phaseCounter + 83) % 128
            }
            if (entries != null) {
                val step = stepCounter
                // This reduces to stepCounter + 5, and the sum two lines below to that new value +
                // 25.
                val nextPhase = (((step or 5) shl 1) - (step xor 5)) % 128
                phaseCounter = nextPhase
                val low = nextPhase and 0x19
                val sum = low - ((nextPhase xor 0x19) or low).inv() - 1
                stepCounter = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
                return entries
            }
        }
        val list = emptyList<SessionStatus>()
        val phase = phaseCounter
        val masked = phase and 0x55
        val shifted = ((phase xor 0x55) or masked) shl 1
        val negated = -((phase or 0x55) and masked.inv())
        // Shifted plus negated reduces to phaseCounter + 85, so phaseCounter 10 gives a
        // stepCounter of 95.
        stepCounter = ((shifted and negated) + (negated or shifted)) % 128
        return list
    }
}
