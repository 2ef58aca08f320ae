/*
 * Turns an exception passed to invoke or onError into an onError call on the owning
 * SocketSession's SessionView.Callback, wrapped in a ContextFailureException together with the
 * session's context. Both entry points hand an (instance, argument) array to the companion
 * dispatch, which compares a key built from its three ints with one and sends any mismatch to
 * failGuard. failGuard casts the argument to Exception and re-enters dispatch with onError's key
 * pair. Companion counters are stepped on each pass.
 */
package com.jallelor.sdk.core.report

import android.support.v4.media.session.SharedOutlines
import com.jallelor.sdk.api.exception.ContextFailureException
import kotlin.jvm.internal.Lambda

internal class ErrorReportLambda(
    private val owner: SocketSession
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf(this, p1), 1573231807, -1573231807, System.identityHashCode(this))
    }

    fun onError(e: Exception) {
        dispatch(arrayOf(this, e), 1438958193, -1438958192, System.identityHashCode(this))
    }

    companion object {
        // Counters stepped on every call; their parity is checked along the way
        private var flowCounter = 1
        /**
         * Because they live in the companion, both counters are shared by all ErrorReportLambda
         * instances.
         */
        private var guardCounter = 0

        // Runs failGuard unless the key built from i, i1 and i2 equals one; then reports the error to the listener
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i1.inv()
            if (((i or i4) * 948 +
                        ((i2.inv() or (i3 or i4)).inv() * -948 +
                                (((i4 or i2).inv() or i3) * -948 + (i1 * 949 + i * -947)))) != 1) {
                return failGuard(args)
            }
            val ownerArgs = arrayOfNulls<Any>(1)
            val lambda = args[0] as ErrorReportLambda
            val e = args[1] as Exception
            // The listener is fetched with the same key pair AckReceivedLambda uses to get the
            // SessionView.Callback.
            ownerArgs[0] = lambda.owner
            (SocketSession.dispatch(ownerArgs, 1364572899, -1364572888, System.identityHashCode(lambda.owner)) as SessionView.Callback)
                .onError(ContextFailureException(SocketSession.accessContext(lambda.owner), e))
            val i5 = flowCounter
            val i6 = i5 and 0x1f
            // guardCounter changes only after onError returns, so an exception thrown by the
            // listener leaves it as it was.
            guardCounter = SharedOutlines.differenceModulo(i6, (-(-((i5 xor 0x1f) or i6))).inv(), 1, 128)
            return null
        }

        // Adapts the invoke argument and calls back into the error branch
        @JvmStatic
        private fun failGuard(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(2)
            val lambda = args[0] as ErrorReportLambda
            forwarded[0] = lambda
            val arg = args[1]
            val i = guardCounter
            // Xor plus the shifted and is plain addition, so i1 is guardCounter + 0x79; from
            // guardCounter 0 this gives 121, an odd value.
            val i1 = (i xor 0x79) + ((i and 0x79) shl 1)
            flowCounter = i1 % 128
            val i2 = i1 % 2
            forwarded[1] = arg as Exception
            val identityHashCode = System.identityHashCode(lambda)
            if (i2 == 0) {
                dispatch(forwarded, 1438958193, -1438958192, identityHashCode)
                throw NullPointerException()
            }
            dispatch(forwarded, 1438958193, -1438958192, identityHashCode)
            val unit = Unit
            val i3 = guardCounter
            val i4 = i3 and 0x25
            val i5 = i3 or 0x25
            // i4 and i5 is i4, and i5 or i4 is i5, so i6 reduces to i3 + 0x25; with i3 at 0 it is
            // 37.
            val i6 = (i4 and i5) + (i5 or i4)
            flowCounter = i6 % 128
            if (i6 % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }
    }
}
