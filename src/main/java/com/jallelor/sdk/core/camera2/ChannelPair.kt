/*
 * Implements FrameProvider over two ElapsedTimer values and one TimedFlag. Each getter calls the
 * static dispatch with its receiver, two fixed keys and its identity hash instead of reading a
 * field. dispatch folds those integers into a selector and passes the receiver to one of three
 * private accessors. Each accessor also moves the companion's two counters mod 128 and checks the
 * parity of the new value before it returns. So a call's result depends on counter values left by
 * earlier calls on any ChannelPair.
 */
package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.FrameProvider
import com.jallelor.sdk.core.checkpoint.ElapsedTimer
import com.jallelor.sdk.core.checkpoint.TimedFlag

class ChannelPair(

    private val leftChannel: ElapsedTimer,

    private val rightChannel: ElapsedTimer,

    private val pairBuffer: TimedFlag,

) : FrameProvider {

    override fun getWidthSpec(): ElapsedTimer =
        dispatch(arrayOf<Any?>(this), -177148815, 177148815, System.identityHashCode(this)) as ElapsedTimer

    override fun getHeightSpec(): ElapsedTimer =
        dispatch(arrayOf<Any?>(this), 1282493162, -1282493160, System.identityHashCode(this)) as ElapsedTimer

    override fun getSource(): TimedFlag =
        dispatch(arrayOf<Any?>(this), 170424805, -170424804, System.identityHashCode(this)) as TimedFlag

    companion object {
        /**
         * Shared by every ChannelPair instance; each accessor reads one of these counters and
         * writes the other, so calls made in sequence chain their values.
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
            // Each term mixes the keys and hash with or and inv, then scales the result by ±627 or
            // 628. Only a sum of 1 or 2 picks a named accessor; every other value, zero and
            // negatives included, falls to getLeftChannel.
            val sequence = ((first or hash).inv() or (second or hash.inv()).inv()) * 627 +
                    (((second.inv() or hash).inv() or first) * -627 + ((second or hash or first.inv()) * -627 + (second * 628 + first * 628)))
            return when (sequence) {
                1 -> getPairBuffer(args)
                2 -> getRightChannel(args)
                else -> getLeftChannel(args)
            }
        }

        private fun getLeftChannel(args: Array<Any?>): Any? {
            val dataCap = args[0] as ChannelPair
            val seqZero = scratch
            dispatchState = (seqZero + 111) % 128
            val argFold = dataCap.leftChannel
            // The or/xor pair works out to seqZero + 0x7b. With scratch at 0 this gives 123, which
            // is odd, so leftChannel is returned and dispatchState ends at 123.
            val next = ((seqZero or 0x7b) shl 1) - ((seqZero.inv() and 0x7b) or (seqZero and 0x7b.inv()))
            dispatchState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return argFold
        }

        private fun getRightChannel(args: Array<Any?>): Any? {
            val holder = args[0] as ChannelPair
            val state = dispatchState
            scratch = (((state or 0x7b) shl 1) - (state xor 0x7b)) % 128
            val x = holder.rightChannel
            // Starting from dispatchState 1, c is 80, so scratch becomes 80 and the even value
            // lets rightChannel through.
            val c = state + 79
            scratch = c % 128
            if (c % 2 != 0) {
                throw NullPointerException()
            }
            return x
        }

        private fun getPairBuffer(args: Array<Any?>): Any? {
            val holder = args[0] as ChannelPair
            val state = dispatchState
            val common = state and 0x57
            val rest = (state or 0x57) and common.inv()
            val doubled = -(-(common shl 1))
            // rest is state xor 0x57 and doubled is twice their shared bits, so sum equals state +
            // 0x57; with dispatchState 1 it is 88.
            val sum = ((rest or doubled) shl 1) - (rest xor doubled)
            scratch = sum % 128
            val parity = sum % 2
            val z = holder.pairBuffer
            if (parity != 0) {
                throw NullPointerException()
            }
            return z
        }
    }
}
