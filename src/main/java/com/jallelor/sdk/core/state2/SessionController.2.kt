package com.jallelor.sdk.core.state2

import android.content.Context
import android.support.v4.media.session.a_2
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.core.cache.CaptureResult
import com.jallelor.sdk.core.cache.ResultMapper
import com.jallelor.sdk.core.cache.SessionCache
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.CaptureController
import com.jallelor.sdk.core.state.ConnectionHandler
import com.jallelor.sdk.core.state.ProcessingController
import com.jallelor.sdk.core.state.ResultSink
import com.jallelor.sdk.core.state.SessionState
import com.jallelor.sdk.core.state.Update
import com.jallelor.sdk.core.util.ArrayInvoker
import com.jallelor.sdk.core.util.BaseController
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.error2.K_2
import app.coroutines3.J0_2
import app.coroutines3.L_2
import w8.k_2

/**
 * Holds the session's collaborators. Its behaviour is reached through the static dispatch below,
 * which always receives the controller as args[0].
 */
class SessionController(
    private val context: Context,
    private val sessionState: SessionState,
    private val captureController: CaptureController,
    private val connectionHandler: ConnectionHandler,
    private val sessionCache: SessionCache,
    private val processingController: ProcessingController,
    private val resultSink: ResultSink,
    private val events: k_2
) : BaseController(), Abortable {
    /**
     * The counters are not thread-confined. No case's returned value reads them.
     */
    companion object {
        // Opaque counters updated alongside every dispatched call.
        private var primaryCounter: Int = 1

        /**
         * Every write takes % 128. Kotlin's remainder keeps the dividend's sign, so both counters
         * stay within -127..127.
         */
        private var secondaryCounter: Int = 0

        // Routes to the member selected by selector + selectorOffset.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, selectorOffset: Int, noise: Int): Any? {
            // Each case casts args by position, so a wrong type or a short array throws
            // ClassCastException or ArrayIndexOutOfBoundsException before any counter changes.
            val notSelector = selector.inv()
            val notOffset = selectorOffset.inv()
            // The case label comes from fixed selector and offset pairs chosen by the caller. A
            // label with no case here falls through to handleDefault.
            return when ((selector or notOffset).inv() * 69
                    + (((selectorOffset or noise).inv() or ((notSelector or noise).inv() or (notSelector or selectorOffset).inv())) * -69
                    + (((notSelector or notOffset or noise).inv() or (selector or selectorOffset or noise).inv()) * 69
                    + (selectorOffset * -68 + selector * 70)))) {
                1 -> handleCase1(args)
                2 -> handleCase2(args)
                // Forwards the controller, the Capability and the continuation unchanged. A
                // suspension marker from the inner call is returned as is.
                3 -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as Capability
                    forwarded[2] = args[2] as Continuation<*>
                    val current = primaryCounter
                    // (a and b) + (a or b) equals a + b, so from 1 this gives 75.
                    val sum = (current and 0x4a) + (current or 0x4a)
                    secondaryCounter = (sum.inv() + (sum shl 1)) % 128
                    val result = dispatch(forwarded, 41711161, -41711125, System.identityHashCode(controller))
                    val shadow = secondaryCounter
                    val common = shadow and 0x5f
                    val merged = (shadow xor 0x5f) or common
                    primaryCounter = (((common or merged) shl 1) - (merged xor common)) % 128
                    result
                }
                // Runs a suspending body directly on the caller's thread. The result is
                // COROUTINE_SUSPENDED if the body suspends, otherwise Unit.
                4 -> {
                    val controller = args[0] as SessionController
                    val finish = args[1] as Action.Finish
                    @Suppress("UNCHECKED_CAST")
                    val continuation = args[2] as Continuation<Any?>
                    val current = primaryCounter
                    val inverted = current.inv()
                    secondaryCounter = (((0x59 and inverted) or (current and 0x59.inv())) + ((current and 0x59) shl 1)) % 128
                    val shadow = secondaryCounter
                    primaryCounter = a_2.x((shadow or 0x13) shl 1,
                            (-((shadow.inv() and 0x13) or (shadow and 0x13.inv()))).inv(), 1, 128)
                    val body: suspend () -> Any? = {
                        suspendCoroutineUninterceptedOrReturn<Any?> {
                            val outcome = dispatch(arrayOf<Any?>(controller), -894967869, 894967892,
                                    System.identityHashCode(controller))
                            if (outcome === COROUTINE_SUSPENDED) {
                                secondaryCounter = (primaryCounter + 111) % 128
                            }
                            outcome
                        }
                        dispatch(arrayOf<Any?>(controller,
                                Action.Submit(Action.Finish.dispatch(arrayOf<Any?>(finish),
                                        470728616, -470728613, System.identityHashCode(finish)) as CaptureResult)),
                                265593592, -265593582, System.identityHashCode(controller))
                        val latest = secondaryCounter
                        primaryCounter = a_2.x(((latest xor 0x5d) or (latest and 0x5d)) shl 1,
                                (-((latest.inv() and 0x5d) or (latest and 0x5d.inv()))).inv(), 1, 128)
                        Unit
                    }
                    // The body starts without interception, so no dispatcher switch happens before
                    // the first step.
                    body.startCoroutineUninterceptedOrReturn(continuation)
                }
                5 -> handleCase5(args)
                // Returns the session cache. Only the counters change.
                6 -> {
                    val controller = args[0] as SessionController
                    val current = primaryCounter
                    // This is current + 0x35: from 1, (1 xor 53) = 52 plus (1 and 53) shl 1 = 2
                    // gives 54.
                    val next = ((current xor 0x35) + ((current and 0x35) shl 1)) % 128
                    secondaryCounter = next
                    val cache = controller.sessionCache
                    val flipped = next xor 0x23
                    val carry = -(-((next and 0x23) shl 1))
                    primaryCounter = ((flipped xor carry) + ((flipped and carry) shl 1)) % 128
                    cache
                }
                7 -> handleCase7(args)
                // Forwards the Signal to another entry and always returns null.
                8 -> {
                    val forwarded = arrayOfNulls<Any>(2)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as Signal
                    // From the initial secondaryCounter of 0 this gives 89.
                    primaryCounter = (secondaryCounter + 89) % 128
                    dispatch(forwarded, 1452299428, -1452299410, System.identityHashCode(controller))
                    val current = primaryCounter
                    val common = current and 0x6b
                    secondaryCounter = a_2.x(common, ((current xor 0x6b) or common).inv(), 1, 128)
                    null
                }
                9 -> handleCase9(args)
                10 -> handleCase10(args)
                11 -> handleCase11(args)
                12 -> handleCase12(args)
                13 -> handleCase13(args)
                14 -> handleCase14(args)
                15 -> handleCase15(args)
                // Returns the events channel without emitting anything.
                16 -> {
                    val controller = args[0] as SessionController
                    val current = primaryCounter
                    val common = current and 0x79
                    val next = ((((current xor 0x79) or common) shl 1) - ((current or 0x79) and common.inv())) % 128
                    secondaryCounter = next
                    val channel = controller.events
                    primaryCounter = ((next and 0x21) + (next or 0x21)) % 128
                    channel
                }
                17 -> handleCase17(args)
                18 -> handleCase18(args)
                // The ArrayInvoker result must be a String. If it is not, the cast throws and the
                // Cancel signal is never emitted.
                19 -> {
                    val forwarded = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    ArrayInvoker.dispatch(forwarded, -1006409602, 1006409602,
                            System.currentTimeMillis().toInt()) as String
                    // The cancel is attributed to INTEGRATION, not to the user.
                    controller.events.c(Signal.Cancel(Initiator.INTEGRATION))
                    val current = primaryCounter
                    val common = current and 0x75
                    val merged = -(-(current or 0x75))
                    secondaryCounter = ((common xor merged) + ((merged and common) shl 1)) % 128
                    null
                }
                // Same forwarding shape as case 3, but with Action.Finish in place of Capability.
                20 -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as Action.Finish
                    forwarded[2] = args[2] as Continuation<*>
                    val current = primaryCounter
                    val flipped = current xor 0x55
                    val carry = (current and 0x55) shl 1
                    secondaryCounter = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
                    val result = dispatch(forwarded, 827957955, -827957951, System.identityHashCode(controller))
                    secondaryCounter = (primaryCounter + 77) % 128
                    result
                }
                21 -> handleCase21(args)
                22 -> handleCase22(args)
                23 -> handleCase23(args)
                // The returned job is passed back only when it is the suspension marker. Otherwise
                // the case yields Unit.
                24 -> {
                    val controller = args[0] as SessionController
                    val job: J0_2 = L_2.j(controller, null, { }, 3)
                    if ((job as Any) === COROUTINE_SUSPENDED) {
                        val shadow = secondaryCounter
                        val common = shadow and 0x71
                        val merged = (shadow xor 0x71) or common
                        primaryCounter = ((common xor merged) + ((merged and common) shl 1)) % 128
                        return job
                    }
                    val current = primaryCounter
                    val common = current and 7
                    secondaryCounter = a_2.x(common, (-(-((current xor 7) or common))).inv(), 1, 128)
                    Unit
                }
                25 -> handleCase25(args)
                26 -> handleCase26(args)
                27 -> handleCase27(args)
                28 -> handleCase28(args)
                // Returns the Android Context held by the controller.
                29 -> {
                    val controller = args[0] as SessionController
                    val shadow = secondaryCounter
                    val common = shadow and 0x75
                    val merged = ((shadow xor 0x75) or common) shl 1
                    val negated = -(common.inv() and (shadow or 0x75))
                    primaryCounter = ((merged xor negated) + ((merged and negated) shl 1)) % 128
                    val context = controller.context
                    primaryCounter = (shadow + 101) % 128
                    context
                }
                // Stores any value, null included, and returns null.
                30 -> {
                    val controller = args[0] as SessionController
                    val value = args[1]
                    val current = primaryCounter
                    secondaryCounter = (current + 1) % 128
                    controller.storedValue = value
                    // This is current + 0x33: from 1 it gives 52. It replaces the value written
                    // two lines above.
                    secondaryCounter = ((current xor 0x33) + ((current and 0x33) shl 1)) % 128
                    null
                }
                31 -> handleCase31(args)
                // Runs the forwarded step first, then tears down in this order: capture,
                // connection, state, processing.
                32 -> {
                    val forwarded = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    primaryCounter = (secondaryCounter + 15) % 128
                    dispatch(forwarded, 2129256617, -2129256608, System.identityHashCode(controller))
                    controller.captureController.stop()
                    controller.connectionHandler.close()
                    controller.sessionState.clear()
                    controller.processingController.stop()
                    primaryCounter = (secondaryCounter + 121) % 128
                    null
                }
                33 -> handleCase33(args)
                34 -> handleCase34(args)
                35 -> handleCase35(args)
                36 -> handleCase36(args)
                // Failure path for an uncaught coroutine exception. Listeners get Update.Failed
                // before any teardown runs.
                37 -> {
                    val forwarded = arrayOfNulls<Any>(1)
                    val stopArgs = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    val context = args[1] as CoroutineContext
                    val error = args[2] as Throwable
                    val state = controller.sessionState
                    stopArgs[0] = controller
                    state.updates().c(Update.Failed)
                    // Uses the same selector pair as the first step of case 32.
                    dispatch(stopArgs, 2129256617, -2129256608, System.identityHashCode(controller))
                    // The base handler runs before the failure result is published.
                    controller.superHandleCoroutineException(context, error)
                    val sink = controller.resultSink
                    // The failure carries both the Context and the original Throwable.
                    forwarded[0] = Outcome.Failure(ContextFailureException(controller.context, error))
                    // The mapped result must be a K_2, or the cast throws and nothing is
                    // published.
                    sink.publish(ResultMapper.dispatch(forwarded, -106194156, 106194167,
                            System.currentTimeMillis().toInt()) as K_2)
                    val current = primaryCounter
                    val common = current and 0x65
                    val flipped = (current or 0x65) and common.inv()
                    val carry = common shl 1
                    secondaryCounter = (((flipped or carry) shl 1) - (flipped xor carry)) % 128
                    null
                }
                else -> handleDefault(args)
            }
        }
    }

    /**
     * Written only through case 30 of dispatch.
     */
    private var storedValue: Any? = null
}
