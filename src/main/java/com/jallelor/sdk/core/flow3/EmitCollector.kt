/*
 * On each emitted Boolean, fetches the AudioConfig held by the source FlowRepository and calls
 * onDestroy on it; the emitted value itself is never read. emit packs the collector, the value and
 * the continuation into an array, and dispatch always passes that array to emitValue. emitValue
 * returns Unit directly, so emit completes in the caller's frame without suspending. The companion
 * counters are static, so every collector instance reads and updates the same pair on every
 * emission.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.state.AudioConfig
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.FlowCollector

class EmitCollector(private var source: FlowRepository) : FlowCollector<Boolean> {

    /**
     * Because emitValue returns Unit rather than a suspension marker, the continuation is never
     * stored or resumed later.
     */
    override suspend fun emit(value: Boolean) = suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        dispatch(arrayOf<Any?>(this, value, continuation), -1577605986, 1577605986, System.identityHashCode(this))
    }

    companion object {
        private var counterSeed = 1
        private var counterState = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyCheck: Int, salt: Int): Any? {
            return emitValue(args)
        }

        private fun emitValue(args: Array<Any?>): Any? {
            val collector = args[0] as EmitCollector
            // Both sides of the comparison below are built only from this identity hash and fixed
            // constants.
            val hash = System.identityHashCode(collector)
            val t1 = (hash.inv() and 0x7980ded5) or (0x867f212a.toInt() and hash)
            val t2 = 0x7980ded5 and hash
            val t3 = ((t1 and t2) or (t1 xor t2)).inv()
            val t4 = (t3.inv() and 0xcf563f9e.toInt()) or (0x30a9c061 and t3)
            val t5 = t3 and 0xcf563f9e.toInt()
            val t6 = -(-(((t5 and t4) or (t4 xor t5)) * -220))
            val t7 = 0xf699b50e.toInt() and t6
            val t8 = ((0xf699b50e.toInt() xor t6) or t7) shl 1
            val t9 = -((t6 or 0xf699b50e.toInt()) and t7.inv())
            val t10 = hash xor 0x7980ded5
            val t11 = ((t10 and t2) or (t10 xor t2)).inv()
            val t12 = 0x8656210a.toInt() xor t11
            val t13 = t11 and 0x8656210a.toInt()
            val t14 = -2 - (((t8 or t9) shl 1) - (t9 xor t8) -
                (-((((t13 and t12) or (t12 xor t13)) * 220).inv())).inv() - 1).inv()
            val t15 = t14 xor 0x6fab3158
            val t16 = ((t14 and 0x6fab3158) or t15) shl 1
            val t17 = -t15
            val hash1 = System.identityHashCode(collector)
            val t18 = 0x572336bb and hash1
            val t19 = (0x572336bb or hash1) and t18.inv()
            val t20 = (t19 and t18) or (t19 xor t18)
            val t21 = (t20 or t20.inv()) and t20.inv()
            val t22 = 0x88844800.toInt() xor t21
            val t23 = t21 and 0x88844800.toInt()
            val t24 = -(-(((t23 and t22) or (t22 xor t23)) * -283))
            val t25 = 0x39c52fe8 and t24
            val t26 = (((0x39c52fe8 xor t24) or t25) shl 1) - (-((t24 or 0x39c52fe8) and t25.inv())).inv() - 1
            val t27 = (hash1 and 0xdfa77ebb.toInt()) or (0xdfa77ebb.toInt() xor hash1)
            if ((t16 and t17) + (t16 or t17) >
                ((t27 or t27.inv()) and t27.inv()) * 283 +
                (-2 - (((t26 or 0xcbcde531.toInt()) shl 1) - (0xcbcde531.toInt() xor t26)).inv())
            ) {
                FlowRepository.accessAudioConfig(collector.source)
                throw NullPointerException()
            }
            // Reads the config through the static accessor on FlowRepository, using the repository
            // this collector was built with.
            val audioConfig: AudioConfig? = FlowRepository.accessAudioConfig(collector.source)
            // A missing config ends the call with UninitializedPropertyAccessException, so
            // onDestroy is not reached.
            if (audioConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("")
                throw NullPointerException()
            }
            val state = counterState
            val t29 = state and 0x71
            val t30 = (state or 0x71) and t29.inv()
            val t31 = t29 shl 1
            // Equals (counterState + 0x71) % 128: a state of 0 gives 113.
            counterSeed = (((t30 or t31) shl 1) - (t30 xor t31)) % 128
            // Runs once per emission, whether the value is true or false.
            audioConfig.onDestroy()
            val unit = Unit
            val seed = counterSeed
            val t33 = seed and 0x1f
            val t34 = (seed xor 0x1f) or t33
            // Equals (counterSeed + 0x1f) % 128: a seed of 113 gives 144, which is stored as 16.
            val t35 = (t33 xor t34) + ((t34 and t33) shl 1)
            counterState = t35 % 128
            if (t35 % 2 != 0) {
                val trap = 16 / 0
            }
            return unit
        }
    }
}
