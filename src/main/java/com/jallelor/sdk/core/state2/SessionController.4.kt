package com.jallelor.sdk.core.state2

import android.support.v4.media.session.a_2
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.CommandResponse
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.util.ArrayInvoker
import com.jallelor.sdk.core.util.BaseController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.coroutines3.L_2
import w8.k_2

class SessionController(
    private val flowProvider: FlowProvider,
    private val displayInfo: DisplayInfo,
    private val stateChannel: k_2,
) : BaseController(), Abortable {

    /**
     * Each member packs this and its arguments into an array and routes them through dispatch,
     * passing this controller's identity hash as the last argument.
     */
    private fun onStateChanged(state: State) {
        dispatch(arrayOf<Any?>(this, state), 1452299428, -1452299410, System.identityHashCode(this))
    }

    private fun reportError(e: JalleLorException, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, e, continuation), -693756042, 693756042, System.identityHashCode(this))

    private fun resumeByToken(step: Step.ResumeByToken) {
        dispatch(arrayOf<Any?>(this, step), 265593592, -265593582, System.identityHashCode(this))
    }

    private fun complete(outcome: Outcome, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, outcome, continuation), -622386361, 622386383, System.identityHashCode(this))

    private fun resumeByValue(step: Step.ResumeByValue, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, step, continuation), 827957955, -827957951, System.identityHashCode(this))

    private fun handleResponse(response: CommandResponse, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, response, continuation), -793894515, 793894530, System.identityHashCode(this))

    private fun finish(outcome: Outcome, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, outcome, continuation), 418268492, -418268457, System.identityHashCode(this))

    private fun updateCapability(capability: Capability, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, capability, continuation), 41711161, -41711125, System.identityHashCode(this))

    private fun raiseError(e: JalleLorException, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, e, continuation), -1877145139, 1877145150, System.identityHashCode(this))

    companion object {
        /** Counters stepped by the branch checks woven through each member. */
        private var primaryCounter = 1
        private var secondaryCounter = 0

        // The companion variants take the controller explicitly and pass the current time,
        // truncated to Int, where members pass the identity hash.
        @JvmStatic
        fun reportErrorOf(controller: SessionController, e: JalleLorException, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, e, continuation), -1965388768, 1965388773,
                System.currentTimeMillis().toInt())

        @JvmStatic
        fun handleResponseOf(controller: SessionController, response: CommandResponse, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, response, continuation), 989209357, -989209356,
                System.currentTimeMillis().toInt())

        @JvmStatic
        fun raiseErrorOf(controller: SessionController, e: JalleLorException, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, e, continuation), -1405241369, 1405241376,
                System.currentTimeMillis().toInt())

        @JvmStatic
        fun completeOf(controller: SessionController, outcome: Outcome, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, outcome, continuation), -73226315, 73226327,
                System.currentTimeMillis().toInt())

        @JvmStatic
        fun onStateChangedOf(controller: SessionController, state: State) {
            dispatch(arrayOf<Any?>(controller, state), -789981614, 789981622, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun displayInfoOf(controller: SessionController): Any? =
            dispatch(arrayOf<Any?>(controller), -149901341, 149901358, System.currentTimeMillis().toInt())

        @JvmStatic
        fun updateCapabilityOf(controller: SessionController, capability: Capability, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, capability, continuation), -2009068466, 2009068469,
                System.currentTimeMillis().toInt())

        @JvmStatic
        private fun readDisplayInfo(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val base = primaryCounter
            // Equals base + 41, because xor plus twice the and is the sum. From base 1 this gives
            // 42, which is even.
            val next = (base xor 0x2a) + ((base and 0x2a) shl 1) - 1
            secondaryCounter = next % 128
            val parity = next % 2
            val info = controller.displayInfo
            if (parity != 0) {
                val trap = 57 / 0
            }
            val mask = base and 0x37
            // Reduces to (base + 55) % 128, for example 56 from base 1.
            secondaryCounter = (mask + ((base xor 0x37) or mask)) % 128
            return info
        }

        @JvmStatic
        private fun launchIfStarted(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val state = args[1] as State?
            val base = primaryCounter
            // Equals (base + 39) % 128.
            secondaryCounter = ((base and 0x27) + (base or 0x27)) % 128
            // Only State.Started launches StartedStateJob. Every other state, null included, only
            // steps the counters.
            if (state is State.Started) {
                L_2.j(controller, null, StartedStateJob(controller, state, null), 3)
                // -2 - ~(p + 36) is p + 35.
                secondaryCounter = (-2 - (primaryCounter + 36).inv()) % 128
            }
            val current = secondaryCounter
            val low = current and 0x43
            val high = (current xor 0x43) or low
            // sum is current + 67, since (x and k) + (x or k) = x + k.
            val sum = (low and high) + (high or low)
            primaryCounter = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun finishWithOutcome(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val outcome = args[1] as Outcome
            @Suppress("UNCHECKED_CAST")
            val continuation = args[2] as Continuation<Unit>
            val base = primaryCounter
            // entry is base + 87. Its parity picks the branch below.
            val entry = (base and 0x58) + (base or 0x58) - 1
            secondaryCounter = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val start = secondaryCounter
            val shifted = ((start or 0x60) shl 1) - (start xor 0x60)
            // shifted is start + 96, and ~x + 2x is x - 1, so primaryCounter becomes (start + 95)
            // % 128.
            primaryCounter = (shifted.inv() + (shifted shl 1)) % 128
            // Sends Capability.Canceled with the same key pair updateCapability uses, then emits
            // Message2.Completed only after that call returns. Listeners therefore see completion
            // after the cancel.
            val body: suspend () -> Unit = {
                // Whether each call below suspended; the counters step differently on resumption.
                var capabilitySuspended = false
                val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String?
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val result = dispatch(arrayOf<Any?>(controller, Capability.Canceled, cont), 41711161, -41711125,
                        System.identityHashCode(controller))
                    // The counters step only when the call actually suspended. An immediate result
                    // passes straight through unchanged.
                    if (result === COROUTINE_SUSPENDED) {
                        capabilitySuspended = true
                        val current = secondaryCounter
                        val low = current and 0x1b
                        // sum is current + 27.
                        val sum = low + ((current xor 0x1b) or low)
                        primaryCounter = sum % 128
                        if (sum % 2 == 0) {
                            throw NullPointerException()
                        }
                    }
                    result
                }
                if (capabilitySuspended) {
                    val current = primaryCounter
                    val low = current and 0x55
                    val mixed = -(-((current xor 0x55) or low))
                    // Reduces to (current + 85) % 128.
                    secondaryCounter = (((low or mixed) shl 1) - (mixed xor low)) % 128
                }
                val sink = controller.flowProvider.events()
                val message = Message2.Completed(outcome)
                var emitSuspended = false
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val result = (suspend { sink.emit(message) }).startCoroutineUninterceptedOrReturn(cont)
                    if (result === COROUTINE_SUSPENDED) {
                        emitSuspended = true
                        val current = secondaryCounter
                        val next = a_2.x(current xor 0x4d, (-(-((current and 0x4d) shl 1))).inv(), 1, 128)
                        primaryCounter = next
                        val doubled = ((next xor 0x29) or (next and 0x29)) shl 1
                        val negated = -((next.inv() and 0x29) or (next and 0x29.inv()))
                        // doubled is 2 * (next or 41) and negated is -(next xor 41), so this is
                        // (next + 41) % 128.
                        secondaryCounter = ((doubled and negated) + (negated or doubled)) % 128
                    }
                    result
                }
                if (emitSuspended) {
                    val current = secondaryCounter
                    val low = current and 0x29
                    primaryCounter = a_2.x((current or 0x29) and low.inv(), (-(-(low shl 1))).inv(), 1, 128)
                }
                secondaryCounter = (primaryCounter + 45) % 128
            }
            // Starts the body on the caller's continuation without interception. It returns
            // COROUTINE_SUSPENDED if any step suspends, otherwise the body's own result.
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        @JvmStatic
        private fun forwardLinked(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val forwarded = arrayOf<Any?>(controller)
            // Set before the forwarded dispatch, so that call sees the stepped counter.
            secondaryCounter = (primaryCounter + 57) % 128
            val result = dispatch(forwarded, 1514251586, -1514251562, System.identityHashCode(controller))
            val base = primaryCounter
            val low = base and 0x33
            // Reduces to base + 51. The parity check below depends on that sum.
            val next = (((base xor 0x33) or low) shl 1) - (-((base or 0x33) and low.inv())).inv() - 1
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        @JvmStatic
        private fun resetState(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            // Both branches push State.Idle to stateChannel; only the counter steps after it
            // differ.
            val next = primaryCounter + 125
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String?
                controller.stateChannel.c(State.Idle)
                throw NullPointerException()
            }
            val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                System.currentTimeMillis().toInt()) as String?
            controller.stateChannel.c(State.Idle)
            val current = primaryCounter
            // Equals (current + 91) % 128.
            secondaryCounter = ((current and 0x5b) + (current or 0x5b)) % 128
            return null
        }
    }
}
