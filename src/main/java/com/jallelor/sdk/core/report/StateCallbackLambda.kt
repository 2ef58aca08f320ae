/*
 * A single shared INSTANCE receives a Content.Binding through invoke or notifyAck and passes it,
 * paired with itself, to the companion dispatch. When the key built from dispatch's three ints is
 * not one, failGuard casts the argument, fetches a tag from SocketSession, uses neither, and
 * returns null. Otherwise dispatch casts the argument, re-enters itself with notifyAck's key pair
 * and returns Unit. Companion counters are stepped on each pass.
 */
package com.jallelor.sdk.core.report

import com.jallelor.sdk.core.events2.Content
import kotlin.jvm.internal.Lambda

internal class StateCallbackLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf(this, p1), 1415628867, -1415628866, System.identityHashCode(this))
    }

    fun notifyAck(binding: Content.Binding) {
        dispatch(arrayOf(this, binding), 1766173220, -1766173220, System.identityHashCode(this))
    }

    companion object {
        // Counters stepped on every call; their parity is checked along the way
        private var guardCounter = 0
        private var flowCounter = 1

        @JvmField
        val INSTANCE = StateCallbackLambda()

        /**
         * Property initializers run first, so INSTANCE already exists here. Starting from
         * guardCounter 0, i1 is 0 + 0x47 = 71, which is odd, so initialization completes with
         * flowCounter at 71.
         */
        init {
            val i = guardCounter
            val i1 = ((i or 0x47) shl 1) - (i xor 0x47)
            flowCounter = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Runs failGuard unless the key built from i, i1 and i2 equals one; then adapts the argument and calls back in
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i1.inv()
            val i5 = i2.inv()
            val i6 = (i2 or i).inv()
            if ((((i or i4).inv() or (i3 or i5).inv() or i6) * 520 +
                        (((i4 or i5).inv() or i6) * -1040 +
                                (((i1 or i2).inv() or (i3 or i4 or i5).inv()) * 520 + (i1 * 521 + i * -519)))) != 1) {
                return failGuard(args)
            }
            val forwarded = arrayOfNulls<Any>(2)
            val lambda = args[0] as StateCallbackLambda
            forwarded[0] = lambda
            val arg = args[1]
            val i7 = guardCounter
            val i8 = i7 and 0x3f
            // The expression equals guardCounter + 0x3f, since i8 plus the xor-or-and term is the
            // and plus the or.
            flowCounter = (i8 + ((i7 xor 0x3f) or i8)) % 128
            forwarded[1] = arg as Content.Binding
            dispatch(forwarded, 1766173220, -1766173220, System.identityHashCode(lambda))
            val unit = Unit
            flowCounter = (guardCounter + 65) % 128
            return unit
        }

        @JvmStatic
        private fun failGuard(args: Array<Any?>): Any? {
            val lambda = args[0] as StateCallbackLambda
            val binding = args[1] as Content.Binding
            val i = flowCounter
            // This is flowCounter + 0x65 mod 128; from flowCounter 71 it yields 44.
            guardCounter = ((i and 0x65) + (i or 0x65)) % 128
            // The tag is fetched but not used further
            val tag = SocketSession.dispatch(arrayOfNulls<Any>(0), 256626938, -256626916, System.currentTimeMillis().toInt()) as String
            val i1 = flowCounter
            val i2 = i1 and 1
            val i3 = -(-((i1 xor 1) or i2))
            // i3 is i1 or 1, so i4 works out to i1 + 1, and an even flowCounter gives an odd i4.
            val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
            guardCounter = i4 % 128
            if (i4 % 2 != 0) {
                val i5 = 78 / 0
            }
            return null
        }
    }
}
