package com.jallelor.sdk.core.state2

import android.content.Context
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.decode.CallbackHolder
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.CameraConfig
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.DoubleOps
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.FrameSource
import com.jallelor.sdk.core.state.Monitor
import com.jallelor.sdk.core.state.SdkLifecycle
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.util.BaseController
import Rb.c_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher as B_2
import app.coroutines3.X_2
import w8.k_2

class SessionController(
    private val appContext: Context,
    private val bitmapSource: FlowProvider,
    private val cameraConfig: CameraConfig,
    private val frameSource: FrameSource,
    private val networkClient: Signer,
    private val doubleHandler: DoubleOps,
    private val monitor: Monitor,
    private val listener: AssuranceSource,
    private val dispatcherQueue: Callback<c_2>,
    private val networkClient2: SdkLifecycle,
    private val channel: DisplayInfo,
    dispatcher: B_2 = X_2.b,
) : BaseController(), Abortable {

    private var pendingResult: Any? = null
    private var pendingError: Any? = null

    /**
     * These non-null vals have no initializer, so each must be assigned exactly once during
     * construction.
     */
    private val connectionState: ConnectionState
    private val sessionSupport: SessionSupport
    private val callbackHolder: CallbackHolder
    private val _events: k_2

    companion object {
        /**
         * These live in the companion, so every SessionController in the process shares them.
         */
        private var counter = 1
        private var counterBase = 0

        // Both entry points route through dispatch with fixed selector keys.
        @JvmStatic
        fun tick(controller: SessionController, value: Double) {
            // Truncating currentTimeMillis to Int wraps around, so this last argument can be
            // negative and changes on every call. The result of dispatch is discarded here.
            dispatch(arrayOf<Any?>(controller, value), -1808397517, 1808397530, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun awaitStep(controller: SessionController, step: Step.ResumeByToken, continuation: Continuation<Any?>): Any? {
            // The arguments go in one array in the order controller, step, continuation, and
            // dispatch's Any? result goes back to the caller unchanged.
            return dispatch(
                arrayOf<Any?>(controller, step, continuation), 1248829626, -1248829606,
                System.currentTimeMillis().toInt()
            )
        }
    }

    /**
     * Exposes the BaseController implementation of handleCoroutineException, which a super call
     * can only reach from inside this class.
     */
    private fun callSuperHandleCoroutineException(context: CoroutineContext, exception: Throwable) {
        super.handleCoroutineException(context, exception)
    }

    /**
     * The states of the session graph.
     */
    sealed class InputState {
        override fun toString(): String = javaClass.simpleName

        object Created : InputState()
        object Idle : InputState()
        object Started : InputState()
        object Paused : InputState()
        object InputEventA : InputState()
        object InputEventB : InputState()
        object InputEventC : InputState()
        object Done : InputState()
        object Completed : InputState()
        object Reset : InputState()
        object Cancelled : InputState()
    }

    /**
     * The events that move the session graph: what the streamer, the camera, the encoder and the
     * view report.
     */
    sealed class OutputState {
        override fun toString(): String = javaClass.simpleName

        object Tick : OutputState()
        object Failure : OutputState()
        object UnitValue : OutputState()
        object Neutral : OutputState()
        object Marker : OutputState()
        object Sentinel : OutputState()
        object OutputEventD : OutputState()
        class DoubleValue(val value: Double) : OutputState()
        class ObjectValue(val handle: CaptureSource) : OutputState()
        class OutputEventA(val canceler: Canceler) : OutputState()
        class OutputEventB(val exception: JalleLorException) : OutputState()
        class OutputEventC(val session: SessionParams) : OutputState()
    }

    /**
     * The side effects of the session graph's transitions; StateCollector carries each out.
     */
    sealed class TransitionData {
        /**
         * Prints the runtime subclass name, so each object action needs no own override.
         */
        override fun toString(): String = "Action [${javaClass.simpleName}]"


        object NewAction : TransitionData()
        class AbortAction(val canceler: Canceler) : TransitionData() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AbortAction) return false

                // Cancelers are compared by identity
                if (canceler !== other.canceler) return false

                return true
            }

            /**
             * Equal actions share one canceler instance, so its hash keeps hashCode consistent
             * with equals.
             */
            override fun hashCode() = canceler.hashCode()

            override fun toString(): String = "AbortUIAndClaimAndReportCanceled(canceler=$canceler)"
        }

        object ThisAction : TransitionData()

        object BreakAction : TransitionData()
        object CaseAction : TransitionData()

        object LongAction : TransitionData()

        /**
         * Wraps a failed step's exception. equals, hashCode, toString and exception() all go
         * through the shared dispatch.
         */
        class ErrorResult(private val error: JalleLorException) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                // The receiver goes in args[0] and the compared object in args[1]. The dispatch
                // routines read them from those slots.
                return dispatch(arrayOf(this, other), 664795244, -664795243, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf(this), -176972705, 176972707, System.identityHashCode(this)) as Int
            }

            fun exception(): JalleLorException {
                return dispatch(arrayOf(this), 137226299, -137226299, System.identityHashCode(this)) as JalleLorException
            }

            override fun toString(): String {
                return dispatch(arrayOf(this), -560704849, 560704852, System.identityHashCode(this)) as String
            }

            /**
             * This is Object's class-name-and-identity-hash form. The companion cannot call super
             * on an instance, so it reaches it through this private helper.
             */
            private fun baseToString(): String {
                return super.toString()
            }

            companion object {

                // Mixed on every dispatched call.
                private var stepCounter: Int = 1
                /**
                 * Both counters live in the companion, so every ErrorResult instance shares them.
                 * Updates take % 128, which keeps non-negative results below 128.
                 */
                private var lastStep: Int = 0

                private fun describe(args: Array<Any?>): Any? {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val result = args[0] as ErrorResult
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
                    // Only the wrapped error is handed to the formatting call. Its text follows
                    // the base form after a single space.
                    formatArgs[0] = result.error
                    val text = builder.append(
                        Formatting.StringUtils.dispatch(
                            formatArgs, -2147305712, 2147305713,
                            System.currentTimeMillis().toInt()
                        ) as String?
                    ).toString()
                    val counter = stepCounter
                    // (counter xor 0xe) + ((counter and 0xe) shl 1) equals counter + 14, so next
                    // is counter + 13. Starting from 1, that gives 14.
                    val next = (counter xor 0xe) + ((counter and 0xe) shl 1) - 1
                    lastStep = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                private fun hash(args: Array<Any?>): Any? {
                    val result = args[0] as ErrorResult
                    val counter = stepCounter
                    lastStep = a_2.x(
                        ((counter xor 0x67) or (counter and 0x67)) shl 1,
                        (-((counter.inv() and 0x67) or (counter and 0x67.inv()))).inv(), 1, 128
                    )
                    // The hash is the wrapped error's hashCode, so errors that compare equal
                    // produce the same hash.
                    val hashCode = result.error.hashCode()
                    val next = stepCounter + 45
                    lastStep = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                // Routes to equals, hashCode, toString or the accessor, chosen by the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
                    val notCode = code.inv()
                    // This expression reduces to code + mask, and the seed bits cancel, so
                    // identityHashCode never affects routing. For example, equals passes 664795244
                    // and -664795243, giving 1.
                    val branch = ((notCode or mask.inv()).inv() or (mask or seed.inv()).inv()) * 420 +
                            ((mask or notCode) * -420 + ((mask or seed).inv() * 420 + (mask * 421 + code * -419)))
                    // Branch 1 is equals, 2 is hashCode, 3 is toString, and any other value
                    // returns the wrapped error. For example, exception() passes 137226299 and
                    // -137226299, which sum to 0.
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                val result = args[0] as ErrorResult
                                val counter = stepCounter
                                val low = counter and 0x7d
                                val high = counter or 0x7d
                                // Here low + high comes to counter + 0x7d, so a counter of 1
                                // stores 126.
                                lastStep = (((low or high) shl 1) - (low xor high)) % 128
                                val error = result.error
                                val masked = counter and 0x3b
                                lastStep = (((counter or 0x3b) and masked.inv()) + (masked shl 1)) % 128
                                return error
                            }
                            return describe(args)
                        }
                        return hash(args)
                    }
                    val result = args[0] as ErrorResult
                    val other = args[1]
                    val counter = lastStep
                    val shifted = (counter or 0x19) shl 1
                    val negated = -((counter.inv() and 0x19) or (counter and 0x19.inv()))
                    val next = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
                    stepCounter = next
                    // An identical reference returns true before any field is compared.
                    if (result === other) {
                        System.identityHashCode(result)
                        System.identityHashCode(result)
                        val current = lastStep
                        val doubled = (current or 3) shl 1
                        val flipped = -((current.inv() and 3) or (current and 3.inv()))
                        stepCounter = ((doubled xor flipped) + ((flipped and doubled) shl 1)) % 128
                        return true
                    }
                    // Null and every other type, including NumberResult, compare unequal.
                    if (other !is ErrorResult) {
                        val low = next and 0x37
                        val high = next or 0x37
                        lastStep = ((low and high) + (low or high)) % 128
                        stepCounter = (lastStep + 35) % 128
                        return false
                    }
                    // The errors are compared with equals, not by reference.
                    if (result.error != other.error) {
                        val current = lastStep
                        val masked = current and 0x73
                        val combined = -(-((current xor 0x73) or masked))
                        val sum = (masked and combined) + (combined or masked)
                        stepCounter = sum % 128
                        return sum % 2 == 0
                    }
                    val current = stepCounter
                    val doubled = ((current or 0x18) shl 1) - (current xor 0x18)
                    lastStep = (doubled.inv() + (doubled shl 1)) % 128
                    return true
                }
            }
        }

        /**
         * Wraps a numeric step result. Every public member routes through the companion dispatch.
         */
        class NumberResult(private val value: Double) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf(this, other), -1048423321, 1048423323, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf(this), -1262914934, 1262914937, System.identityHashCode(this)) as Int
            }

            fun doubleValue(): Double {
                return dispatch(arrayOf(this), 1120292243, -1120292243, System.identityHashCode(this)) as Double
            }

            override fun toString(): String {
                return dispatch(arrayOf(this), 1226934762, -1226934761, System.identityHashCode(this)) as String
            }

            private fun baseToString(): String {
                return super.toString()
            }

            companion object {

                // Mixed on every dispatched call.
                private var stepCounter: Int = 1
                private var lastStep: Int = 0

                private fun isEqual(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val other = args[1]
                    val counter = stepCounter
                    val flipped = counter xor 0x2d
                    // counter xor 0x2d here is the flipped bits, and the whole step works out to
                    // counter + 0x2d. Starting from 1, lastStep becomes 46.
                    lastStep = ((((counter and 0x2d) or flipped) shl 1) - flipped) % 128
                    if (result === other) {
                        val next = -2 - (((counter or 0x36) shl 1) - (counter xor 0x36)).inv()
                        lastStep = next % 128
                        return next % 2 == 0
                    }
                    if (other !is NumberResult) {
                        val low = counter and 0x47
                        val high = -(-(counter or 0x47))
                        val sum = ((low and high) + (low or high)) % 128
                        lastStep = sum
                        val next = ((sum and 0x1b.inv()) or (sum.inv() and 0x1b)) + ((sum and 0x1b) shl 1)
                        stepCounter = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        return false
                    }
                    // The comparison uses Double's equals, which matches the hashCode used below.
                    if (!result.value.equals(other.value)) {
                        val current = lastStep
                        val mixed = current xor 0x53
                        val carried = (current and 0x53) shl 1
                        val next = (((mixed or carried) shl 1) - (carried xor mixed)) % 128
                        stepCounter = next
                        val masked = next and 0x23
                        lastStep = a_2.x(
                            ((next xor 0x23) or masked) shl 1,
                            (-(masked.inv() and (next or 0x23))).inv(), 1, 128
                        )
                        return false
                    }
                    val current = lastStep
                    // (current xor 0x4d) + ((current and 0x4d) shl 1) is current + 0x4d.
                    stepCounter = ((current xor 0x4d) + ((current and 0x4d) shl 1)) % 128
                    return true
                }

                private fun hash(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val counter = lastStep
                    // sum is lastStep + 0x14, and sum.inv() + (sum shl 1) equals sum - 1.
                    val sum = (counter xor 0x14) + ((counter and 0x14) shl 1)
                    val next = sum.inv() + (sum shl 1)
                    stepCounter = next % 128
                    if (next % 2 == 0) {
                        result.value.hashCode()
                        throw NullPointerException()
                    }
                    // The hash comes from the Double value, consistent with the equality check.
                    val hashCode = result.value.hashCode()
                    val current = stepCounter
                    val mixed = (current and 0x61.inv()) or (current.inv() and 0x61)
                    val carried = (current and 0x61) shl 1
                    val after = (mixed xor carried) + ((carried and mixed) shl 1)
                    lastStep = after % 128
                    if (after % 2 != 0) {
                        23 / 0
                        return hashCode
                    }
                    return hashCode
                }

                private fun readValue(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val counter = lastStep
                    val masked = counter and 0x19
                    val next = (((counter xor 0x19) or masked) shl 1) - (-((counter or 0x19) and masked.inv())).inv() - 1
                    stepCounter = next % 128
                    val value: Double
                    if (next % 2 == 0) {
                        value = result.value
                        28 / 0
                    } else {
                        value = result.value
                    }
                    return value
                }

                // Routes to equals, hashCode, toString or the accessor, chosen by the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
                    val notSeed = seed.inv()
                    val notCode = code.inv()
                    val notMask = mask.inv()
                    val eitherNot = notCode or notMask
                    val seedOrMask = notSeed or notMask
                    val branch = ((code or mask or seed).inv() or ((seedOrMask or code).inv() or (eitherNot or seed).inv())) * 192 +
                            ((seedOrMask.inv() or eitherNot.inv()) * -384 +
                                    (((notCode or mask).inv() or notSeed) * -192 + (mask * 193 + code * 193)))
                    // Routing: branch 1 builds toString, 2 is equals, 3 is hashCode, and any other
                    // value reads the wrapped Double. Each member's key pair sums to its branch
                    // number. For example, doubleValue passes 1120292243 and -1120292243, which
                    // sum to 0 and fall through to readValue.
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                return readValue(args)
                            }
                            return hash(args)
                        }
                        return isEqual(args)
                    }
                    val formatArgs = arrayOfNulls<Any>(1)
                    val result = args[0] as NumberResult
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
                    // Only the wrapped value is passed to the formatting call.
                    formatArgs[0] = result.value
                    val text = builder.append(
                        Formatting.StringUtils.dispatch(
                            formatArgs, 1731253652, -1731253642,
                            System.currentTimeMillis().toInt()
                        ) as String?
                    ).toString()
                    val counter = stepCounter
                    val low = counter and 0x17
                    val high = -(-(counter or 0x17))
                    lastStep = (((low or high) shl 1) - (high xor low)) % 128
                    return text
                }
            }
        }

        class Errored(val exception: JalleLorException) : TransitionData() {

            /**
             * Equality follows the wrapped exception, matching hashCode.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Errored) return false
                return exception == other.exception
            }

            override fun hashCode(): Int = exception.hashCode()

            /**
             * super.toString() uses the overridden hashCode, so equal steps print the same prefix.
             */
            override fun toString(): String = super.toString() + ' ' + ErrorFormatting.Describer.describe(exception)
        }

        class Canceled(val source: Canceler) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Canceled) return false
                return source == other.source
            }

            override fun hashCode(): Int = source.hashCode()

            /**
             * The source is left out, so every Canceled step prints alike.
             */
            override fun toString(): String = super.toString() + " Canceled"
        }

        /**
         * Equality and hashing both depend only on captureSource, so instances wrapping equal
         * sources are equal and hash alike. Each member forwards to dispatch with a selector pair
         * whose sum picks the body.
         */
        class ResumeByValue(private val captureSource: CaptureSource) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf<Any?>(this, other), -1186760459, 1186760462, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf<Any?>(this), -548936046, 548936047, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                return dispatch(arrayOf<Any?>(this), -2136764370, 2136764370, System.identityHashCode(this)) as String
            }

            fun source(): CaptureSource {
                return dispatch(arrayOf<Any?>(this), 1262071717, -1262071715, System.identityHashCode(this)) as CaptureSource
            }

            /**
             * A super call is only allowed inside the class's own members. This method gives the
             * companion's toString body the default Any.toString text (class name, '@', hex hash).
             */
            private fun callSuperToString(): String {
                return super.toString()
            }

            /**
             * These counters live in the companion, so every ResumeByValue instance shares them,
             * and each dispatched call updates them.
             */
            companion object {
                private var counter = 1
                private var shadowCounter = 0

                private fun hashCodeOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByValue
                    val i = counter
                    // shadowCounter becomes (counter + 63) % 128. With the initial counter of 1
                    // this is 64, which is even, so the check below passes. counter then becomes
                    // (64 + 123) % 128 = 59.
                    val i1 = i and 0x3f
                    val i2 = ((i xor 0x3f) or i1) shl 1
                    val i3 = -((i or 0x3f) and i1.inv())
                    val i4 = (i2 and i3) + (i3 or i2)
                    shadowCounter = i4 % 128
                    val i5 = i4 % 2
                    val hashCode = step.captureSource.hashCode()
                    if (i5 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    val i6 = shadowCounter
                    val i7 = i6 xor 0x7b
                    val i8 = (i6 and 0x7b) shl 1
                    counter = ((i7 xor i8) + ((i8 and i7) shl 1)) % 128
                    return hashCode
                }

                private fun equalsOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByValue
                    val other = os[1]
                    val i = shadowCounter
                    val i1 = i xor 0x3b
                    val x = a_2.x(((i and 0x3b) or i1) shl 1, (-i1).inv(), 1, 128)
                    counter = x
                    // An identical reference returns true before the type and source checks run.
                    if (step === other) {
                        shadowCounter = a_2.y(x xor 0x26, (x and 0x26) shl 1, 1, 128)
                        counter = (shadowCounter + 69) % 128
                        return true
                    }
                    if (other !is ResumeByValue) {
                        val i2 = x and 0x67
                        val i3 = -(-((x xor 0x67) or i2))
                        shadowCounter = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
                        return false
                    }
                    if (step.captureSource != other.captureSource) {
                        val i2 = shadowCounter
                        val i3 = i2 and 0x11
                        val i4 = (i2 or 0x11) and i3.inv()
                        val i5 = i3 shl 1
                        val i6 = ((i4 and i5) + (i4 or i5)) % 128
                        counter = i6
                        val i7 = i6 xor 0x13
                        val i8 = ((i6 and 0x13) or i7) shl 1
                        val i9 = -i7
                        shadowCounter = ((i8 and i9) + (i9 or i8)) % 128
                        return false
                    }
                    val i2 = counter
                    // shadowCounter becomes (counter + 11) % 128, and the exception is thrown when
                    // that sum is odd.
                    val i3 = (i2 and 0xb.inv()) or (i2.inv() and 0xb)
                    val i4 = (i2 and 0xb) shl 1
                    val i5 = ((i3 or i4) shl 1) - (i4 xor i3)
                    shadowCounter = i5 % 128
                    if (i5 % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return true
                }

                // Routes to the member chosen by the combined selector arguments.
                @JvmStatic
                fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                    val i3 = i1.inv()
                    val i4 = (i3 or i2).inv()
                    // The weighted terms cancel bit by bit, so i5 always equals i + i1 (with Int
                    // wraparound) and i2 has no effect. For example, hashCode passes -548936046
                    // and 548936047, which gives 1.
                    val i5 = (i or i4) * 245 + (i4 * -245 + (((i2.inv() or i3).inv() or (i3 or i).inv()) * -245 + (i1 * 246 + i * -244)))
                    // Selector 1 runs hashCode, 2 returns the source and 3 runs equals. Any other
                    // value, including the 0 that toString passes, builds the string.
                    if (i5 != 1) {
                        if (i5 != 2) {
                            if (i5 != 3) {
                                val args = arrayOfNulls<Any>(1)
                                val step = os[0] as ResumeByValue
                                // The result is the default Any.toString text, then a space, then
                                // the String from Reflect.dispatch for captureSource. A null
                                // result is appended as "null".
                                val builder = StringBuilder().append(step.callSuperToString()).append(' ')
                                args[0] = step.captureSource
                                val s = builder.append(
                                    Reflect.dispatch(args, 236656952, -236656952, System.currentTimeMillis().toInt()) as String?
                                ).toString()
                                val i6 = counter
                                val i7 = ((i6 xor 0x19) or (i6 and 0x19)) shl 1
                                val i8 = -((i6.inv() and 0x19) or (i6 and 0x19.inv()))
                                shadowCounter = ((i7 xor i8) + ((i8 and i7) shl 1)) % 128
                                return s
                            }
                            return equalsOf(os)
                        }
                        val step = os[0] as ResumeByValue
                        val i6 = counter
                        val i7 = i6 xor 0x53
                        val i8 = (i6 and 0x53) shl 1
                        shadowCounter = (((i7 or i8) shl 1) - (i7 xor i8)) % 128
                        val source = step.captureSource
                        shadowCounter = (((i6 or 0x47) shl 1) - (i6 xor 0x47)) % 128
                        return source
                    }
                    return hashCodeOf(os)
                }
            }
        }

        /**
         * Equality and hashing depend only on captureSource. Each member passes dispatch a
         * selector pair whose sum picks the body.
         */
        class ResumeByToken(private val captureSource: CaptureSource) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf<Any?>(this, other), 1364597199, -1364597199, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf<Any?>(this), 304031296, -304031294, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                return dispatch(arrayOf<Any?>(this), 61951750, -61951749, System.identityHashCode(this)) as String
            }

            fun source(): CaptureSource {
                return dispatch(arrayOf<Any?>(this), 470728616, -470728613, System.identityHashCode(this)) as CaptureSource
            }

            /**
             * Lets the companion reach the default Any.toString text, since super is callable only
             * from this class.
             */
            private fun callSuperToString(): String {
                return super.toString()
            }

            companion object {
                private var counter = 1
                private var shadowCounter = 0

                private fun equalsOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val other = os[1]
                    val i = shadowCounter
                    val i1 = i and 0x29
                    // counter becomes (shadowCounter + 41) % 128. From the initial 0 this is 41,
                    // which is odd, so the NullPointerException is skipped.
                    val i2 = -(-((i xor 0x29) or i1))
                    val i3 = (i1 and i2) + (i1 or i2)
                    counter = i3 % 128
                    if (i3 % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (step === other) {
                        val i4 = i and 0x17
                        val i5 = i4.inv() and (i or 0x17)
                        val i6 = -(-(i4 shl 1))
                        counter = ((i5 and i6) + (i6 or i5)) % 128
                        counter = a_2.y(i and 0x46, i or 0x46, 1, 128)
                        return true
                    }
                    if (other !is ResumeByToken) {
                        val i4 = i and 1
                        val i5 = (((i xor 1) or i4) shl 1) - (-(i4.inv() and (i or 1))).inv() - 1
                        val i6 = i5 % 128
                        counter = i6
                        val z = i5 % 2 == 0
                        val i7 = (i6 xor 5) + ((i6 and 5) shl 1)
                        shadowCounter = i7 % 128
                        if (i7 % 2 != 0) {
                            throw ArithmeticException("/ by zero")
                        }
                        return z
                    }
                    if (step.captureSource != other.captureSource) {
                        val i4 = counter
                        val i5 = i4 xor 0x21
                        val i6 = (i4 and 0x21) shl 1
                        shadowCounter = ((i5 xor i6) + ((i6 and i5) shl 1)) % 128
                        return false
                    }
                    val i4 = counter
                    shadowCounter = ((((i4 xor 0x1d) or (i4 and 0x1d)) shl 1) - ((i4.inv() and 0x1d) or (i4 and 0x1d.inv()))) % 128
                    return true
                }

                private fun sourceOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val i = shadowCounter
                    val i1 = i and 0x3b
                    val i2 = (i xor 0x3b) or i1
                    counter = ((i1 xor i2) + ((i1 and i2) shl 1)) % 128
                    val source = step.captureSource
                    val i3 = i and 0x73
                    // i4 reduces to shadowCounter + 115. From 0, counter ends at 115, which is
                    // odd, so nothing is thrown.
                    val i4 = (((i xor 0x73) or i3) shl 1) - (-((i or 0x73) and i3.inv())).inv() - 1
                    counter = i4 % 128
                    if (i4 % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return source
                }

                private fun hashCodeOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val i = shadowCounter
                    // counter becomes (shadowCounter + 95) % 128, and shadowCounter then becomes
                    // (counter + 33) % 128. From 0 these are 95 and then 128 % 128 = 0, which is
                    // even, so no exception.
                    val i1 = (i and 0x5f.inv()) or (i.inv() and 0x5f)
                    val i2 = (i and 0x5f) shl 1
                    counter = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
                    val hashCode = step.captureSource.hashCode()
                    val i3 = counter
                    val i4 = ((i3 xor 0x21) or (i3 and 0x21)) shl 1
                    val i5 = -((i3.inv() and 0x21) or (i3 and 0x21.inv()))
                    val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
                    shadowCounter = i6 % 128
                    if (i6 % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                private fun toStringOf(os: Array<Any?>): Any {
                    val args = arrayOfNulls<Any>(1)
                    val step = os[0] as ResumeByToken
                    val builder = StringBuilder().append(step.callSuperToString()).append(' ')
                    args[0] = step.captureSource
                    val s = builder.append(
                        Reflect.dispatch(args, 236656952, -236656952, System.currentTimeMillis().toInt()) as String?
                    ).toString()
                    val i = shadowCounter
                    // counter becomes (shadowCounter + 69) % 128. i1 is shadowCounter + 70, and
                    // i1.inv() plus twice i1 equals i1 - 1.
                    val i1 = (i and 0x46) + (i or 0x46)
                    val i2 = i1.inv() + (i1 shl 1)
                    counter = i2 % 128
                    if (i2 % 2 == 0) {
                        throw NullPointerException()
                    }
                    return s
                }

                // Routes to the member chosen by the combined selector arguments.
                @JvmStatic
                fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                    val i3 = i1.inv()
                    // As in ResumeByValue, this sum reduces to i + i1 and ignores i2. A sum of 0
                    // selects equals, 1 toString, 2 hashCode and 3 source.
                    val i4 = ((i or i3 or i2).inv() or (i1 or i.inv()).inv()) * 366 +
                        (((i3 or i2).inv() or i) * -366 + ((i or i1) * -366 + (i1 * 367 + i * 367)))
                    if (i4 != 1) {
                        if (i4 != 2) {
                            if (i4 != 3) {
                                return equalsOf(os)
                            }
                            return sourceOf(os)
                        }
                        return hashCodeOf(os)
                    }
                    return toStringOf(os)
                }
            }
        }

        object ResumeEmpty : TransitionData() {
            private var shadowCounter = 0
            private var counter = 1

            init {
                // counter becomes (shadowCounter + 55) % 128. Both properties are declared above
                // init, so their initializers have already run: from 0 this gives 55, which is
                // odd, so nothing is thrown. If counter were declared below init, its initializer
                // would reset it to 1 afterwards.
                val i = shadowCounter
                val i1 = i and 0x37
                val i2 = (i xor 0x37) or i1
                val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
                counter = i3 % 128
                if (i3 % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }

        /** A cancel while streaming: the UI and the claim stop and the cancel is reported. */
        class AbortCanceled(val canceler: Canceler) : TransitionData()

        /** A failure while streaming: the error is shown and reported. */
        class AbortFailed(val exception: JalleLorException) : TransitionData()
    }
}
