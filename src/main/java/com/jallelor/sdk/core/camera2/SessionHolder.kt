/*
 * Implements CameraSession over two Measurement state flows, a ToggleFlag, a TimedFlag and a
 * Counter. Each getter passes its receiver, two fixed keys and its identity hash to dispatch.
 * dispatch computes a selector that picks one of five private accessors, each reading one field.
 * Every accessor also advances the companion counters mod 128 and checks the parity of the result
 * before returning. Because these counters are shared by all SessionHolder instances, the outcome
 * of a getter depends on earlier calls in any order.
 */
package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.MutableStateFlow
import com.jallelor.sdk.core.camera4.CameraSession
import com.jallelor.sdk.core.checkpoint.Counter
import com.jallelor.sdk.core.checkpoint.TimedFlag
import com.jallelor.sdk.core.checkpoint.ToggleFlag

class SessionHolder(

    private val primaryScope: MutableStateFlow<Measurement>,

    private val secondaryScope: MutableStateFlow<Measurement>,

    private val sessionConfig: ToggleFlag,

    private val byteBuffer: TimedFlag,

    private val charBuffer: Counter,

) : CameraSession {

    override fun getConfig(): MutableStateFlow<Measurement> =
        dispatch(arrayOf<Any?>(this), -1204605506, 1204605507, System.identityHashCode(this)) as MutableStateFlow<Measurement>

    override fun getSettings(): ToggleFlag =
        dispatch(arrayOf<Any?>(this), -1024295718, 1024295722, System.identityHashCode(this)) as ToggleFlag

    override fun getListener(): TimedFlag =
        dispatch(arrayOf<Any?>(this), -535094475, 535094477, System.identityHashCode(this)) as TimedFlag

    override fun getState(): MutableStateFlow<Measurement> =
        dispatch(arrayOf<Any?>(this), 417652902, -417652899, System.identityHashCode(this)) as MutableStateFlow<Measurement>

    override fun getSurface(): Counter =
        dispatch(arrayOf<Any?>(this), -1392949232, 1392949232, System.identityHashCode(this)) as Counter

    @Suppress("unused")
    companion object {
        /**
         * Shared across instances; each accessor reads one of these counters and writes at least
         * the other.
         */
        private var dispatchState: Int = 1
        private var scratch: Int = 0

        /**
         * Selects the field accessor from the two keys and the identity hash.
         * args - holds the receiver
         * first, second - selector keys
         * hash - identity hash of the receiver
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            val both = (first.inv() or second.inv()).inv()
            val either = first or second
            // The selector weighs both (bits set in both keys), either, and the hash terms by
            // ±756, 1512 and -755. Values 1 to 4 map to named accessors; any other value goes to
            // getCharBuffer.
            val sequence = (either or hash.inv()) * 756 + (((either or hash).inv() or both) * -756 + (both * 1512 + (second * -755 + first * -755)))
            return when (sequence) {
                1 -> getPrimaryScope(args)
                2 -> getByteBuffer(args)
                3 -> getSecondaryScope(args)
                4 -> getSessionConfig(args)
                else -> getCharBuffer(args)
            }
        }

        private fun getCharBuffer(args: Array<Any?>): Any? {
            val holder = args[0] as SessionHolder
            val state = dispatchState
            scratch = (state + 109) % 128
            val x = holder.charBuffer
            val common = state and 0x67
            val merged = state or 0x67
            // sum equals state + 0x67. From dispatchState 1 it is 104, which is even, so
            // charBuffer is returned and scratch ends at 104.
            val sum = (common xor merged) + ((merged and common) shl 1)
            scratch = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return x
        }

        private fun getByteBuffer(args: Array<Any?>): Any? {
            val holder = args[0] as SessionHolder
            val state = scratch
            val common = state and 3
            // (state xor 3) or common is the same as state or 3, so sum is state + 3. Scratch 0
            // gives 3, which is odd, and byteBuffer is returned.
            val sum = common + ((state xor 3) or common)
            dispatchState = sum % 128
            val parity = sum % 2
            val byteBuffer = holder.byteBuffer
            if (parity == 0) {
                throw NullPointerException()
            }
            return byteBuffer
        }

        private fun getPrimaryScope(args: Array<Any?>): Any? {
            val holder = args[0] as SessionHolder
            val state = scratch
            val merged = state or 0x43
            val doubled = merged shl 1
            val negated = -((state and 0x43).inv() and merged)
            // doubled plus negated is state + 0x43. Scratch 0 gives 67, which is odd, so the
            // parity check passes.
            val sum = ((doubled or negated) shl 1) - (negated xor doubled)
            dispatchState = sum % 128
            val parity = sum % 2
            val dispatchVal = holder.primaryScope
            if (parity == 0) {
                39 / 0
            }
            return dispatchVal
        }

        private fun getSessionConfig(args: Array<Any?>): Any? {
            val holder = args[0] as SessionHolder
            val configQuery = scratch + 33
            val compCode = configQuery % 128
            dispatchState = compCode
            val parity = configQuery % 2
            val x = holder.sessionConfig
            if (parity == 0) throw NullPointerException()
            val secCode = compCode xor 0x55
            // (-secCode).inv() equals secCode - 1, so reTest reduces to compCode + 0x55. From
            // scratch 0, compCode is 33 and reTest is 118, which is even, so sessionConfig is
            // returned with scratch at 118.
            val reTest = (((compCode and 0x55) or secCode) shl 1) - (-secCode).inv() - 1
            scratch = reTest % 128
            if (reTest % 2 != 0) throw NullPointerException()
            return x
        }

        private fun getSecondaryScope(args: Array<Any?>): Any? {
            val holder = args[0] as SessionHolder
            val state = dispatchState
            // This equals (state + 0x19) % 128, but the assignment below overwrites scratch before
            // it is read.
            scratch = (((state or 0x19) shl 1) - (-((state and 0x19.inv()) or (state.inv() and 0x19))).inv() - 1) % 128
            val secondary = holder.secondaryScope
            // (state and 0xf) + (state or 0xf) equals state + 0xf. dispatchState 1 gives 16, which
            // is even, so secondaryScope is returned.
            val sum = (state and 0xf) + (state or 0xf)
            scratch = sum % 128
            if (sum % 2 != 0) {
                93 / 0
            }
            return secondary
        }
    }

}
