package com.jallelor.sdk.core.cache

import kotlinx.coroutines.sync.Mutex
import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.UIStateDefaults
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.session.SessionFactory
import java.util.concurrent.atomic.AtomicBoolean
import app.error2.Failed
import app.error2.RequestHandler
import app.error2.CoroutineContexts as SessionParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow

public object ProofSessionManager {
    private var session: JalleLor.Session? = null

    // Serialises session starts
    private val service: Mutex = Mutex()
    private val sessionFlow: MutableStateFlow<SessionState?> = MutableStateFlow(null)
    private val stateFlow: MutableStateFlow<SessionUiState?> = MutableStateFlow(null)

    // Set while the last published result is not finished; a new session cannot start then
    private var cancelled = AtomicBoolean(false)
    private val readOnlySessionFlow: StateFlow<SessionState?> = sessionFlow.asStateFlow()
    private val readOnlyStateFlow: StateFlow<SessionUiState?> = stateFlow.asStateFlow()

    @JvmStatic
    public fun dispatchUiState(uiState: JalleLor.UIState) {
        onUiState(uiState)
    }

    private fun onUiState(uiState: JalleLor.UIState) {
        val currentSession = session
        if (currentSession != null) {
            notifyUiState(currentSession, uiState)
        }
    }

    private fun notifyUiState(currentSession: JalleLor.Session, uiState: JalleLor.UIState) {
        stateFlow.value = SessionUiState(currentSession, uiState)
    }

    private fun notifySessionResult(currentSession: JalleLor.Session, requestHandler: RequestHandler) {
        sessionFlow.value = SessionState(currentSession, requestHandler)
    }

    @JvmStatic
    public fun publishResult(requestHandler: RequestHandler) {
        onResult(requestHandler)
    }

    private fun onResult(requestHandler: RequestHandler) {
        // Read the field once so the null check and the use see the same session.
        val currentSession = session
        if (currentSession != null) {
            // This only changes when a session is stored. Publishing with no session leaves the
            // start guard as it was. It changes before the state is published, so a session started
            // as soon as this one's end shows is not refused.
            cancelled.set(!requestHandler.enabled)
            notifySessionResult(currentSession, requestHandler)
        }
    }

    /**
     * The registry's operations by selector + offset (noise takes no part): 0 publishes the UI state
     * in args[0], 2 the session state in args[0], 7 the current session, 8 the session factory for
     * the context in args[0].
     */
    @JvmStatic
    public fun dispatch(args: Array<Any>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
        0 -> dispatchUiState(args[0] as JalleLor.UIState)
        2 -> publishResult(args[0] as RequestHandler)
        7 -> session
        8 -> createStore(args[0] as Context)
        else -> throw IllegalArgumentException("No operation ${selector + offset}")
    }

    @JvmStatic
    internal fun createStore(context: Context): SessionFactory {
        return createApplicationStore(context)
    }

    private fun createApplicationStore(context: Context): SessionFactory {
        // The application context keeps the factory from holding a shorter-lived context such as
        // an Activity.
        return SessionFactory(context.applicationContext)
    }

    public suspend fun startSession(context: Context, proofSession: JalleLor.Session, onSuccess: () -> Unit) {
        try {
            val lock = service
            lock.lock()
            try {
                if (cancelled.get()) {
                    // The failure goes to the rejected proofSession, but the stored session is
                    // left unchanged.
                    notifySessionResult(
                        proofSession,
                        Failed(ContextFailureException(context.getString(R.string.jallelor_error_on_start_session), null))
                    )
                } else {
                    // Assign the session before publishing, because onResult and onUiState drop
                    // updates while no session is stored.
                    session = proofSession
                    publishResult(SessionParams.INIT)
                    dispatchUiState(UIStateDefaults.INITIAL)
                    onSuccess()
                }
            } finally {
                // Being in finally, this runs even when onSuccess or a notify call throws.
                lock.unlock(null)
            }
        } catch (e: JalleLorException) {
            e.printStackTrace()
            notifySessionResult(proofSession, Failed(e))
        }
    }

    @JvmStatic
    public fun getSessionStateFlow(): StateFlow<SessionState?> {
        return getStateFlow()
    }

    @JvmStatic
    public fun getSession(): JalleLor.Session? {
        return session
    }

    @JvmStatic
    public fun getSessionFlow(): StateFlow<SessionUiState?> {
        return getResultFlow()
    }

    private fun getStateFlow(): StateFlow<SessionState?> {
        return readOnlySessionFlow
    }

    private fun getResultFlow(): StateFlow<SessionUiState?> {
        return readOnlyStateFlow
    }
}
