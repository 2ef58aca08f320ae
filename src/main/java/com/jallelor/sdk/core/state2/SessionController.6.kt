package com.jallelor.sdk.core.state2

import Rb.c_2
import com.jallelor.sdk.api.exception.ContextDetailException
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.DoubleOps
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.Stoppable
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.ArrayInvoker as ControllerDispatch

class SessionController : BaseController(), Abortable {

    private lateinit var bitmapSource: FlowProvider
    private lateinit var dispatcherQueue: Callback<c_2>
    private lateinit var doubleHandler: DoubleOps
    private lateinit var cameraConfig: Stoppable

    private suspend fun handleEvent(capability: Capability) {
        // Telemetry is emitted only when apply returns a non-null value; a null result sends
        // nothing.
        dispatcherQueue.apply(capability)?.let { bitmapSource.messageFlow().emit(Message2.SendTelemetry(it)) }
    }

    private suspend fun handleFailure(e: JalleLorException) {
        // Called for its side effects; the returned string is not used.
        ControllerDispatch.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        // A ContextDetailException ends handling here, so it raises neither the Error capability
        // nor a claim abort.
        if (e is ContextDetailException) return
        // Handled before the abort is emitted, so any Error telemetry reaches the flow first.
        handleEvent(Capability.Error)
        bitmapSource.messageFlow().emit(Message2.SendClaimAbort(e))
    }

    private fun stopAll() {
        cameraConfig.stop()
        doubleHandler.stop()
    }

    private fun shutdown() {
        stopAll()
    }

}
