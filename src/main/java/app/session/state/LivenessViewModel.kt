/*
 * Runs a liveness capture flow in stages (session, fingerprint, liveness provider, transaction),
 * reporting progress to the SDK through a state flow and an event flow. A start event stores the
 * capture parameters and resets state to idle. The collector launched at construction is handed
 * this view model and runs in its own job. The session, liveness and transaction stages each build
 * a repository flow and collect it in a new job, passing every item to a handler object built with
 * this view model. The fingerprint stage reads one result and writes it straight into state. Every
 * stage reads the lateinit parameters, so a start event must come first; any exception a stage
 * throws is turned into an ErrorResult in state.
 */
package app.session.state

import app.message.CaptureMessage
import app.message.CaptureErrorMessage
import app.message.CaptureErrorMessage as FailureMessage
import logging.Logger
import fingerprint2.FingerprintResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import result.CaptureResult
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import liveness.types.ErrorCode
import io.caf.sdk.commons.CafFailureType
import app.state.ResultState
import app.error.BaseState
import liveness.usecase.FaceLivenessRepositoryHolder
import liveness.usecase.FaceLivenessUseCase
import liveness.usecase.LivenessRepositoryHolder
import liveness.usecase.MeasurementRepositoryHolder

/**
 * Every job is launched in a new CoroutineScope on the given dispatcher, so there is no shared
 * scope to cancel; stages are stopped one by one through the stored Job references.
 */
class LivenessViewModel(
    private val sessionUseCase: LivenessRepositoryHolder,
    private val transactionUseCase: MeasurementRepositoryHolder,
    private val livenessUseCase: FaceLivenessUseCase,
    private val fingerprintUseCase: FaceLivenessRepositoryHolder,
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * The logger is looked up once, so if no reference exists at construction, log() stays silent
     * for this instance, while the direct Logger calls below look it up on every call.
     */
    private val logger = Logger.instance?.get()
    /**
     * Starts as null, and every update ignores the old value and replaces it whole, so the last
     * writer among start, fingerprint and handleError wins.
     */
    internal val state = MutableStateFlow<LivenessState?>(null)
    /**
     * With no replay and no buffer, events emitted while nothing is collecting eventFlow are
     * dropped.
     */
    internal val events = MutableSharedFlow<SessionEvent>()
    val eventFlow = events.asSharedFlow()

    // Set by the start event; reading it before that throws and is reported through handleError
    private lateinit var parameters: LivenessParameters

    /**
     * Each stage keeps its job so that a rerun cancels the previous collection before starting a
     * new one; the fingerprint stage has no job because it reads only the first value and returns.
     */
    internal var livenessJob: Job? = null
    internal var sessionJob: Job? = null
    internal var transactionJob: Job? = null
    /**
     * Set in init and replaced only when a start event finds the previous collector already
     * completed.
     */
    internal var initJob: Job

    init {
        log("Init")
        initJob = CoroutineScope(coroutineDispatcher).launch {
            SessionStartCollector(this@LivenessViewModel)(this)
        }
        log("Created!")
    }

    internal suspend fun emitStart() {
        // Emits CancelEvent, then starts a new session through runCapture, which returns without
        // waiting for the session to be created.
        events.emit(CancelEvent)
        runCapture()
    }

    internal suspend fun emitCapturing() {
        events.emit(HideLoadingEvent)
    }

    /** The transaction's signed response reaches the SDK as its success. */
    internal suspend fun emitMessage(signedResponse: String) {
        events.emit(EmitSuccess(CaptureResult(signedResponse)))
    }

    internal suspend fun emitCompleted() {
        events.emit(ShowLoadingEvent)
    }

    internal suspend fun emitFailure(message: String) {
        // After the failure event is sent, a new capture begins, so each failure leads straight
        // into a fresh session.
        events.emit(FailureEvent(FailureMessage(message)))
        runCapture()
    }

    internal suspend fun runSession() {
        try {
            log("[session] - Call sessionUseCase")
            // The earlier session collection is cancelled before a new one is created, so results
            // from two sessions never arrive at the same time.
            sessionJob?.cancel()

            // Throws if no start event has set parameters; the catch below turns that into an
            // ErrorResult.
            val params = parameters

            Logger.instance?.get()?.log("[CafFaceLivenessSessionUseCase] - Calling repository")
            val flow = sessionUseCase.repository.createSession(
                params.authBaseUrl,
                params.stage,
                params.mobileToken,
                params.personId
            )
            sessionJob = CoroutineScope(coroutineDispatcher).launch {
                flow.collect { SessionResultHandler(this@LivenessViewModel)(it as BaseState) }
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    internal suspend fun runFingerprint(
        sessionId: String,
        mobileToken: String,
        personId: String,
        environment: String,
        sdkUiTitle: String,
        sdkUiSubtitle: String,
        livenessBaseUrl: String,
        orgId: String
    ) {
        try {
            log("[fingerprint] - Call fingerprintUseCase")

            val params = parameters
            val context = params.context

            Logger.instance?.get()?.log("[CafFaceLivenessFingerprintUseCase] - Calling repository")
            val flow = fingerprintUseCase.repository.fetchFingerprint(context)
            // first() suspends until the flow emits. It throws if the flow completes without
            // emitting, and each cast throws on an unexpected type. All of these reach
            // handleError.
            val result = (flow.first() as ResultState)
            log("[fingerprint] - fingerprintUseCase result: $result")
            val fingerprintResult = (result.payload as FingerprintResult)

            // The fingerprint result and the caller's session values are combined into one
            // StartProviderRequest that replaces the current state.
            state.update {
                StartProviderRequest(
                    sessionId,
                    mobileToken,
                    personId,
                    sdkUiTitle,
                    environment,
                    sdkUiSubtitle,
                    livenessBaseUrl,
                    orgId,
                    fingerprintResult
                )
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    internal suspend fun runLiveness(
        deviceId: String,
        deviceModel: String,
        livenessBaseUrl: String,
        sessionId: String,
        notificationLanguage: String,
        fingerprint: FingerprintResult?
    ) {
        try {
            log("[startProvider] - Call livenessUseCase")

            livenessJob?.cancel()

            val params = parameters
            // The flow is created here, outside the job, so an exception thrown while creating it
            // is caught by this try.
            val flow = livenessUseCase.createLivenessProvider(
                params.context,
                deviceId,
                deviceModel,
                sessionId,
                notificationLanguage,
                params.screenCaptureEnabled,
                params.livenessBaseUrl,
                params.certificates
            )

            livenessJob = CoroutineScope(coroutineDispatcher).launch {
                flow.collect { LivenessResultHandler(this@LivenessViewModel, livenessBaseUrl, fingerprint)(it as BaseState) }
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    internal suspend fun runTransaction(
        livenessBaseUrl: String,
        fingerprint: FingerprintResult?,
        sessionId: String?,
        executeFaceAuth: Boolean,
        failureType: CafFailureType?,
        captureRequest: CaptureMessage?
    ) {
        try {
            log("[transaction] - call transactionUseCase")

            transactionJob?.cancel()

            val params = parameters

            Logger.instance?.get()?.log("[CafFaceLivenessTransactionUseCase] - Calling repository")
            val flow = transactionUseCase.repository.createTransaction(
                params.stage,
                params.mobileToken,
                params.personId,
                livenessBaseUrl,
                params.authBaseUrl,
                sessionId,
                fingerprint,
                params.executeFaceAuth
            )

            transactionJob = CoroutineScope(coroutineDispatcher).launch {
                flow.collect { TransactionResultHandler(this@LivenessViewModel, executeFaceAuth, failureType, captureRequest).handle(it as BaseState) }
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Fire-and-forget. Repeated calls each launch runSession, and each run cancels the session job
     * left by the one before it.
     */
    fun runCapture() {
        CoroutineScope(coroutineDispatcher).launch {
            runSession()
        }
    }

    fun handleError(throwable: Throwable) {
        log("[onCatchingError]: $throwable")

        // A throwable with no message yields an empty CaptureErrorMessage; for example, a
        // NoSuchElementException from first() raised with no message gives "".
        val message = throwable.localizedMessage ?: ""

        state.update {
            ErrorResult(
                ErrorCode.GenericException,
                CaptureErrorMessage(message)
            )
        }
    }

    fun onEvent(event: LivenessEvent) {
        log("[onEvent]: $event")

        when (event) {
            is StartSdkRequest -> {
                // Each start event replaces all stored parameters, so later stage calls use the
                // latest values.
                parameters = LivenessParameters(
                    context = event.context,
                    stage = event.stage,
                    sdkPlatform = event.sdkPlatform,
                    screenCaptureEnabled = event.screenCaptureEnabled,
                    mobileToken = event.mobileToken,
                    personId = event.personId,
                    authBaseUrl = event.authBaseUrl,
                    livenessBaseUrl = event.livenessBaseUrl,
                    certificates = event.certificates,
                    executeFaceAuth = event.executeFaceAuth
                )

                // A cancelled or finished collector counts as completed and is relaunched. One
                // still running is kept, so repeated start events do not stack collectors.
                if (initJob.isCompleted) {
                    log("[start] - Job closed! Restarting...")
                    initJob = CoroutineScope(coroutineDispatcher).launch {
                        SessionStartCollector(this@LivenessViewModel)(this)
                    }
                }

                log("[start] - Change to Init state")
                // Written after the collector check, so a relaunched collector is already running
                // when the idle state is set.
                state.update { IdleState }
            }

            CameraIdleHandler -> {
                // Starts a new session in the same way as emitStart, but without emitting
                // CancelEvent.
                runCapture()
            }

            // No retries left: the flow is reset and the SDK told it has closed.
            RetriesExhausted -> {
                // This job is stored in no field, so cancelling a stage does not stop it.
                CoroutineScope(coroutineDispatcher).launch(block = FlowCollectLambda(this))
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Uses the logger cached at construction. If none existed then, these messages are dropped
     * even after a logger becomes available.
     */
    fun log(msg: String) {
        logger?.log("[CafFaceLivenessViewModel] - $msg")
    }
}
