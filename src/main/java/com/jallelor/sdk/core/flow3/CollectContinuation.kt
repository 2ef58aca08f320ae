// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that keeps the outer SensorSampler and a result and label pair; each resume goes
 * through invokeSuspend to resumeOuter, which re-enters collectLambda with this same object.
 */
internal class CollectContinuation(
    private var outer: SensorSampler,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * Last resume value, written by resumeOuter before collectLambda is re-entered; it starts as
     * success(null).
     */
    internal var result: Result<Any?> = Result.success(null)
    internal var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? =
        dispatch(arrayOf<Any?>(this, result), -986336935, 986336935, System.identityHashCode(this))

    companion object {
        // Companion fields are static, so all instances share and update this one pair of counters
        // on each resume.
        private var counterSeed = 1
        private var counterState = 0

        // key, keyCheck and salt are ignored, and args always go to resumeOuter, which reads the
        // continuation at index 0 and the result at index 1.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyCheck: Int, salt: Int): Any? {
            return resumeOuter(args)
        }

        @Suppress("UNCHECKED_CAST")
        private fun resumeOuter(args: Array<Any?>): Any? {
            val outerArgs = arrayOfNulls<Any>(3)
            val continuation = args[0] as CollectContinuation
            val result = args[1]
            val seed = counterSeed
            val t1 = seed and 0x39
            val t2 = (seed or 0x39) and t1.inv()
            val t3 = t1 shl 1
            // Equals (counterSeed + 0x39) % 128, since seed xor 0x39 plus the shifted common bits
            // is their sum: a seed of 1 gives 58.
            counterState = (((t2 or t3) shl 1) - (t2 xor t3)) % 128
            continuation.result = result as Result<Any?>
            // Sets the sign bit of the label.
            val label = continuation.label
            val t4 = (0x7fffffff and label) or (label.inv() and 0x80000000.toInt())
            val t5 = label and 0x80000000.toInt()
            // Kotlin suspend state machines read this bit to reuse a passed continuation on resume
            // instead of wrapping it in a new one.
            continuation.label = (t5 and t4) or (t4 xor t5)
            val outer = continuation.outer
            outerArgs[0] = outer
            outerArgs[1] = null
            outerArgs[2] = continuation
            // Re-enters collectLambda through its compiled form (scope, owner, continuation).
            val outcome = (kotlinx.coroutines.CoroutineScope::collectLambda as (Any?, Any?, Continuation<Any?>) -> Any?)(outerArgs[1], outer, continuation)
            val state = counterState
            val t7 = state and 7
            val t8 = (state xor 7) or t7
            val t9 = (t7 and t8) + (t8 or t7)
            // Equals (counterState + 7) % 128, because state and 7 plus state or 7 is state + 7: a
            // state of 58 gives 65.
            counterSeed = t9 % 128
            if (t9 % 2 == 0) {
                throw NullPointerException()
            }
            return outcome
        }
    }
}
