/*
 * Implements CameraConfig over a state flow of Measurement and a ToggleFlag. Both getters call
 * dispatch with fixed keys and the receiver's identity hash. dispatch turns these into a selector:
 * a value of 1 reads routeScope, and any other value reads routeConfig. Both accessors update
 * companion counters shared by all RouteHolder instances, and whether a call returns depends on
 * the parity of the value it computes.
 */
package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.CameraConfig
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.MutableStateFlow

class RouteHolder(

    private val routeScope: MutableStateFlow<Measurement>,

    private val routeConfig: ToggleFlag,

    ) : CameraConfig {

    override fun getKey(): MutableStateFlow<Measurement> =
        dispatch(arrayOf<Any?>(this), -921922076, 921922077, System.identityHashCode(this)) as MutableStateFlow<Measurement>

    override fun getFormat(): ToggleFlag =
        dispatch(arrayOf<Any?>(this), 935209061, -935209061, System.identityHashCode(this)) as ToggleFlag

    @Suppress("unused")
    companion object {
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
            val notFirst = first.inv()
            val notHash = hash.inv()
            val onlySecond = (notFirst or second).inv()
            // The and, or and inv terms of the keys and hash are weighted by ±397, -396 and 398.
            // Only an exact 1 selects getRouteScope.
            val sequence = ((first or second.inv()).inv() or (hash or onlySecond)) * 397 +
                    (onlySecond * -397 + (((notHash or second).inv() or ((notFirst or notHash).inv() or onlySecond)) * -397 + (second * -396 + first * 398)))
            return when (sequence) {
                1 -> getRouteScope(args)
                else -> getRouteConfig(args)
            }
        }

        private fun getRouteConfig(args: Array<Any?>): Any? {
            val holder = args[0] as RouteHolder
            val state = scratch
            // sum equals state + 0x49. From scratch 0 it is 73, which is odd, so the accessor gets
            // past the parity check.
            val sum = (state xor 0x49) + ((state and 0x49) shl 1)
            val reduced = sum % 128
            dispatchState = reduced
            val parity = sum % 2
            val x2 = holder.routeConfig
            if (parity == 0) {
                throw NullPointerException()
            }
            val common = reduced and 0x4f
            val doubled = ((reduced xor 0x4f) or common) shl 1
            val negated = -((reduced or 0x4f) and common.inv())
            // doubled plus negated works out to reduced + 0x4f, so the 73 above leaves scratch at
            // 152 % 128 = 24.
            scratch = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            return x2
        }

        /**
         * Reads scratch but writes only dispatchState, so repeated calls here see the same
         * starting value.
         */
        private fun getRouteScope(args: Array<Any?>): Any? {
            val holder = args[0] as RouteHolder
            val a = scratch
            dispatchState = ((a xor 0x5f) + ((a and 0x5f) shl 1)) % 128
            val b = holder.routeScope
            val common = a and 0x21
            val merged = a or 0x21
            // The xor of the and/or pair plus twice their overlap adds the two, so sum equals a +
            // 0x21. Scratch 0 gives 33, which is odd, so routeScope is returned.
            val sum = (common xor merged) + ((merged and common) shl 1)
            dispatchState = sum % 128
            if (sum % 2 == 0) {
                21 / 0
            }
            return b
        }
    }
}
