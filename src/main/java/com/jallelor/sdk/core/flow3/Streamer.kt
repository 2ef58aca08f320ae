package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.report.SessionView
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.Monitor
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.state2.Canceler
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The session's streamer: the actions of the session graph ([actions]) go to the server through
 * [view] (StreamActionCollector routes each one), the view's callbacks (StateCallback) become the
 * streamer's [State]s on [states], and the upload progress goes back to the view.
 */
class Streamer(
    val view: SessionView,
    actions: Flow<Message2?>,
    private val states: MutableStateFlow<State>,
    progress: Flow<Int?>,
    private val sessionParams: MutableStateFlow<SessionParams?>,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseController(dispatcher), Monitor {

    /** The error the streamer reported last; it stands for any later error of the view. */
    var lastError: JalleLorException? = null
        private set

    /** Routes each action to the view. */
    val stateCollector: FlowCollector<Message2?> = StreamActionCollector(this, this)

    /** Passes each status on to the view. */
    private val statusForwarder: (SessionStatus) -> Unit = ResultLambda(this)

    /** The view's callbacks, turned into streamer states. */
    val callback: StateCallback = StateCallback(this)

    init {
        launch { actions.collect(DelegateCollector(this@Streamer)) }
        launch { progress.collect(IntValueCollector(this@Streamer)) }
    }

    /** Logs each action before it is routed. */
    fun handleAction(action: Message2?) {
        logTag()
        "handleAction: $action"
    }

    fun setState(state: State) {
        states.value = state
    }

    fun updateStatus(status: SessionStatus?) {
        status?.let(statusForwarder)
    }

    fun reportError(error: JalleLorException) {
        lastError = error
    }

    /** The parameters the server sent, for the rest of the session. */
    fun applySessionParams(params: SessionParams) {
        sessionParams.value = params
    }

    companion object {
        /** The text a claim abort sends: the error's message, or its kind without one. */
        @JvmStatic
        fun messageFor(error: JalleLorException): String = error.message ?: error.javaClass.simpleName

        /** The text a cancel sends: who cancelled. */
        @JvmStatic
        fun canceledMessageFor(canceler: Canceler): String = "canceled by ${canceler.name.lowercase()}"
    }
}
