/*
 * Turns a progress value into a path segment for the host view and then invalidates the host. The
 * class can be used as a one-argument function: invoke and onProgressChanged both end in
 * applyProgress, invoke by re-entering dispatch with the keys onProgressChanged uses.
 * applyProgress asks the host for a PathShape, takes the segment at the given progress and passes
 * host and segment back to AnimatedView.dispatch.
 */
package com.jallelor.sdk.core.animation

import android.graphics.Path
import kotlin.jvm.internal.Lambda

internal class ProgressInvalidator(
    private val host: AnimatedView
) : Lambda<Unit>(1), (Float) -> Unit {

    fun onProgressChanged(progress: Float) {
        dispatch(arrayOf<Any?>(this, progress), -821357817, 821357818, System.identityHashCode(this))
    }

    override fun invoke(progress: Float) {
        // The keys sum to 0, so dispatch forwards the call and re-dispatches with keys summing to
        // 1 (-821357817 + 821357818).
        dispatch(arrayOf<Any?>(this, progress), -122674609, 122674609, System.identityHashCode(this))
    }

    companion object {
        /**
         * Routes a call by the sum of [key] and [offset]: a sum of 1 applies the progress to the
         * host's path, any other sum forwards the boxed progress and yields [Unit].
         */
        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            key: Int,
            offset: Int,
            salt: Int
        ): Any? {
            if (key + offset != 1) {
                val invalidator = args[0] as ProgressInvalidator
                // Reading through Number accepts a boxed Float or any other numeric type; a null
                // or non-numeric value throws.
                val progress = (args[1] as Number).toFloat()
                dispatch(
                    arrayOf<Any?>(invalidator, progress),
                    -821357817,
                    821357818,
                    System.identityHashCode(invalidator)
                )
                return Unit
            }
            return applyProgress(args)
        }

        private fun applyProgress(args: Array<Any?>): Any? {
            val invalidator = args[0] as ProgressInvalidator
            val progress = (args[1] as Number).toFloat()
            val host = invalidator.host
            // If the host yields no PathShape, path below becomes null and that null is still
            // passed to the host.
            val provider = AnimatedView.dispatch(
                arrayOf<Any?>(invalidator.host),
                1123521584,
                -1123521574,
                System.currentTimeMillis().toInt()
            ) as PathShape?
            val path = provider?.getSegment(progress)
            AnimatedView.dispatch(
                arrayOf<Any?>(host, path),
                165239855,
                -165239829,
                System.currentTimeMillis().toInt()
            )
            // Invalidation comes only after the new segment has been passed to the host.
            invalidator.host.invalidate()
            return null
        }
    }
}
