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
}
