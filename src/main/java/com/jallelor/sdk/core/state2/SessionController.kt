/*
 * Runs an Android capture session. The controller holds the camera, sensor, signer, display and
 * lifecycle collaborators, builds a Tinder StateMachine over InputState, OutputState and
 * TransitionData, and in its init block launches coroutines that collect the FlowProvider's event
 * flows and push them into that machine. Most operations, instance and static alike, go through
 * the companion's dispatch. It takes an argument array headed by the controller plus three Int
 * keys, turns the keys into a case number and runs that case, at times by calling dispatch again
 * with another key pair. Many cases also rewrite the companion's primaryCounter and
 * secondaryCounter, which every controller instance shares. Outcomes reach the app through
 * channel.end as Progress, Failed, Canceled, Rejected or StateDone values, and telemetry, claim
 * and frame messages for the server are emitted on bitmapSource.messageFlow().
 */
package com.jallelor.sdk.core.state2

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.graphics.Color
import android.graphics.PointF
import android.support.v4.media.session.SharedOutlines
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.error2.Canceled
import app.error2.CoroutineContexts
import app.error2.Failed
import app.error2.FailureReason
import app.error2.FailureResult
import app.error2.Progress
import app.error2.Rejected
import app.error2.RequestHandler as Outcome
import app.error2.StateDone
import app.error2.StateFailed
import com.tinder.StateMachine
import config.Config
import com.jallelor.sdk.api.exception.ContextDetailException
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.ErrorFormatting
import com.jallelor.sdk.core.Formatting
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.bytes.WrappedException
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.cache.MethodCache
import com.jallelor.sdk.core.capture.CaptureSource
import com.jallelor.sdk.core.decoding.Decoder
import com.jallelor.sdk.core.flow3.SensorSample
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.session2.ProgressMessages
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.CameraConfig
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.SensorSource
import com.jallelor.sdk.core.state.EncodedFrame
import com.jallelor.sdk.core.state.FlowController
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.Sensor2
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.Monitor
import com.jallelor.sdk.core.state.SdkLifecycle
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.state.Update
import com.jallelor.sdk.core.state.VideoData
import com.jallelor.sdk.core.util.ArrayInvoker
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.Reflect
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The session's main controller: it wires the session to its collectors, launches them on
 * construction, runs the session graph and carries out the side effects of its transitions.
 * Its behaviour is reached through the static dispatch below, which always receives the
 * controller as args[0].
 */
class SessionController(
    private val appContext: Context,
    internal val bitmapSource: FlowProvider,
    private val cameraConfig: CameraConfig,
    private val frameSource: Sensor2,
    private val networkClient: Signer,
    private val doubleHandler: SensorSource,
    private val monitor: Monitor,
    internal val listener: AssuranceSource,
    private val dispatcherQueue: Callback<Config>,
    private val networkClient2: SdkLifecycle,
    internal val channel: DisplayInfo,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher), Abortable, FlowController, SdkLifecycle {

    /**
     * Written only by case 25 of dispatch, which stores whatever object it gets in args[1]; it
     * holds null until that case runs.
     */
    private var pendingResult: Any? = null
    private var pendingError: Any? = null


    /**
     * Companion state belongs to the class, not to an instance, so the counters below are shared
     * and changed by every SessionController in the process, from whichever thread calls dispatch.
     */
    companion object {
        private var counter = 1
        private var counterBase = 0

        // Both entry points route through dispatch with fixed selector keys.
        @JvmStatic
        fun tick(controller: SessionController, value: Double) {
            // Static wrappers pass the wall-clock milliseconds cut to Int as the fourth key, while
            // the instance methods further down pass System.identityHashCode(this); the first two
            // keys differ from wrapper to wrapper.
            dispatch(arrayOf<Any?>(controller, value), -1808397517, 1808397530, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun awaitStep(controller: SessionController, step: TransitionData.ResumeByToken?, continuation: Continuation<Any?>): Any? {
            // The continuation travels in args[2], so whatever dispatch returns,
            // COROUTINE_SUSPENDED included, goes straight back to the caller of this
            // coroutine-style entry point.
            return dispatch(
                arrayOf<Any?>(controller, step, continuation), 1248829626, -1248829606,
                System.currentTimeMillis().toInt()
            )
        }

        /**
         * Builds the session graph: it starts in Started, each state's registrar adds its
         * transitions, every other state ends the session, and each transition goes to [listener].
         */
        @JvmStatic
        fun createGraph(listener: (StateMachine.Transition<InputState, OutputState, TransitionData>) -> Unit): SessionMachine =
            StateMachine.create {
                // Tinder's StateMachine applies an event only through the spec that matches the
                // current state, so the first event is handled by the spec registered for Started.
                initialState(InputState.Started)
                // Each of the seven state classes is registered with its own spec; the last one
                // matches every state that has no transitions of its own.
                state(ClassBinding(InputState.Started::class.java, null), BindingRegistrar.instance)
                state(ClassBinding(InputState.Paused::class.java, null), GraphWiringLambda)
                state(ClassBinding(InputState.Created::class.java, null), GraphInitializer)
                state(ClassBinding(InputState.Idle::class.java, null), TransitionRegistrar2)
                state(ClassBinding(InputState.InputEventA::class.java, null), HandlerRegistrar)
                state(ClassBinding(InputState.InputEventC::class.java, null), TransitionRegistrar.instance)
                state(ClassBinding(InputState::class.java, null), CompletionLambda)
                // Tinder's StateMachine hands both valid and invalid transitions to onTransition
                // listeners, so the listener also sees events that the current state does not
                // accept.
                onTransition(listener)
            }


        /**
         * The result is cast to Decoder; a null or differently typed case result makes the cast
         * throw, so these keys must keep selecting the case that returns the controller's decoder.
         */
        @JvmStatic
        fun model(thiz: SessionController): Decoder = dispatch(
            arrayOf<Any?>(thiz),
            -1577346120,
            1577346151,
            System.currentTimeMillis().toInt(),
        ) as Decoder

        @JvmStatic
        fun setState(model: SessionController, value: TransitionData.ResumeByValue) {
            dispatch(
                arrayOf<Any?>(model, value),
                1345783514,
                -1345783489,
                System.currentTimeMillis().toInt(),
            )
        }

        /**
         * The init block calls this to reach the FlowProvider whose flows its collectors subscribe
         * to; like model, it fails with a cast exception if dispatch returns anything but a
         * FlowProvider.
         */
        @JvmStatic
        fun getConfig(thiz: SessionController): FlowProvider = dispatch(
            arrayOf<Any?>(thiz),
            580624489,
            -580624456,
            System.currentTimeMillis().toInt(),
        ) as FlowProvider

        /**
         * Unlike the other getters, the result is returned uncast, so callers get null or whatever
         * object the selected case yields.
         */
        @JvmStatic
        fun getToken(controller: SessionController): Any? = dispatch(
            arrayOf<Any?>(controller),
            822245994,
            -822245992,
            System.currentTimeMillis().toInt(),
        )

        /**
         * Takes an untyped event and a star-projected continuation; the case that runs decides how
         * each is cast, and a mismatch shows up as a ClassCastException from inside dispatch.
         */
        @JvmStatic
        fun handleEvent(controller: SessionController, event: Any?, continuation: Continuation<*>): Any? =
            dispatch(
                arrayOf<Any?>(controller, event, continuation),
                1797123108,
                -1797123094,
                System.currentTimeMillis().toInt(),
            )

        /**
         * Used by the Main-dispatcher coroutine in init to get the Context passed to the
         * reflectively built components; it is called once per component.
         */
        @JvmStatic
        fun getContext(model: SessionController): Context = dispatch(
            arrayOf<Any?>(model),
            695499214,
            -695499185,
            System.currentTimeMillis().toInt(),
        ) as Context

        // Opaque counters updated alongside every dispatched call.
        private var primaryCounter: Int = 1

        /**
         * Together with primaryCounter this is a pair of values that many cases read and rewrite.
         * Most writes reduce the result with % 128, and because Kotlin keeps the sign of the
         * dividend, a negative intermediate leaves a negative remainder.
         */
        private var secondaryCounter: Int = 0

        // Routes to the member selected by selector + selectorOffset.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, selectorOffset: Int, noise: Int): Any? {
            // These complements feed the case expression below, which mixes selector,
            // selectorOffset and noise with OR, NOT and integer weights into one Int.
            val notSelector = selector.inv()
            val notOffset = selectorOffset.inv()
            // The when compares that mixed Int with the literals 1 to 37. Any value that matches
            // none of them, zero and negative numbers included, falls to handleDefault, which
            // expects a JalleLorException and a continuation in args.
            return when ((selector or notOffset).inv() * 69
                    + (((selectorOffset or noise).inv() or ((notSelector or noise).inv() or (notSelector or selectorOffset).inv())) * -69
                    + (((notSelector or notOffset or noise).inv() or (selector or selectorOffset or noise).inv()) * 69
                    + (selectorOffset * -68 + selector * 70)))) {
                1 -> handleCase1(args)
                2 -> handleCase2(args)
                // Copies exactly three slots into a new array and casts each on the way, so a
                // wrong argument type fails here with ClassCastException before the forwarded call
                // runs; the forwarded result, COROUTINE_SUSPENDED included, is returned unchanged.
                3 -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as Capability
                    forwarded[2] = args[2] as Continuation<*>
                    val current = primaryCounter
                    // (a and b) + (a or b) equals a + b, and sum.inv() + (sum shl 1) equals sum -
                    // 1, so secondaryCounter becomes (current + 0x4a - 1) % 128; with current 1
                    // the sum is 75 and the stored value is 74.
                    val sum = (current and 0x4a) + (current or 0x4a)
                    secondaryCounter = (sum.inv() + (sum shl 1)) % 128
                    val result = dispatch(forwarded, 41711161, -41711125, System.identityHashCode(controller))
                    val shadow = secondaryCounter
                    val common = shadow and 0x5f
                    val merged = (shadow xor 0x5f) or common
                    // merged equals shadow or 0x5f, and twice (a or b) minus (a xor b) equals a +
                    // b, so primaryCounter becomes (shadow + 0x5f) % 128; from shadow 74 that is
                    // 169 % 128, which is 41.
                    primaryCounter = (((common or merged) shl 1) - (merged xor common)) % 128
                    result
                }
                // Builds a suspend lambda and runs it on the caller's continuation. The lambda
                // first waits on a controller-only dispatch with readState's key pair. It then
                // dispatches the controller with the capture source that ResumeByToken's own
                // dispatcher takes out of finish, using the key pair that resumeByToken uses.
                4 -> {
                    val controller = args[0] as SessionController
                    val finish = args[1] as TransitionData.ResumeByToken
                    @Suppress("UNCHECKED_CAST")
                    val continuation = args[2] as Continuation<Any?>
                    val current = primaryCounter
                    val inverted = current.inv()
                    secondaryCounter = (((0x59 and inverted) or (current and 0x59.inv())) + ((current and 0x59) shl 1)) % 128
                    val shadow = secondaryCounter
                    primaryCounter = SharedOutlines.differenceModulo((shadow or 0x13) shl 1,
                            (-((shadow.inv() and 0x13) or (shadow and 0x13.inv()))).inv(), 1, 128)
                    val body: suspend () -> Any? = {
                        suspendCoroutineUninterceptedOrReturn<Any?> {
                            val outcome = dispatch(arrayOf<Any?>(controller), -894967869, 894967892,
                                    System.identityHashCode(controller))
                            // This counter step runs only on the suspended path; the immediate
                            // path leaves secondaryCounter as it was set before the lambda was
                            // built.
                            if (outcome === COROUTINE_SUSPENDED) {
                                secondaryCounter = (primaryCounter + 111) % 128
                            }
                            outcome
                        }
                        dispatch(arrayOf<Any?>(controller,
                                TransitionData.ResumeByToken.dispatch(arrayOf<Any?>(finish),
                                        470728616, -470728613, System.identityHashCode(finish)) as com.jallelor.sdk.core.cache.CaptureSource),
                                265593592, -265593582, System.identityHashCode(controller))
                        val latest = secondaryCounter
                        primaryCounter = SharedOutlines.differenceModulo(((latest xor 0x5d) or (latest and 0x5d)) shl 1,
                                (-((latest.inv() and 0x5d) or (latest and 0x5d.inv()))).inv(), 1, 128)
                        Unit
                    }
                    // Runs the lambda on the current thread until its first suspension and returns
                    // either COROUTINE_SUSPENDED or the lambda's Unit, which dispatch then hands
                    // back to the caller of awaitStep.
                    body.startCoroutineUninterceptedOrReturn(continuation)
                }
                5 -> handleCase5(args)
                // Returns the controller's AssuranceSource, the object getAssuranceSource casts;
                // the counter arithmetic around it does not change the value returned.
                6 -> {
                    val controller = args[0] as SessionController
                    val current = primaryCounter
                    // (a xor b) + ((a and b) shl 1) is the carry form of a + b, so next is
                    // (current + 0x35) % 128; current 1 gives 54.
                    val next = ((current xor 0x35) + ((current and 0x35) shl 1)) % 128
                    secondaryCounter = next
                    val cache = controller.listener
                    val flipped = next xor 0x23
                    val carry = -(-((next and 0x23) shl 1))
                    // After the double negation, carry is just (next and 0x23) shl 1, so this adds
                    // again: primaryCounter becomes (next + 0x23) % 128, and next 54 gives 89.
                    primaryCounter = ((flipped xor carry) + ((flipped and carry) shl 1)) % 128
                    cache
                }
                7 -> handleCase7(args)
                // Passes the controller and the OutputState on with the key pair that
                // onStateChanged uses, then returns null, so any result of the forwarded call is
                // dropped.
                8 -> {
                    val forwarded = arrayOfNulls<Any>(2)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as OutputState
                    primaryCounter = (secondaryCounter + 89) % 128
                    dispatch(forwarded, 1452299428, -1452299410, System.identityHashCode(controller))
                    val current = primaryCounter
                    val common = current and 0x6b
                    secondaryCounter = SharedOutlines.differenceModulo(common, ((current xor 0x6b) or common).inv(), 1, 128)
                    null
                }
                9 -> handleCase9(args)
                10 -> handleCase10(args)
                11 -> handleCase11(args)
                12 -> handleCase12(args)
                13 -> handleCase13(args)
                14 -> handleCase14(args)
                15 -> handleCase15(args)
                // Returns the session graph stored in errors, which getErrors casts to
                // SessionMachine.
                16 -> {
                    val controller = args[0] as SessionController
                    val current = primaryCounter
                    val common = current and 0x79
                    // With common = current and 0x79, the first operand doubles current or 0x79
                    // and the second is current xor 0x79, so next is (current + 0x79) % 128;
                    // current 1 gives 122.
                    val next = ((((current xor 0x79) or common) shl 1) - ((current or 0x79) and common.inv())) % 128
                    secondaryCounter = next
                    val channel = controller.errors
                    // (x and y) + (x or y) equals x + y, so primaryCounter becomes (next + 0x21) %
                    // 128; next 122 gives 155 % 128, which is 27.
                    primaryCounter = ((next and 0x21) + (next or 0x21)) % 128
                    channel
                }
                17 -> handleCase17(args)
                18 -> handleCase18(args)
                // Feeds the graph a cancel event whose canceler is INTEGRATION. The ArrayInvoker
                // result is only cast, so a null or non-String result throws before the transition
                // fires.
                19 -> {
                    val forwarded = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    ArrayInvoker.dispatch(forwarded, -1006409602, 1006409602,
                            System.currentTimeMillis().toInt()) as String
                    controller.errors.transition(OutputState.OutputEventA(Canceler.INTEGRATION))
                    val current = primaryCounter
                    val common = current and 0x75
                    val merged = -(-(current or 0x75))
                    secondaryCounter = ((common xor merged) + ((merged and common) shl 1)) % 128
                    null
                }
                // Forwards a nullable ResumeByToken and its continuation with resumeByValue's key
                // pair, and returns the forwarded result so that a suspension passes out to the
                // caller unchanged.
                20 -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    forwarded[1] = args[1] as TransitionData.ResumeByToken?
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
                // Launches an empty coroutine in the controller's scope and, on the normal path,
                // answers Unit to the caller.
                24 -> {
                    val controller = args[0] as SessionController
                    val job: Job = controller.launch { }
                    if ((job as Any) === COROUTINE_SUSPENDED) {
                        val shadow = secondaryCounter
                        val common = shadow and 0x71
                        val merged = (shadow xor 0x71) or common
                        primaryCounter = ((common xor merged) + ((merged and common) shl 1)) % 128
                        return job
                    }
                    val current = primaryCounter
                    val common = current and 7
                    secondaryCounter = SharedOutlines.differenceModulo(common, (-(-((current xor 7) or common))).inv(), 1, 128)
                    Unit
                }
                25 -> handleCase25(args)
                26 -> handleCase26(args)
                27 -> handleCase27(args)
                28 -> handleCase28(args)
                // Returns the application Context given to the constructor, the value that
                // getContext casts to Context.
                29 -> {
                    val controller = args[0] as SessionController
                    val shadow = secondaryCounter
                    val common = shadow and 0x75
                    val merged = ((shadow xor 0x75) or common) shl 1
                    val negated = -(common.inv() and (shadow or 0x75))
                    primaryCounter = ((merged xor negated) + ((merged and negated) shl 1)) % 128
                    val context = controller.appContext
                    primaryCounter = (shadow + 101) % 128
                    context
                }
                // Stores args[1], which may be null, in storedValue, the field case 2 reads back;
                // a later call replaces the earlier value.
                30 -> {
                    val controller = args[0] as SessionController
                    val value = args[1]
                    val current = primaryCounter
                    secondaryCounter = (current + 1) % 128
                    controller.storedValue = value
                    // The second write replaces the first and leaves (current + 0x33) % 128 by the
                    // same carry-add form; current 1 gives 52.
                    secondaryCounter = ((current xor 0x33) + ((current and 0x33) shl 1)) % 128
                    null
                }
                31 -> handleCase31(args)
                // Runs the dispatch keyed like resetState first, then stops the camera, the
                // lifecycle component and the sensor sampler in that order; unlike stopAll, this
                // path also stops networkClient2.
                32 -> {
                    val forwarded = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    forwarded[0] = controller
                    primaryCounter = (secondaryCounter + 15) % 128
                    dispatch(forwarded, 2129256617, -2129256608, System.identityHashCode(controller))
                    controller.cameraConfig.stop()
                    controller.networkClient2.stop()
                    controller.doubleHandler.stop()
                    primaryCounter = (secondaryCounter + 121) % 128
                    null
                }
                33 -> handleCase33(args)
                34 -> handleCase34(args)
                35 -> handleCase35(args)
                36 -> handleCase36(args)
                // Failure path for an uncaught coroutine exception: the graph is reset before the
                // failure is published.
                37 -> {
                    val stopArgs = arrayOfNulls<Any>(1)
                    val controller = args[0] as SessionController
                    val context = args[1] as CoroutineContext
                    val error = args[2] as Throwable
                    stopArgs[0] = controller
                    // The same key pair as the instance resetState runs first, so the reset
                    // happens before BaseController's own handler runs and before the app is told.
                    dispatch(stopArgs, 2129256617, -2129256608, System.identityHashCode(controller))
                    controller.callSuperHandleCoroutineException(context, error)
                    // The throwable is wrapped with the application context in a
                    // ContextFailureException, so on this path the app receives Failed with that
                    // type whatever exception was raised.
                    controller.channel.end(Failed(ContextFailureException(controller.appContext, error)))
                    val current = primaryCounter
                    val common = current and 0x65
                    val flipped = (current or 0x65) and common.inv()
                    val carry = common shl 1
                    // flipped is current xor 0x65 and carry is twice their common bits, so the
                    // expression adds: secondaryCounter becomes (current + 0x65) % 128, and 1
                    // becomes 102.
                    secondaryCounter = (((flipped or carry) shl 1) - (flipped xor carry)) % 128
                    null
                }
                else -> handleDefault(args)
            }
        }

        // The operations dispatch reaches by selector + offset; the forwarding ones pass their
        // arguments on to the operation that does the work.

        // 0: reports a failure to the server (claim abort), see handleFailure.
        @Suppress("UNCHECKED_CAST")
        private fun handleDefault(args: Array<Any?>): Any? {
            // args[2] is cast unchecked to Continuation<Unit>; the lambda runs handleFailure until
            // its first suspension, and COROUTINE_SUSPENDED or Unit goes back through dispatch to
            // the caller.
            val controller = args[0] as SessionController
            val e = args[1] as JalleLorException
            return (suspend { controller.handleFailure(e) })
                .startCoroutineUninterceptedOrReturn(args[2] as Continuation<Unit>)
        }

        /**
         * Uses the identity hash of the first argument as the fourth key, like the instance
         * wrappers, so forwarded calls do not take the clock the way the static wrappers do.
         */
        private fun forward(args: Array<Any?>, selector: Int, offset: Int): Any? =
            dispatch(args, selector, offset, System.identityHashCode(args[0]))

        // 1: handleResponseOf, forwarded to 15.
        private fun handleCase1(args: Array<Any?>): Any? = forward(args, -793894515, 793894530)

        // 2: the value last stored through case 30.
        private fun handleCase2(args: Array<Any?>): Any? = (args[0] as SessionController).storedValue

        // 5: reportErrorOf, forwarded to 0.
        private fun handleCase5(args: Array<Any?>): Any? = forward(args, -693756042, 693756042)

        // 7: raiseErrorOf, forwarded to 11.
        private fun handleCase7(args: Array<Any?>): Any? = forward(args, -1877145139, 1877145150)

        // 9: pushes Tick to the graph.
        private fun handleCase9(args: Array<Any?>): Any? = resetState(args)

        // 10: the server's result goes to the app: DONE or Rejected.
        private fun handleCase10(args: Array<Any?>): Any? {
            // Takes the capture-cache CaptureSource from args[1] and publishes its pass or fail
            // result through onResult; it always answers null.
            val controller = args[0] as SessionController
            controller.onResult(args[1] as com.jallelor.sdk.core.cache.CaptureSource)
            return null
        }

        // 11: shows a failure to the app, see handleError.
        @Suppress("UNCHECKED_CAST")
        private fun handleCase11(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val e = args[1] as JalleLorException
            return (suspend { controller.handleError(e) })
                .startCoroutineUninterceptedOrReturn(args[2] as Continuation<Unit>)
        }

        // 12: completeOf, forwarded to 22.
        private fun handleCase12(args: Array<Any?>): Any? = forward(args, -622386361, 622386383)

        // 13: the server's progress goes to the app.
        private fun handleCase13(args: Array<Any?>): Any? {
            (args[0] as SessionController).emitResult(args[1] as Double)
            // emitResult publishes synchronously, so this case returns null only after Progress
            // has been handed to the display channel.
            return null
        }

        // 14, 15, 22, 26, 28: no caller shows their work.
        private fun handleCase14(args: Array<Any?>): Any? = throw IllegalArgumentException("No operation 14")

        private fun handleCase15(args: Array<Any?>): Any? = throw IllegalArgumentException("No operation 15")

        // 17: the display the session's states go to.
        private fun handleCase17(args: Array<Any?>): Any? = readDisplayInfo(args)

        // 18: feeds an event to the session graph.
        private fun handleCase18(args: Array<Any?>): Any? {
            (args[0] as SessionController).errors.transition(args[1] as OutputState)
            // The cast requires an OutputState; transition is called synchronously here, so the
            // graph's onTransition listener has been notified before this case returns null.
            return null
        }

        // 21: the controller itself aborts the session.
        private fun handleCase21(args: Array<Any?>): Any? = args[0] as SessionController

        private fun handleCase22(args: Array<Any?>): Any? = throw IllegalArgumentException("No operation 22")

        // 23: stops the capture before the result is submitted.
        private fun handleCase23(args: Array<Any?>): Any? {
            (args[0] as SessionController).stopAll()
            // Returns Unit rather than null, so a caller that treats it as a suspend step gets a
            // finished value instead of COROUTINE_SUSPENDED.
            return Unit
        }

        // 25: keeps the step the graph resumed with (the session's camera) as the pending result.
        private fun handleCase25(args: Array<Any?>): Any? {
            (args[0] as SessionController).pendingResult = args[1]
            // Replaces any earlier pending result and returns null; args[1] is stored uncast, so
            // any type is accepted.
            return null
        }

        private fun handleCase26(args: Array<Any?>): Any? = throw IllegalArgumentException("No operation 26")

        // 27: starts the session: the view shows it pending.
        private fun handleCase27(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            // launch returns at once, so the pending update runs later on the controller's
            // coroutine scope, after this case has already answered null.
            controller.launch(block = PendingUpdateJob(controller))
            return null
        }

        private fun handleCase28(args: Array<Any?>): Any? = throw IllegalArgumentException("No operation 28")

        // 31: the session's decoder.
        private fun handleCase31(args: Array<Any?>): Any? = (args[0] as SessionController).decoder

        // 33: the session's flows.
        private fun handleCase33(args: Array<Any?>): Any? = (args[0] as SessionController).bitmapSource

        // 34: the sensor sampler.
        private fun handleCase34(args: Array<Any?>): Any? = (args[0] as SessionController).doubleHandler

        // 35: ends the session with its outcome.
        private fun handleCase35(args: Array<Any?>): Any? = finishWithOutcome(args)

        // 36: sends the capability's telemetry, see handleEvent.
        @Suppress("UNCHECKED_CAST")
        private fun handleCase36(args: Array<Any?>): Any? {
            // The capability is cast before the lambda is built, so a wrong type fails
            // synchronously; the telemetry itself is emitted inside handleEvent, which emits
            // nothing when the capability maps to null.
            val controller = args[0] as SessionController
            val capability = args[1] as Capability
            return (suspend { controller.handleEvent(capability) })
                .startCoroutineUninterceptedOrReturn(args[2] as Continuation<Unit>)
        }

        /** Runs [processState] for the resumed continuation. */
        @JvmStatic
        fun processState(controller: SessionController, canceler: Canceler?, continuation: Continuation<Any?>): Any? =
            (suspend { controller.processState(canceler ?: Canceler.USER) }).startCoroutineUninterceptedOrReturn(continuation)

        /**
         * These static Of variants pass the clock as the fourth key and return the raw dispatch
         * result, so a caller must treat COROUTINE_SUSPENDED as a suspension and expect to be
         * resumed through the continuation it passed.
         */
        @JvmStatic
        fun reportErrorOf(controller: SessionController, e: JalleLorException, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, e, continuation), -1965388768, 1965388773,
                System.currentTimeMillis().toInt())

        @JvmStatic
        fun handleResponseOf(controller: SessionController, response: Any?, continuation: Continuation<*>): Any? =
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

        /**
         * Drops the dispatch result, so this wrapper fits only cases that act through side
         * effects.
         */
        @JvmStatic
        fun onStateChangedOf(controller: SessionController, state: OutputState) {
            dispatch(arrayOf<Any?>(controller, state), -789981614, 789981622, System.currentTimeMillis().toInt())
        }

        /**
         * Returns the case result uncast; readDisplayInfo, where that case exists, gives back the
         * controller's DisplayInfo.
         */
        @JvmStatic
        fun displayInfoOf(controller: SessionController): Any? =
            dispatch(arrayOf<Any?>(controller), -149901341, 149901358, System.currentTimeMillis().toInt())

        @JvmStatic
        fun updateCapabilityOf(controller: SessionController, capability: Capability, continuation: Continuation<*>): Any? =
            dispatch(arrayOf<Any?>(controller, capability, continuation), -2009068466, 2009068469,
                System.currentTimeMillis().toInt())

        /**
         * Takes only the controller from args and returns its DisplayInfo, the channel that every
         * outcome is published to.
         */
        @JvmStatic
        private fun readDisplayInfo(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val base = primaryCounter
            // (a xor b) + ((a and b) shl 1) is a + b, so next is base + 0x2a - 1; with base 1 that
            // is 42, which is even.
            val next = (base xor 0x2a) + ((base and 0x2a) shl 1) - 1
            secondaryCounter = next % 128
            val parity = next % 2
            val info = controller.channel
            if (parity != 0) {
                val trap = 57 / 0
            }
            val mask = base and 0x37
            // mask + (base or 0x37) equals base + 0x37, so secondaryCounter becomes (base + 0x37)
            // % 128; base 1 gives 56.
            secondaryCounter = (mask + ((base xor 0x37) or mask)) % 128
            return info
        }

        /**
         * Ends the session. The suspend body first sends the Canceled capability through dispatch
         * with updateCapability's key pair and waits if that suspends. Only then does it hand the
         * outcome to channel.end. This is the same order the instance finish method keeps, so
         * listeners see the capability before the result.
         */
        @JvmStatic
        private fun finishWithOutcome(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val outcome = args[1] as Outcome
            @Suppress("UNCHECKED_CAST")
            val continuation = args[2] as Continuation<Unit>
            val base = primaryCounter
            val entry = (base and 0x58) + (base or 0x58) - 1
            secondaryCounter = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val start = secondaryCounter
            // ((a or b) shl 1) - (a xor b) is a + b, and x.inv() + (x shl 1) is x - 1, so
            // primaryCounter becomes (start + 0x60 - 1) % 128; start 10 gives 105.
            val shifted = ((start or 0x60) shl 1) - (start xor 0x60)
            primaryCounter = (shifted.inv() + (shifted shl 1)) % 128
            val body: suspend () -> Unit = {
                // Whether each call below suspended; the counters step differently on resumption.
                var capabilitySuspended = false
                val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String?
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val result = dispatch(arrayOf<Any?>(controller, Capability.Canceled, cont), 41711161, -41711125,
                        System.identityHashCode(controller))
                    // cont travels inside args, so a callee that suspends resumes the body through
                    // it; the body reaches channel.end only after the capability step has
                    // finished.
                    if (result === COROUTINE_SUSPENDED) {
                        capabilitySuspended = true
                        val current = secondaryCounter
                        val low = current and 0x1b
                        val sum = low + ((current xor 0x1b) or low)
                        primaryCounter = sum % 128
                        if (sum % 2 == 0) {
                            throw NullPointerException()
                        }
                    }
                    result
                }
                if (capabilitySuspended) {
                    // Runs only when the capability step suspended, so the counters take a
                    // different step after a resumption than after an immediate return.
                    val current = primaryCounter
                    val low = current and 0x55
                    val mixed = -(-((current xor 0x55) or low))
                    secondaryCounter = (((low or mixed) shl 1) - (mixed xor low)) % 128
                }
                val sink = controller.channel
                val message = outcome
                var emitSuspended = false
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val result = (suspend { sink.end(message) }).startCoroutineUninterceptedOrReturn(cont)
                    // Wrapping sink.end in a suspend lambda lets its result be checked against
                    // COROUTINE_SUSPENDED; any other value lets the body go on at once.
                    if (result === COROUTINE_SUSPENDED) {
                        emitSuspended = true
                        val current = secondaryCounter
                        val next = SharedOutlines.differenceModulo(current xor 0x4d, (-(-((current and 0x4d) shl 1))).inv(), 1, 128)
                        primaryCounter = next
                        val doubled = ((next xor 0x29) or (next and 0x29)) shl 1
                        val negated = -((next.inv() and 0x29) or (next and 0x29.inv()))
                        secondaryCounter = ((doubled and negated) + (negated or doubled)) % 128
                    }
                    result
                }
                if (emitSuspended) {
                    val current = secondaryCounter
                    val low = current and 0x29
                    primaryCounter = SharedOutlines.differenceModulo((current or 0x29) and low.inv(), (-(-(low shl 1))).inv(), 1, 128)
                }
                secondaryCounter = (primaryCounter + 45) % 128
            }
            // Starts the body on the caller's continuation and returns COROUTINE_SUSPENDED when
            // either awaited step suspends, or Unit when both finish at once.
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        /**
         * Dispatches the controller alone again with readResult's key pair and returns what that
         * call gives, after one more counter step.
         */
        @JvmStatic
        private fun forwardLinked(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            val forwarded = arrayOf<Any?>(controller)
            secondaryCounter = (primaryCounter + 57) % 128
            val result = dispatch(forwarded, 1514251586, -1514251562, System.identityHashCode(controller))
            val base = primaryCounter
            val low = base and 0x33
            val next = (((base xor 0x33) or low) shl 1) - (-((base or 0x33) and low.inv())).inv() - 1
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Takes only the controller from args and fires OutputState.Tick once on either path,
         * before it returns or throws.
         */
        @JvmStatic
        private fun resetState(args: Array<Any?>): Any? {
            val controller = args[0] as SessionController
            // Both branches push Tick to the graph; only the counter steps after it
            // differ.
            val next = primaryCounter + 125
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String?
                controller.errors.transition(OutputState.Tick)
                throw NullPointerException()
            }
            val name = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                System.currentTimeMillis().toInt()) as String?
            controller.errors.transition(OutputState.Tick)
            val current = primaryCounter
            // (a and b) + (a or b) is a + b, so secondaryCounter becomes (current + 0x5b) % 128;
            // current 1 gives 92.
            secondaryCounter = ((current and 0x5b) + (current or 0x5b)) % 128
            return null
        }

        /**
         * Gives the session graph to code outside the class; the cast to SessionMachine fails if
         * the case result has another type.
         */
        @JvmStatic
        fun getErrors(controller: SessionController): SessionMachine =
            dispatch(arrayOf<Any?>(controller), -765943308, 765943324, System.currentTimeMillis().toInt()) as SessionMachine

        /**
         * Gives out the sensor sampler, the same object onFrameEncoded draws its samples from.
         */
        @JvmStatic
        fun getDoubleOps(controller: SessionController): SensorSource =
            dispatch(arrayOf<Any?>(controller), 494188232, -494188198, System.currentTimeMillis().toInt()) as SensorSource

        /**
         * The event is passed uncast and the dispatch result is thrown away, so the caller learns
         * nothing back.
         */
        @JvmStatic
        fun postEvent(controller: SessionController, event: Any?) {
            dispatch(arrayOf<Any?>(controller, event), -744471688, 744471716, System.currentTimeMillis().toInt())
        }

        /**
         * Casts the result to AssuranceSource; case 6 of dispatch returns the controller's
         * listener field of that type.
         */
        @JvmStatic
        fun getAssuranceSource(controller: SessionController): AssuranceSource =
            dispatch(arrayOf<Any?>(controller), -994992040, 994992046,
                System.currentTimeMillis().toInt()) as AssuranceSource

        /**
         * Like postEvent, it passes the update uncast and discards the result.
         */
        @JvmStatic
        fun postUpdate(controller: SessionController, update: Any?) {
            dispatch(arrayOf<Any?>(controller, update), 1377561936, -1377561906, System.currentTimeMillis().toInt())
        }

        /**
         * Casts the result to Abortable, an interface the controller itself implements.
         */
        @JvmStatic
        fun getAbortable(controller: SessionController): Abortable =
            dispatch(arrayOf<Any?>(controller), 1421495465, -1421495444, System.currentTimeMillis().toInt()) as Abortable
    }

    /**
     * Case 30 writes this and case 2 returns it; it holds null until case 30 runs.
     */
    private var storedValue: Any? = null


    /**
     * Property initializers and init blocks run in declaration order, so sessionState and decoder
     * already exist when the init block starts its collectors.
     */
    private val sessionState: ConnectionState = networkClient.keyFormat
    /**
     * Built from the application context during construction, before init runs, so the decoder
     * launches in init find it; model() and case 31 hand out this same instance.
     */
    private val decoder: Decoder = Decoder(appContext)

    /** The two context-bound components the init block attaches. */
    private var primaryComponent: Any? = null
    /**
     * Like primaryComponent, it stays null until the Main-dispatcher coroutine in init builds the
     * component; a missing class leaves it null for the controller's lifetime.
     */
    private var secondaryComponent: Any? = null

    /** The session graph; its events come from the collectors, its side effects go to StateCollector. */
    val errors: SessionMachine

    /**
     * Runs in order: an ArrayInvoker call, a reflective call on a singleton, creation of the graph
     * with a single-thread dispatcher, then coroutine launches for the components, the two decoder
     * tasks and seven flow collectors. All launches use the controller's own scope, so they start
     * only after errors has its value and are cancelled with that scope.
     */
    init {
        // Called for its side effect; the returned value is not kept here, unlike in
        // handleFailure, which casts it to String.
        ArrayInvoker.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt())

        // Resolves a class by its encoded index and calls its "t" method on the singleton instance.
        // A hidden class the loader doesn't find leaves the step out and the session goes on.
        try {
            // getField("INSTANCE").get(null) reads the static field that holds a Kotlin object's
            // single instance, so the loaded class has to be an object declaration.
            val instance = (MethodCache.loadClass(
                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                378 - TextUtils.getOffsetAfter("", 0),
                36 - Color.argb(0, 0, 0, 0),
            ) as Class<*>).getField("INSTANCE").get(null)
            val key = 1479043911
            val map = MethodCache.members
            // The Method is cached in MethodCache.members under a fixed key, so later
            // constructions reuse it instead of loading the class and looking up "t" again.
            var method = map[key]
            if (method == null) {
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                method = (MethodCache.loadClass(
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                    377 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 36,
                ) as Class<*>).getMethod("t")
                map[key] = method
            }
            (method as Method).invoke(instance)
        } catch (e: ClassNotFoundException) {
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method in
            // InvocationTargetException. Rethrowing the cause brings out the original exception,
            // and a throwable without a cause is rethrown as it is, which stops construction.
            throw e.cause ?: e
        }

        // errors is assigned before the collectors below launch: they move the graph from their first value on.
        val service = Executors.newSingleThreadExecutor()
        // A single-thread executor runs its tasks one at a time in the order they were submitted,
        // so any work the transition listener posts on this dispatcher is serialized.
        val transitionDispatcher = service.asCoroutineDispatcher()
        // The transition listener is given the dispatcher built on the single-thread executor
        // above, together with the controller itself.
        errors = createGraph(SessionLambda(this, this, transitionDispatcher))
        // Creates two context-bound components through reflection and attaches them to the controller.
        launch(Dispatchers.Main) {
            // Fixed cache keys into MethodCache.members for the two constructors, so each
            // Constructor is looked up only while the cache does not yet hold it.
            val primaryKey = 1813596612
            val secondaryKey = 1540756021
            val controller = this@SessionController
            // The Context comes through the dispatcher rather than straight from the appContext
            // field, and it is fetched again before the second component.
            val context = getContext(controller)
            val map = MethodCache.members
            val primary: Any
            try {
                var constructor = map[primaryKey]
                if (constructor == null) {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    constructor = (MethodCache.loadClass(
                        (if (convertQuartSecToDecDegrees > 0.0) 1
                        else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                        32 - TextUtils.lastIndexOf("", '0', 0, 0),
                        -16777181 - Color.rgb(0, 0, 0),
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    map[primaryKey] = constructor
                }
                // newInstance wraps exceptions from the constructor in InvocationTargetException,
                // which the catch below unwraps.
                primary = (constructor as Constructor<*>).newInstance(context)
            } catch (e: ClassNotFoundException) {
                // Leaving the coroutine here also skips the second component, because that one is
                // built only after the first is attached.
                return@launch
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The first component is attached before the second lookup starts, so a failure while
            // building the second still leaves the first in place.
            attachPrimaryComponent(controller, primary)
            val secondContext = getContext(controller)
            val secondary: Any
            try {
                var constructor = map[secondaryKey]
                if (constructor == null) {
                    val c = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    constructor = (MethodCache.loadClass(
                        c,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 147,
                        34 - ExpandableListView.getPackedPositionChild(0L),
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    map[secondaryKey] = constructor
                }
                secondary = (constructor as Constructor<*>).newInstance(secondContext)
            } catch (e: ClassNotFoundException) {
                return@launch
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            attachSecondaryComponent(controller, secondary)
        }
        launch {
            // The two decoder launches are separate coroutines, so neither waits for the other and
            // their order is not fixed.
            val sessionDecoder = model(this@SessionController)
            Decoder.dispatch(arrayOf<Any?>(sessionDecoder), -597874854, 597874854, System.identityHashCode(sessionDecoder))
        }
        launch {
            val sessionDecoder = model(this@SessionController)
            Decoder.dispatch(arrayOf<Any?>(sessionDecoder), -801444561, 801444562, System.identityHashCode(sessionDecoder))
        }
        // collect suspends until its flow completes, so each flow gets its own launch; two
        // collects in one coroutine would leave the second waiting for the first flow to end.
        launch {
            getConfig(this@SessionController).captureEvents()
                .collect(CameraEventCollector(this, this@SessionController))
        }
        launch {
            getConfig(this@SessionController).networkEvents()
                .collect(StreamerEventCollector(this, this@SessionController))
        }
        launch {
                        // SizeCollector gets only the controller, while most other collectors also
                        // receive the launching CoroutineScope.
                        val stateChanges = getConfig(this@SessionController).stateChanges()
            stateChanges.collect(SizeCollector(this@SessionController))
        }
        launch {
            getConfig(this@SessionController).uiEvents()
                .collect(EventCollector(this, this@SessionController))
        }
        launch {
            getConfig(this@SessionController).errorEvents()
                .collect(ScannerCollector(this, this@SessionController))
        }
        launch {
            getConfig(this@SessionController).lifecycleEvents()
                .collect(GotoCollector(this@SessionController))
        }
        launch {
            getConfig(this@SessionController).resultEvents()
                .collect(EncoderCollector(this, this@SessionController))
        }

    }

    /**
     * Instance wrappers like this one pass System.identityHashCode(this) as the fourth key, which
     * stays the same from call to call for one controller, unlike the clock used by the static
     * wrappers.
     */
    private fun onStateChanged(state: OutputState) {
        dispatch(arrayOf<Any?>(this, state), 1452299428, -1452299410, System.identityHashCode(this))
    }

    /**
     * The continuation goes in args[2]; the returned Any? is COROUTINE_SUSPENDED when the selected
     * work suspends, which lets these non-suspend wrappers take part in coroutine calls.
     */
    private fun reportError(e: JalleLorException, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, e, continuation), -693756042, 693756042, System.identityHashCode(this))

    /**
     * Returns nothing; any value the selected case produces is discarded.
     */
    private fun resumeByToken(step: com.jallelor.sdk.core.cache.CaptureSource) {
        dispatch(arrayOf<Any?>(this, step), 265593592, -265593582, System.identityHashCode(this))
    }

    private fun complete(outcome: Outcome, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, outcome, continuation), -622386361, 622386383, System.identityHashCode(this))

    private fun resumeByValue(step: TransitionData.ResumeByToken, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, step, continuation), 827957955, -827957951, System.identityHashCode(this))

    private fun handleResponse(response: Any?, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, response, continuation), -793894515, 793894530, System.identityHashCode(this))

    private fun finishByDispatch(outcome: Outcome, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, outcome, continuation), 418268492, -418268457, System.identityHashCode(this))

    private fun updateCapability(capability: Capability, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, capability, continuation), 41711161, -41711125, System.identityHashCode(this))

    private fun raiseError(e: JalleLorException, continuation: Continuation<in Unit>): Any? =
        dispatch(arrayOf<Any?>(this, e, continuation), -1877145139, 1877145150, System.identityHashCode(this))


    // Runs the cancellation on the controller's own coroutine scope
    override fun abort() {
        // launch returns at once, so abort() does not wait for the Canceled telemetry; it is
        // emitted later on the controller's scope, and not at all if that scope is already
        // cancelled.
        launch { handleEvent(Capability.Canceled) }
    }

    internal fun emitResult(duration: Double) {
        // Reads the current value once, so parameters that arrive later do not change this
        // message.
        val sessionParams = bitmapSource.sessionParams.value
        // Falls back to an empty message when no parameters are known yet
        val detail = sessionParams?.let {
            ProgressMessages.describe(appContext, it.capture, duration, it.mode)
        } ?: ""
        // Publishes synchronously through the display channel; a duration of 2.5 before any
        // parameters are known gives Progress(2.5, "").
        channel.end(Progress(duration, detail))
    }

    private suspend fun finish(result: Outcome) {
        // Sets the status before dispatching the result, so listeners handling it already see the
        // new status.
        handleEvent(Capability.Canceled)
        channel.end(result)
    }

    internal suspend fun handleEvent(capability: Capability) {
        // apply may return null for a capability, and then nothing is emitted; otherwise the value
        // is wrapped in SendTelemetry, and emit may suspend until the message flow accepts it.
        dispatcherQueue.apply(capability)?.let { bitmapSource.messageFlow().emit(Message2.SendTelemetry(it)) }
    }

    /**
     * Telemetry goes first and the claim abort second, so the server sees the Error capability
     * before the abort message; nothing is published to the display channel here.
     */
    internal suspend fun handleFailure(e: JalleLorException) {
        // Called for its side effects; the returned string is not used.
        ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        // A ContextDetailException returns here, so neither the Error telemetry nor the claim
        // abort is sent for it.
        if (e is ContextDetailException) return
        handleEvent(Capability.Error)
        bitmapSource.messageFlow().emit(Message2.SendClaimAbort(e))
    }

    /**
     * Stops only the camera and the sensor sampler; networkClient2 keeps running, unlike the stop
     * in case 32 of dispatch.
     */
    internal fun stopAll() {
        cameraConfig.stop()
        doubleHandler.stop()
    }

    private fun shutdown() {
        stopAll()
    }

    /** Keeps the first context-bound component the init block builds. */
    private fun attachPrimaryComponent(controller: SessionController, component: Any) {
        // Stores the component on the controller passed in, which is the same instance when init
        // calls it; the field then stays set for the controller's lifetime.
        controller.primaryComponent = component
    }

    /** Keeps the second context-bound component the init block builds. */
    private fun attachSecondaryComponent(controller: SessionController, component: Any) {
        controller.secondaryComponent = component
    }

    /** Stops the view and the claim for a cancel: the server is told who canceled. */
    internal suspend fun processFrame(canceler: Canceler) {
        // Only messages the server; the app's display channel is not told, which processState does
        // separately.
        bitmapSource.messageFlow().emit(Message2.SendClaimCanceled(canceler))
    }

    /** Reports a cancel: the Canceled capability, then the app's Canceled state. */
    internal suspend fun processState(canceler: Canceler) {
        // The Canceled capability goes out first, and then the app receives Canceled carrying the
        // same canceler.
        handleEvent(Capability.Canceled)
        channel.end(Canceled(canceler))
    }


    internal suspend fun handleError(e: JalleLorException) {
        // Same order as processState: Error telemetry first, then Failed carrying the exception as
        // it was passed in, not wrapped.
        handleEvent(Capability.Error)
        channel.end(Failed(e))
    }

    // Publishes the pass or fail outcome together with the latest captured frame.
    private fun onResult(feedback: com.jallelor.sdk.core.cache.CaptureSource) {
        // Only isPassed is checked. Every other result, whatever its reason, becomes a rejection
        // carrying that reason and the bitmapState value at the moment of rejection.
        val result = feedback.result
        when {
            result.isPassed -> {
                channel.end(StateDone.DONE)
            }

            else -> {
                channel.end(Rejected(FailureResult(result.reason, bitmapSource.bitmapState().value)))
            }
        }
    }

    // region frame handler

    internal suspend fun onFrameEncoded(
        controller : SessionController,
        frame      : EncodedFrame,
    ) {

        // The tag comes from the same ArrayInvoker call used elsewhere in the class; its String
        // cast throws if that call returns null.
        val tag = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
            System.currentTimeMillis().toInt()) as String

        val frameSize = frame.data.size

        "onFrameEncoded -> streamer \uD83D\uDED2 frame size=" + frameSize

        /** region runtime: sign the frame's data */
        var bytes: ByteArray? = null

        // When the connection state is UNSUPPORTED, signing is skipped and bytes stays null, so
        // the frame is still sent, only without a signature.
        if (controller.sessionState != ConnectionState.UNSUPPORTED) {
            try {
                bytes = controller.networkClient
                    .sign(frame.data)
            } catch (throwable: WrappedException) {
                // Only a WrappedException is caught here: it is printed and logged and bytes stays
                // null; any other exception from sign leaves this function.
                throwable.printStackTrace()

                val errorTag = ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String

                LogUtil.dispatch(arrayOf<Any?>(errorTag, throwable.localizedMessage), -627895517, 627895517,
                    System.currentTimeMillis().toInt())
            }
        }

        /** endregion runtime: sign the frame's data */

        val params = controller.bitmapSource.sessionParams
            .value ?: return

        // The camera is cast to the capture package's CaptureSource, and a non-null camera of
        // another type throws ClassCastException. A null camera, or a null device below, ends the
        // function quietly and drops the frame with no message and no error.
        val device = params.camera as CaptureSource? ?: return

        val device2 = device
            .device ?: return

        try {
            // Samples are requested for the frame's timestamp; a JalleLorException thrown here is
            // turned into an OutputEventB by the catch below.
            val sensorData = controller.doubleHandler.collectSamples(
                frame.timestamp,
            )

            val sensorDataStr = StringBuffer()
            for (sample in sensorData) {
                // A comma goes before every sample but the first, so three samples give "a,b,c"
                // and an empty list leaves the buffer empty.
                if (sensorDataStr.length > 0) {
                    sensorDataStr.append(",")
                }
                sensorDataStr.append(SensorSample.dispatch(arrayOf<Any?>(sample), -895296046, 895296052,
                    System.identityHashCode(sample)) as Int)
            }

            // Remains of a debug trace; the values are not used.
            ArrayInvoker.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                System.currentTimeMillis().toInt()) as String
            frame.timestamp
            sensorData.firstOrNull()?.let {
                SensorSample.dispatch(arrayOf<Any?>(it), 679013915, -679013911, System.identityHashCode(it)) as Long
            }
            sensorData.lastOrNull()?.let {
                SensorSample.dispatch(arrayOf<Any?>(it), 679013915, -679013911, System.identityHashCode(it)) as Long
            }

            // The VideoData bundles the raw data, timestamp, samples, the normalized crop
            // rectangle (null when no crop is known), the frame region, the signature bytes (null
            // when unsigned), the device, the frame type and the final flag. Supplementary frames
            // are typed SUPPLEMENTARY and all others AUTHENTICATION.
            controller.bitmapSource.messageFlow()
                .emit(Message2.VideoFrame(VideoData(
                    frame.data,
                    frame.timestamp,
                    sensorData,
                    controller.bitmapSource
                        .cropRect
                        .value
                        ?.normalized,
                    frame.region,
                    bytes,
                    device2,
                    if (frame.isSupplementary) FrameType.SUPPLEMENTARY else FrameType.AUTHENTICATION,
                    frame.isFinal,
                )))
        } catch (e: JalleLorException) {
            // An JalleLorException from sample collection or from emitting is sent to the error
            // channel as a failure instead of being rethrown. Other exception types still
            // propagate out of this suspend function.
            controller.errors.transition(OutputState.OutputEventB(e))
        }
    }
    // endregion frame handler

    private fun setInterval(interval: Double) {
        // The Double is boxed into args[1], and the wrapper returns nothing.
        dispatch(arrayOf<Any?>(this, interval), -564773256, 564773282, System.identityHashCode(this))
    }

    private fun readState(): Any? =
        dispatch(arrayOf<Any?>(this), -894967869, 894967892, System.identityHashCode(this))

    private fun resetState() {
        dispatch(arrayOf<Any?>(this), 2129256617, -2129256608, System.identityHashCode(this))
    }

    private fun readResult(): Any? =
        dispatch(arrayOf<Any?>(this), 1514251586, -1514251562, System.identityHashCode(this))

    // region base controller iface impl
    override fun cancel() {
        // BaseController's cancel goes through dispatch with the controller alone, so what it does
        // is decided by the case its key pair selects.
        dispatch(arrayOf<Any?>(this), 301577610, -301577591, System.identityHashCode(this))
    }

    override fun doStop() {
        dispatch(arrayOf<Any?>(this), 1123889284, -1123889252, System.identityHashCode(this))
    }

    override fun handleCoroutineException(_ctx: CoroutineContext, throwable: Throwable) {
        // The array layout matches what case 37 of dispatch casts: controller, CoroutineContext,
        // Throwable.
        dispatch(arrayOf<Any?>(this, _ctx, throwable), 1577819198, -1577819161, System.identityHashCode(this))
    }

    override fun start() {
        dispatch(arrayOf<Any?>(this), -1011318780, 1011318807, System.identityHashCode(this))
    }
    /** endregion base controller iface impl*/


    private fun callSuperHandleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // The companion cannot call super on an instance, so this private method gives case 37
        // access to BaseController's handler.
        super.handleCoroutineException(context, exception)
    }

    /**
     * The states of the session graph.
     */
    sealed class InputState {
        /**
         * Prints only the simple class name, for example "Paused", so a logged transition reads as
         * the state's name.
         */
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
        /**
         * Prints only the class name even for events with fields, so DoubleValue(0.5) prints as
         * "DoubleValue".
         */
        override fun toString(): String = javaClass.simpleName

        object Tick : OutputState()
        object Failure : OutputState()
        object UnitValue : OutputState()
        object Neutral : OutputState()
        object Marker : OutputState()
        object Sentinel : OutputState()
        object OutputEventD : OutputState()
        class DoubleValue(val value: Double) : OutputState()
        class ObjectValue(val handle: com.jallelor.sdk.core.cache.CaptureSource) : OutputState()
        class OutputEventA(val canceler: Canceler) : OutputState()
        class OutputEventB(val exception: JalleLorException) : OutputState()
        class OutputEventC(val session: SessionParams) : OutputState()
    }

    /**
     * The side effects of the session graph's transitions; StateCollector carries each out.
     */
    sealed class TransitionData {
        /**
         * Subclasses without a toString of their own print like "Action [NewAction]"; several
         * subclasses append to this text.
         */
        override fun toString(): String = "Action [${javaClass.simpleName}]"


        object NewAction : TransitionData()
        class AbortAction(val canceler: Canceler) : TransitionData() {
            /**
             * Equality compares the canceler by reference, while hashCode uses
             * canceler.hashCode(); identical cancelers always hash alike, so equals and hashCode
             * stay consistent.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AbortAction) return false

                // Cancelers are compared by identity
                if (canceler !== other.canceler) return false

                return true
            }

            override fun hashCode() = canceler.hashCode()

            /**
             * The printed name differs from the class name, so logs show this step as
             * AbortUIAndClaimAndReportCanceled.
             */
            override fun toString(): String = "AbortUIAndClaimAndReportCanceled(canceler=$canceler)"
        }

        object ThisAction : TransitionData()

        object BreakAction : TransitionData()
        object CaseAction : TransitionData()

        object LongAction : TransitionData()

        /**
         * Each of the four members goes through the companion's dispatch with its own key pair;
         * baseToString gives the companion access to the TransitionData text.
         */
        class ErrorResult(private val error: JalleLorException) : TransitionData() {

            override fun equals(other: Any?): Boolean {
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

            private fun baseToString(): String {
                return super.toString()
            }

            companion object {

                // Mixed on every dispatched call.
                private var stepCounter: Int = 1
                private var lastStep: Int = 0

                private fun describe(args: Array<Any?>): Any? {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val result = args[0] as ErrorResult
                    // The text is the base string, a space and the formatted error, such as
                    // "Action [ErrorResult] " followed by it; StringBuilder appends a null from
                    // the formatter as the letters "null".
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
                    formatArgs[0] = result.error
                    val text = builder.append(
                        Formatting.StringUtils.dispatch(
                            formatArgs, -2147305712, 2147305713,
                            System.currentTimeMillis().toInt()
                        ) as String?
                    ).toString()
                    val counter = stepCounter
                    // (a xor b) + ((a and b) shl 1) is a + b, so next is counter + 0xe - 1;
                    // counter 1 gives 14.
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
                    lastStep = SharedOutlines.differenceModulo(
                        ((counter xor 0x67) or (counter and 0x67)) shl 1,
                        (-((counter.inv() and 0x67) or (counter and 0x67.inv()))).inv(), 1, 128
                    )
                    // Only the wrapped error is hashed, so two ErrorResults over equal errors have
                    // equal hash codes.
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
                    // The computed branch picks the member: 1 compares for equality, 2 hashes, 3
                    // builds the text, and any other value returns the wrapped error.
                    val notCode = code.inv()
                    val branch = ((notCode or mask.inv()).inv() or (mask or seed.inv()).inv()) * 420 +
                            ((mask or notCode) * -420 + ((mask or seed).inv() * 420 + (mask * 421 + code * -419)))
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                val result = args[0] as ErrorResult
                                val counter = stepCounter
                                val low = counter and 0x7d
                                val high = counter or 0x7d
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
                    // The same reference answers true at once; the identity-hash values computed
                    // on the way are discarded.
                    if (result === other) {
                        System.identityHashCode(result)
                        System.identityHashCode(result)
                        val current = lastStep
                        val doubled = (current or 3) shl 1
                        val flipped = -((current.inv() and 3) or (current and 3.inv()))
                        stepCounter = ((doubled xor flipped) + ((flipped and doubled) shl 1)) % 128
                        return true
                    }
                    // Any object that is not an ErrorResult, null included, answers false.
                    if (other !is ErrorResult) {
                        val low = next and 0x37
                        val high = next or 0x37
                        lastStep = ((low and high) + (low or high)) % 128
                        stepCounter = (lastStep + 35) % 128
                        return false
                    }
                    if (result.error != other.error) {
                        val current = lastStep
                        val masked = current and 0x73
                        val combined = -(-((current xor 0x73) or masked))
                        val sum = (masked and combined) + (combined or masked)
                        stepCounter = sum % 128
                        return sum % 2 == 0
                    }
                    // Reached when both wrapped errors are equal, and it answers true.
                    val current = stepCounter
                    val doubled = ((current or 0x18) shl 1) - (current xor 0x18)
                    lastStep = (doubled.inv() + (doubled shl 1)) % 128
                    return true
                }
            }
        }

        /**
         * Same layout as ErrorResult, but over a Double: equals, hashCode, doubleValue and
         * toString all go through the companion's dispatch.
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
                    lastStep = ((((counter and 0x2d) or flipped) shl 1) - flipped) % 128
                    if (result === other) {
                        val next = -2 - (((counter or 0x36) shl 1) - (counter xor 0x36)).inv()
                        lastStep = next % 128
                        return next % 2 == 0
                    }
                    // Any object that is not a NumberResult, null included, answers false.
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
                    if (!result.value.equals(other.value)) {
                        val current = lastStep
                        val mixed = current xor 0x53
                        val carried = (current and 0x53) shl 1
                        val next = (((mixed or carried) shl 1) - (carried xor mixed)) % 128
                        stepCounter = next
                        val masked = next and 0x23
                        lastStep = SharedOutlines.differenceModulo(
                            ((next xor 0x23) or masked) shl 1,
                            (-(masked.inv() and (next or 0x23))).inv(), 1, 128
                        )
                        return false
                    }
                    // Reached when both values are equal, and it answers true.
                    val current = lastStep
                    stepCounter = ((current xor 0x4d) + ((current and 0x4d) shl 1)) % 128
                    return true
                }

                private fun hash(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val counter = lastStep
                    val sum = (counter xor 0x14) + ((counter and 0x14) shl 1)
                    val next = sum.inv() + (sum shl 1)
                    stepCounter = next % 128
                    if (next % 2 == 0) {
                        result.value.hashCode()
                        throw NullPointerException()
                    }
                    // Hashes the Double value, so NumberResults with equal values have equal hash
                    // codes.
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
                    // Branch 1 builds the text, 2 compares, 3 hashes, and any other value returns
                    // the stored Double through readValue.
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
                    // Same shape as ErrorResult's text: the base string, a space, then the number
                    // as Formatting renders it.
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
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

        /**
         * Equality and hash both come from the wrapped exception, so two Errored steps over equal
         * exceptions are equal and hash alike.
         */
        class Errored(val exception: JalleLorException) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Errored) return false
                return exception == other.exception
            }

            override fun hashCode(): Int = exception.hashCode()

            /**
             * Gives "Action [Errored] " followed by the Describer's text for the exception.
             */
            override fun toString(): String = super.toString() + ' ' + ErrorFormatting.Describer.describe(exception)
        }

        class Canceled(val source: Canceler) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Canceled) return false
                // Compared with ==, unlike AbortAction's reference check, so equal but distinct
                // cancelers count as the same step.
                return source == other.source
            }

            override fun hashCode(): Int = source.hashCode()

            /**
             * The source is left out, so every Canceled step prints alike.
             */
            override fun toString(): String = super.toString() + " Canceled"
        }

        /**
         * Wraps the capture package's CaptureSource and, like ResumeByToken, sends every member
         * through its companion's dispatch.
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

            private fun callSuperToString(): String {
                return super.toString()
            }

            companion object {
                private var counter = 1
                private var shadowCounter = 0

                private fun hashCodeOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByValue
                    val i = counter
                    val i1 = i and 0x3f
                    val i2 = ((i xor 0x3f) or i1) shl 1
                    val i3 = -((i or 0x3f) and i1.inv())
                    // i2 is twice (i or 0x3f) and i3 is minus (i xor 0x3f), so i4 is i + 0x3f;
                    // counter 1 gives 64, which is even.
                    val i4 = (i2 and i3) + (i3 or i2)
                    shadowCounter = i4 % 128
                    val i5 = i4 % 2
                    // The hash comes only from the wrapped source, matching equalsOf, which
                    // compares the sources with !=.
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
                    val x = SharedOutlines.differenceModulo(((i and 0x3b) or i1) shl 1, (-i1).inv(), 1, 128)
                    counter = x
                    // The same reference answers true before any type or source check.
                    if (step === other) {
                        shadowCounter = SharedOutlines.sumModulo(x xor 0x26, (x and 0x26) shl 1, 1, 128)
                        counter = (shadowCounter + 69) % 128
                        return true
                    }
                    // Any object that is not a ResumeByValue, null included, answers false.
                    if (other !is ResumeByValue) {
                        val i2 = x and 0x67
                        val i3 = -(-((x xor 0x67) or i2))
                        shadowCounter = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
                        return false
                    }
                    // Different sources answer false, and equal sources fall through to true.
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
                    // Case 1 hashes, 2 returns the source, 3 compares, and any other value builds
                    // the text from the base string and Reflect's rendering of the source.
                    val i5 = (i or i4) * 245 + (i4 * -245 + (((i2.inv() or i3).inv() or (i3 or i).inv()) * -245 + (i1 * 246 + i * -244)))
                    if (i5 != 1) {
                        if (i5 != 2) {
                            if (i5 != 3) {
                                val args = arrayOfNulls<Any>(1)
                                val step = os[0] as ResumeByValue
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
         * Holds the capture-cache CaptureSource; source() and case 4 of SessionController.dispatch
         * both pass the same key pair to this class's dispatcher to get it back.
         */
        class ResumeByToken(private val captureSource: com.jallelor.sdk.core.cache.CaptureSource) : TransitionData() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf<Any?>(this, other), 1364597199, -1364597199, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf<Any?>(this), 304031296, -304031294, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                return dispatch(arrayOf<Any?>(this), 61951750, -61951749, System.identityHashCode(this)) as String
            }

            fun source(): com.jallelor.sdk.core.cache.CaptureSource {
                return dispatch(arrayOf<Any?>(this), 470728616, -470728613, System.identityHashCode(this)) as com.jallelor.sdk.core.cache.CaptureSource
            }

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
                        counter = SharedOutlines.sumModulo(i and 0x46, i or 0x46, 1, 128)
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
                    // Different sources answer false, and equal sources fall through to true.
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
                    val i1 = (i and 0x5f.inv()) or (i.inv() and 0x5f)
                    val i2 = (i and 0x5f) shl 1
                    counter = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
                    // The hash comes only from the wrapped source, so steps over equal sources
                    // hash alike.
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
                    // Case 1 builds the text, 2 hashes, 3 returns the source, and any other value
                    // compares for equality.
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

            /**
             * Runs once, when ResumeEmpty is first touched. The fields above are set first because
             * initializers and init blocks run in declaration order, so shadowCounter is 0 here
             * and counter becomes 0 + 0x37, which is 55.
             */
            init {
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
