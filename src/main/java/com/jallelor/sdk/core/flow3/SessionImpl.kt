package com.jallelor.sdk.core.flow3

import android.content.Context
import com.jallelor.sdk.api.JalleLor.UIState as CaptureUIState
import com.jallelor.sdk.api.UIStateDefaults
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.exception.JalleLorRequestException
import com.jallelor.sdk.core.config.SessionComponents
import com.jallelor.sdk.core.config.SessionFactory
import com.jallelor.sdk.core.cache.SessionConfig as SessionOptions
import com.jallelor.sdk.core.util.BaseController
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.error2.SessionConfig
import app.error2.RequestHandler as SessionState
import app.error2.CoroutineContexts

internal class SessionImpl(
    val contextSource: SessionFactory,
    internal val config: SessionConfig,
    override val baseUrl: String,
    override val token: String,
    internal val options: SessionOptions = SessionOptions(),
    private val stateSource: StateFlow<com.jallelor.sdk.core.cache.SessionState?>,
    private val uiStateSource: StateFlow<com.jallelor.sdk.core.cache.SessionUiState?>,
    val runner: suspend (Context, JalleLor.Session, () -> Unit) -> Unit,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseController(dispatcher), JalleLor.Session {
    private var started: Boolean = false
    internal var listener: SessionComponents? = null
    /**
     * New per instance, so equality and hash code pick out this session object alone.
     */
    override val uuid: UUID = UUID.randomUUID()

    // Built once, on first access, as a state flow for this session only.
    override val state: StateFlow<SessionState> by lazy {
        stateSource.filterNotNull()
            .filter { it.session == this }
            .map { it.state }
            .stateIn(this, SharingStarted.Eagerly, CoroutineContexts.INIT)
    }

    /**
     * Like state, built once on first access, held at Idle until a pair for this session arrives.
     */
    override val uiState: StateFlow<CaptureUIState> by lazy {
        uiStateSource.filterNotNull()
            .filter { it.session == this }
            .map { it.uiState }
            .stateIn(this, SharingStarted.Eagerly, UIStateDefaults.INITIAL)
    }

    override fun start() {
        // A session can only be started once.
        if (started) {
            val context = contextSource.getContext()
            val message = context.getString(2131952152)
            throw JalleLorRequestException(message, null)
        }
        // Set before launching, so a second call throws even while the first run is still going.
        started = true
        // A separate job for this run, completed once the runner returns.
        val job = Job()
        launch(job) {
            // Once the registry accepts the session, LaunchAction builds its components and
            // starts them.
            runner(contextSource.getContext(), this@SessionImpl, LaunchAction(this@SessionImpl))
            job.complete()
        }
        // Once this session's state is final, ThrowCollect stops its components.
        @Suppress("UNCHECKED_CAST")
        launch(block = ThrowCollect(this, Job(), null) as suspend CoroutineScope.() -> Unit)
    }

    /** The states of every session, which ThrowCollect filters for this one. */
    fun flowSource(): StateFlow<com.jallelor.sdk.core.cache.SessionState?> = stateSource

    // The listener stays until the canceled state is final: then ThrowEmitter stops the components
    // (camera, connection, sensors) as at any other end.
    override fun cancel() {
        listener?.stop2()
    }

    /**
     * Runs later on the scope; if the session's end already cleared the listener, this does nothing.
     */
    private fun launchCleanup() {
        launch {
            listener?.stop2()
            listener = null
        }
    }

    /**
     * Equal only with the same class and uuid; the state filters rely on this to pick out pairs
     * for this session.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> uuid == (other as SessionImpl).uuid
    }

    override fun hashCode() = uuid.hashCode()
}
