package com.jallelor.sdk.core.state2

import Rb.c_2
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.jallelor.sdk.core.cache.MethodCache
import com.jallelor.sdk.core.cache.SessionListener
import com.jallelor.sdk.core.decoding.Decoder
import com.jallelor.sdk.core.holder.CallbackHolder
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.ArrayInvoker as ScopeNames
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.state.CameraConfig
import com.jallelor.sdk.core.state.EventChannel
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.FrameSource
import com.jallelor.sdk.core.state.Monitor
import com.jallelor.sdk.core.state.NetworkClient
import com.jallelor.sdk.core.state.ResultHandler
import com.jallelor.sdk.core.state.SessionHandle
import com.jallelor.sdk.core.state.StreamClient
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher as B_2
import app.coroutines3.L_2
import app.coroutines3.j0_2
import w8.d_2
import w8.g_2
import w8.k_2
import xa.b0_2
import za.s_2

/**
 * Wires the session to its collectors, launches them on construction and builds its state machine.
 */
class SessionController private constructor(
    private val appContext: Context,
    private val flowProvider: FlowProvider,
    private val cameraConfig: CameraConfig,
    private val frameSource: FrameSource,
    private val networkClient: NetworkClient,
    private val resultHandler: ResultHandler,
    private val monitor: Monitor,
    private val listener: SessionListener,
    private val callbackHolder: CallbackHolder<c_2>,
    private val streamClient: StreamClient,
    private val channel: EventChannel,
    coroutineDispatcher: B_2,
) : BaseController(coroutineDispatcher), SessionHandle { companion object {
        private var guardCounter = 1
        private var guardShadow = 0

        @JvmStatic
        fun model(thiz: SessionController): Decoder = dispatch(
            arrayOf<Any?>(thiz),
            -1577346120,
            1577346151,
            System.currentTimeMillis().toInt(),
        ) as Decoder

        @JvmStatic
        fun setState(model: SessionController, value: ViewState.Locked) {
            dispatch(
                arrayOf<Any?>(model, value),
                1345783514,
                -1345783489,
                System.currentTimeMillis().toInt(),
            )
        }

        @JvmStatic
        fun getConfig(thiz: SessionController): FlowProvider = dispatch(
            arrayOf<Any?>(thiz),
            580624489,
            -580624456,
            System.currentTimeMillis().toInt(),
        ) as FlowProvider

        @JvmStatic
        fun getToken(controller: SessionController): Any? = dispatch(
            arrayOf<Any?>(controller),
            822245994,
            -822245992,
            System.currentTimeMillis().toInt(),
        )

        @JvmStatic
        fun handleEvent(controller: SessionController, event: ControllerEvent, continuation: Continuation<*>): Any? =
            dispatch(
                arrayOf<Any?>(controller, event, continuation),
                1797123108,
                -1797123094,
                System.currentTimeMillis().toInt(),
            )

        @JvmStatic
        fun getContext(model: SessionController): Context = dispatch(
            arrayOf<Any?>(model),
            695499214,
            -695499185,
            System.currentTimeMillis().toInt(),
        ) as Context
    }

    /**
     * Property initializers and init blocks run in declaration order, so sessionState, frameBuffer
     * and decoder already exist when the init block starts its collectors.
     */
    private val sessionState: ConnectionState = networkClient.connectionState()
    private val frameBuffer: CameraController = CameraController()
    private val decoder: Decoder = Decoder(appContext)
    private val stateMachine: k_2

    init {
        ScopeNames.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt())

        // Resolves a class by its encoded index and calls its "t" method on the singleton instance.
        val instance = (MethodCache.loadClass(
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
            378 - TextUtils.getOffsetAfter("", 0),
            36 - Color.argb(0, 0, 0, 0),
        ) as Class<*>).getField("INSTANCE").get(null)
        try {
            val key = 1479043911
            val map = MethodCache.members
            var method = map[key]
            // The reflective lookup runs only on the first miss for this key; after that the
            // cached Method is reused. The cache is shared, so each int key must stay unique to
            // one member, or a lookup would return the wrong Method.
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
        } catch (e: Throwable) {
            // Method.invoke wraps any exception thrown by the target in an
            // InvocationTargetException, so the cause is rethrown to surface the original. A
            // Throwable with no cause, such as a ClassCastException from the cast above, is
            // rethrown unchanged.
            throw e.cause ?: e
        }

        // Creates two context-bound components through reflection and attaches them to the controller.
        L_2.j(this, s_2.b, {
            val primaryKey = 1813596612
            val secondaryKey = 1540756021
            val controller = this@SessionController
            val context = getContext(controller)
            val map = MethodCache.members
            val primary: Any
            try {
                var constructor = map[primaryKey]
                // Resolved once per key, like the method above, and requires a declared
                // constructor taking exactly one Context.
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
                primary = (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                // Constructor.newInstance also wraps constructor failures in
                // InvocationTargetException, so the cause is unwrapped here as well.
                throw e.cause ?: e
            }
            // The primary component is attached before the secondary one is built. If the
            // secondary constructor throws, the primary stays attached and
            // attachSecondaryComponent is never called.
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
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            attachSecondaryComponent(controller, secondary)
        }, 2)
        L_2.j(this, null, {
            val sessionDecoder = model(this@SessionController)
            Decoder.dispatch(arrayOf<Any?>(sessionDecoder), -597874854, 597874854, System.identityHashCode(sessionDecoder))
        }, 3)
        L_2.j(this, null, {
            val sessionDecoder = model(this@SessionController)
            Decoder.dispatch(arrayOf<Any?>(sessionDecoder), -801444561, 801444562, System.identityHashCode(sessionDecoder))
        }, 3)
        // collect suspends until its flow completes, so each flow is collected in its own block.
        // Putting two collect calls in one block would delay the second until the first flow
        // ended.
        L_2.j(this, null, {
            getConfig(this@SessionController).captureEvents()
                .collect(CaptureEventCollector(this, this@SessionController))
        }, 3)
        L_2.j(this, null, {
            getConfig(this@SessionController).networkEvents()
                .collect(NetworkEventCollector(this, this@SessionController))
        }, 3)
        L_2.j(this, null, {
            // stateChanges() must return a b0_2 here, or the cast throws ClassCastException and
            // this collector never starts.
            val stateChanges = getConfig(this@SessionController).stateChanges()
            (stateChanges as b0_2).collect(u0.s_2(StateChangeCollector(this@SessionController), 2))
        }, 3)
        L_2.j(this, null, {
            getConfig(this@SessionController).uiEvents()
                .collect(UiEventCollector(this, this@SessionController))
        }, 3)
        L_2.j(this, null, {
            getConfig(this@SessionController).errorEvents()
                .collect(ErrorEventCollector(this, this@SessionController))
        }, 3)
        L_2.j(this, null, {
            getConfig(this@SessionController).lifecycleEvents()
                .collect(LifecycleEventCollector(this@SessionController))
        }, 3)
        L_2.j(this, null, {
            getConfig(this@SessionController).resultEvents()
                .collect(ResultEventCollector(this, this@SessionController))
        }, 3)

        // stateMachine is assigned only here, after every collector above has been launched.
        stateMachine = w8.a_2.a { builder: d_2 ->
            val service = Executors.newSingleThreadExecutor()
            val transitionDispatcher = j0_2(service)
            builder.a = State.Initial
            // Each of the seven state classes is registered with its own spec. A state class with
            // no entry here gets no spec from this builder.
            builder.a(g_2(State.Initial::class.java, null), InitialStateSpec)
            builder.a(g_2(State.Connecting::class.java, null), ConnectingStateSpec)
            builder.a(g_2(State.Streaming::class.java, null), StreamingStateSpec)
            builder.a(g_2(State.Processing::class.java, null), ProcessingStateSpec)
            builder.a(g_2(State.Succeeded::class.java, null), SucceededStateSpec)
            builder.a(g_2(State.Failed::class.java, null), FailedStateSpec)
            builder.a(g_2(State.Cancelled::class.java, null), CancelledStateSpec)
            // The handler is given the dispatcher built on the single-thread executor above,
            // together with the controller itself.
            builder.c.add(TransitionHandler(builder, this, transitionDispatcher))
        }
    }
}
