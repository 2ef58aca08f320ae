/*
 * Runs one capture session. start builds a feedback object from the settings through the
 * transformer and stores the caller's callback and a counting gate. It then launches a loop that
 * emits the feedback's current batch every 100 ms, and a job that stops the session once the
 * timeout ends. The mutex serializes access to the feedback between the loop, attach and restart.
 * Nothing reaches a caller before start, because config and callback stay null until then.
 */
package com.jallelor.sdk.core.flow

import com.jallelor.sdk.core.transform.SessionFactory
import com.jallelor.sdk.core.transform.Transformer
import com.jallelor.sdk.core.state.NetworkClient
import com.jallelor.sdk.core.state.Sensor2
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.jallelor.sdk.core.flow3.ClassRecord
import kotlinx.coroutines.flow.Flow

class SessionController private constructor(
    @JvmField var engine: Sensor2,
    private val repo: Flow<ClassRecord>,
    private val timer: MutableStateFlow<Long>,
    private val factory: Transformer = SessionFactory(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseController(dispatcher),
    NetworkClient {

    private var config: CountingGate? = null
    private var session: Feedback? = null
    private val mutex = Mutex()
    private var callback: ((Feedback.Listener) -> Unit)? = null
    private var watchJob: Job? = null
    private var timeoutJob: Job? = null

    init {
        // Sensor readings reach the current feedback for the controller's lifetime.
        launch { collectSessionEvents() }
    }

    fun getScope(): Mutex = mutex

    fun getSession(): Feedback? = session

    fun getRepository(): Flow<ClassRecord> = repo

    override fun start(startParams: CaptureSettings, onStateUpdate: (Feedback.Listener) -> Unit) {
        // Only the tag and the debug message are built here; nothing is logged.
        logTag()
        "startParams: $startParams"
        // The gate limits how many states the callback receives, and it is sized from the
        // requested quality.
        config = CountingGate(startParams.quality)
        callback = onStateUpdate
        session = factory.transform(startParams)
        // For example, a timeoutMs of 5 stores 5000 here, the same number of milliseconds that the
        // timeout job waits.
        timer.value = startParams.timeoutMs * 1000L
        watchJob = launch {
            while (isActive) {
                delay(100)
                emitCurrentState()
            }
        }
        // stopSession cancels this job. Otherwise, when the delay ends, it calls stopSession
        // itself, which also ends the poll loop.
        timeoutJob = launch {
            delay(startParams.timeoutMs * 1000L)
            stopSession()
        }
    }

    override fun attach(listener: Feedback.FaceState) {
        launch {
            // Taking the lock keeps a state change from interleaving with a batch being built by
            // the poll loop.
            mutex.withLock {
                session?.setState(listener)
            }
        }
    }

    override fun stopSession() {
        watchJob?.apply { cancel() }
        timeoutJob?.apply { cancel() }
        engine.stop()
    }

    override fun restartSession() {
        // After the jobs are cancelled, one final batch is emitted, and it still passes only while
        // the gate has room.
        stopSession()
        launch {
            emitCurrentState()
        }
    }

    private suspend fun emitCurrentState() {
        mutex.withLock {
            session?.let {
                emitState(it.buildBatch())
            }
        }
    }

    /** Emits the current feedback batch once (the resume step of the delay loop). */
    internal suspend fun resumeSession() = emitCurrentState()

    // States are only passed on while the gate is still open; each one counts against it.
    private fun emitState(state: Feedback.Listener) {
        val gate = config
        // Before start, the gate is null, so any state is dropped without notice.
        if (gate != null && !gate.isFull()) {
            callback?.invoke(state)
            gate.acquire()
        }
    }
}
