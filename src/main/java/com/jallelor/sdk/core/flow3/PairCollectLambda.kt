// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import android.support.v4.media.session.SharedOutlines
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.session2.SessionParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend lambda that pairs the session parameters with the camera parameters.
internal class PairCollectLambda(continuation: Continuation<Any?>?) :
    SuspendLambda(3, continuation),
    (SessionParams, CameraParams2, Continuation<Pair<SessionParams, CameraParams2>>) -> Any? {

    /**
     * Filled by createAndRun before the body first runs, then read back and cast when the body
     * builds its Pair.
     */
    private var cameraParams: Any? = null
    private var sessionParams: Any? = null
    private var label = 0

    /**
     * The array holds this lambda at index 0 and the two params and the continuation at indexes 1
     * to 3, which is the layout invokeTyped reads.
     */
    override fun invoke(
        sessionParams: SessionParams,
        cameraParams: CameraParams2,
        continuation: Continuation<Pair<SessionParams, CameraParams2>>
    ): Any? = dispatch(
        arrayOf<Any?>(this, sessionParams, cameraParams, continuation),
        180200900,
        -180200900,
        System.identityHashCode(this)
    )

    /**
     * Packs the lambda and then the Result, the layout the selector-2 branch of dispatch reads;
     * createAndRun uses this same key pair to start the body.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? =
        dispatch(arrayOf<Any?>(this, result), -1254521962, 1254521964, System.identityHashCode(this))

    companion object {
        private var counterSeed = 1
        private var counterState = 0

        // Chooses the member to run from key and keyCheck.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyCheck: Int, salt: Int): Any? {
            val notCheck = keyCheck.inv()
            val notSalt = salt.inv()
            val saltMix = notSalt or key
            val selector = saltMix.inv() * 886 +
                ((key or (keyCheck or notSalt).inv()) * -1772 +
                    (((key.inv() or notCheck).inv() or (notCheck or salt).inv() or (saltMix or keyCheck).inv()) * 886 +
                        (keyCheck * -885 + key * 1773)))
            if (selector != 1) {
                if (selector != 2) {
                    return invokeTyped(args)
                }
                val lambda = args[0] as PairCollectLambda
                val result = args[1]
                (result as Result<*>).getOrThrow()
                // The body never suspends: on its first run it returns the stored SessionParams
                // and CameraParams2 as a Pair.
                val pair = Pair(lambda.sessionParams as SessionParams, lambda.cameraParams as CameraParams2)
                val seed = counterSeed
                counterState = SharedOutlines.sumModulo(seed and 0x12, seed or 0x12, 1, 128)
                return pair
            }
            return createAndRun(args)
        }

        private fun invokeWith(
            sessionParams: SessionParams,
            cameraParams: CameraParams2,
            continuation: Continuation<Pair<SessionParams, CameraParams2>>
        ): Any? = dispatch(
            arrayOf<Any?>(sessionParams, cameraParams, continuation),
            -1406762477,
            1406762478,
            System.currentTimeMillis().toInt()
        )

        @Suppress("UNCHECKED_CAST")
        private fun createAndRun(args: Array<Any?>): Any? {
            // Expects session params, camera params and continuation at indexes 0 to 2, the order
            // invokeTyped packs.
            val sessionParams = args[0] as SessionParams
            val cameraParams = args[1] as CameraParams2
            val runArgs = arrayOfNulls<Any>(2)
            val continuation = args[2] as Continuation<Any?>
            // The caller's continuation becomes the completion of the new lambda, so the finished
            // Pair is handed back to that caller.
            val lambda = PairCollectLambda(continuation)
            lambda.sessionParams = sessionParams
            lambda.cameraParams = cameraParams
            runArgs[0] = lambda
            runArgs[1] = Result.success(Unit)
            // Starts the body at once with a success(Unit) resume value.
            val result = dispatch(runArgs, -1254521962, 1254521964, System.identityHashCode(lambda))
            val seed = counterSeed
            val t1 = seed or 0x1d
            val t2 = t1 shl 1
            val t3 = -((seed and 0x1d).inv() and t1)
            val t4 = (t2 and t3) + (t3 or t2)
            // Equals (counterSeed + 0x1d) % 128, since twice (seed or 0x1d) minus (seed xor 0x1d)
            // is seed + 0x1d: a seed of 1 gives 30.
            counterState = t4 % 128
            if (t4 % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        private fun invokeTyped(args: Array<Any?>): Any? {
            val typedArgs = arrayOfNulls<Any>(3)
            val sessionParams = args[1]
            val cameraParams = args[2]
            val continuation = args[3]
            // counterState becomes (counterSeed + 37) % 128: a seed of 1 gives 38.
            val next = counterSeed + 37
            counterState = next % 128
            val parity = next % 2
            // Drops the lambda from index 0 and repacks the params and the continuation in the
            // order createAndRun reads.
            typedArgs[0] = sessionParams as SessionParams
            typedArgs[1] = cameraParams as CameraParams2
            typedArgs[2] = continuation as Continuation<*>
            if (parity != 0) {
                dispatch(typedArgs, -1406762477, 1406762478, System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            return dispatch(typedArgs, -1406762477, 1406762478, System.currentTimeMillis().toInt())
        }
    }
}
