/*
 * Implements DetectorSpec by routing getDetails through dispatch. dispatch returns the receiver's
 * flowHolder on every call and, on the way, only updates the companion counters that all
 * FlowSource instances share.
 */
package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.DetectorSpec
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData
import com.jallelor.sdk.core.checkpoint.ValueHolder

class FlowSource(

    private val flowHolder: ValueHolder<HoldCheckpointData>,

) : DetectorSpec {

    @Suppress("UNCHECKED_CAST")
    override fun getDetails(): ValueHolder<HoldCheckpointData> =
        dispatch(arrayOf<Any?>(this), -1272183496, 1272183496, System.identityHashCode(this)) as ValueHolder<HoldCheckpointData>

    companion object {
        private var dispatchState: Int = 1
        private var scratch: Int = 0

        /**
         * Returns the held value of the receiver in args; the keys and hash are not used.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            val a = args[0] as FlowSource
            val c = scratch
            dispatchState = (c + 61) % 128
            val b = a.flowHolder
            val flipped = c xor 0x19
            val doubled = ((c and 0x19) or flipped) shl 1
            val negated = -flipped
            // doubled plus negated equals c + 0x19. With scratch at 0, dispatchState goes to 61
            // and then to 25; scratch itself is never written here.
            dispatchState = (((doubled or negated) shl 1) - (doubled xor negated)) % 128

            return b
        }
    }
}
