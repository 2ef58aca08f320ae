package com.jallelor.sdk.core.report

import android.support.v4.media.session.SharedOutlines
import com.jallelor.sdk.core.counters.StreamSession
import com.jallelor.sdk.core.events2.Content
import kotlin.jvm.internal.Lambda

internal class AckReceivedLambda(
    private val owner: SocketSession,
    private val retry: Boolean
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf(this, p1), 479508545, -479508544, System.identityHashCode(this))
    }

    fun onAck(binding: Content.Binding) {
        dispatch(arrayOf(this, binding), -276755893, 276755893, System.identityHashCode(this))
    }

    /**
     * Counters here are shared by every instance of this class.
     */
    companion object {
        // Counters stepped on every call; their parity is checked along the way
        private var flowCounter = 1
        private var guardCounter = 0

        // Runs failGuard unless the key built from i, i1 and i2 equals one; then adapts the argument and calls back in
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i1.inv()
            val i5 = i2.inv()
            if ((((i or i1).inv() or ((i5 or i).inv() or (i3 or i4).inv())) * 184 +
                        ((i or i4 or i5) * 184 + ((i1 or i3) * -368 + (i1 * 185 + i * -183)))) != 1) {
                return failGuard(args)
            }
            val forwarded = arrayOfNulls<Any>(2)
            val lambda = args[0] as AckReceivedLambda
            forwarded[0] = lambda
            val arg = args[1]
            val i6 = guardCounter
            val i7 = i6 and 0x7b
            val i8 = -(-((i6 xor 0x7b) or i7))
            // i7 + i8 equals guardCounter + 123, reduced into 0..127.
            flowCounter = ((i7 xor i8) + ((i8 and i7) shl 1)) % 128
            // An argument from invoke that is not a Binding fails here with ClassCastException.
            forwarded[1] = arg as Content.Binding
            dispatch(forwarded, -276755893, 276755893, System.identityHashCode(lambda))
            val unit = Unit
            val i9 = guardCounter
            flowCounter = SharedOutlines.differenceModulo((i9 and 0x7b.inv()) or (i9.inv() and 0x7b), ((i9 and 0x7b) shl 1).inv(), 1, 128)
            return unit
        }

        // Handles an ack: steps the stream session, reports progress and, if asked, signals the listener
        @JvmStatic
        private fun failGuard(args: Array<Any?>): Any? {
            val progressArgs = arrayOfNulls<Any>(1)
            val listenerArgs = arrayOfNulls<Any>(1)
            val streamArgs = arrayOfNulls<Any>(1)
            val ownerArgs = arrayOfNulls<Any>(1)
            val lambda = args[0] as AckReceivedLambda
            val bindingArgs = arrayOfNulls<Any>(1)
            val binding = args[1] as Content.Binding
            bindingArgs[0] = binding
            // From guardCounter 0 this sets flowCounter to 11.
            flowCounter = (guardCounter + 11) % 128
            // The tag and message are built but not used further
            val tag = SocketSession.dispatch(arrayOfNulls<Any>(0), 256626938, -256626916, System.currentTimeMillis().toInt()) as String
            "Ack received: " + (Content.Binding.dispatch(bindingArgs, 799062271, -799062271, System.identityHashCode(binding)) as Int)
            ownerArgs[0] = lambda.owner
            streamArgs[0] = SocketSession.dispatch(ownerArgs, 1117803919, -1117803900, System.currentTimeMillis().toInt()) as StreamSession
            StreamSession.dispatch(streamArgs, 1517943981, -1517943971, System.identityHashCode(streamArgs[0]))
            listenerArgs[0] = lambda.owner
            val listener = SocketSession.dispatch(listenerArgs, 1364572899, -1364572888, System.identityHashCode(lambda.owner)) as SessionView.Callback
            progressArgs[0] = lambda.owner
            listener.onProgress(SocketSession.dispatch(progressArgs, -759699017, 759699024, System.identityHashCode(lambda.owner)) as Double)
            // The listener gets onPaused only when retry is set. Otherwise the call ends after
            // onProgress.
            if (lambda.retry) {
                val i = flowCounter
                val i1 = i and 0x31
                val i2 = (i or 0x31) and i1.inv()
                val i3 = i1 shl 1
                // i2 + i3 equals i + 49, since i xor 0x31 plus twice i and 0x31 is i + 0x31. With
                // flowCounter 11 this gives 60, which is even, so the branch that throws is
                // skipped.
                val i4 = ((i2 or i3) shl 1) - (i2 xor i3)
                guardCounter = i4 % 128
                // Both branches call onPaused first, so the listener is told even when the
                // NullPointerException follows.
                if (i4 % 2 != 0) {
                    val finishArgs = arrayOfNulls<Any>(1)
                    finishArgs[0] = lambda.owner
                    (SocketSession.dispatch(finishArgs, 1364572899, -1364572888, System.identityHashCode(lambda.owner)) as SessionView.Callback).onPaused()
                    throw NullPointerException()
                }
                val finishArgs = arrayOfNulls<Any>(1)
                finishArgs[0] = lambda.owner
                (SocketSession.dispatch(finishArgs, 1364572899, -1364572888, System.identityHashCode(lambda.owner)) as SessionView.Callback).onPaused()
                val i5 = guardCounter
                // Equals guardCounter + 123. Continuing the example, 60 becomes 55.
                flowCounter = (((i5 or 0x7b) shl 1) - (i5 xor 0x7b)) % 128
            }
            val i = flowCounter
            // Equals flowCounter + 83. 55 gives 138, which is even, so nothing is thrown. Without
            // retry, 11 gives 94, also even.
            val i1 = (i and 0x53) + (i or 0x53)
            guardCounter = i1 % 128
            // This throw comes only after onProgress, and onPaused when retry is set, have
            // already reached the listener.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
