package com.jallelor.sdk.core.state2

import android.content.Context
import com.jallelor.sdk.core.decode.CallbackHolder
import com.jallelor.sdk.core.events.EventWrapper
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.session2.ProgressMessages
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.DoubleOps
import com.jallelor.sdk.core.state.ListItem
import com.jallelor.sdk.core.status.SessionStatus
import kotlinx.coroutines.launch

class SessionController(
    private val listItem: ListItem,
    private val handler: DisplayInfo,
    private val doubleHandler: DoubleOps,
    private val callbackHolder: CallbackHolder,
    private val appContext: Context,
) : BaseController(), Abortable {

    private var pendingResult: Any? = null

    // Runs the cancellation on the controller's own coroutine scope
    override fun abort() {
        // abort returns at once; the status changes later, inside the launched coroutine.
        launch { updateState(SessionStatus.Canceled) }
    }

    private fun emitResult(duration: Double) {
        // Reads the current parameters without waiting, so progress emitted before they arrive
        // carries an empty detail.
        val sessionParams = listItem.sessionParamsFlow().value
        // Falls back to an empty message when no parameters are known yet
        val detail = sessionParams?.let {
            ProgressMessages.describe(appContext, it.checkType, duration, it.verificationMode)
        } ?: ""
        handler.dispatch(EventWrapper.wrap(SessionEvent.Progress(duration, detail)))
    }

    private suspend fun finish(result: SessionResult) {
        // Sets the status before dispatching Finished, so listeners handling that event already
        // see the new status.
        updateState(SessionStatus.Canceled)
        handler.dispatch(EventWrapper.wrap(SessionEvent.Finished(result)))
    }
}
