package app.capture

/* imports of the branches kept out of compilation below
import android.content.Context
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.n_2
import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import app.activity.BackAwareActivity
import app.analysis.AnalysisBuilder
import app.base.InterpreterOptions
import app.base.TextJoiner
import app.callbacks.LoginCallbacks
import app.camera.CameraHelper
import app.camera.ProviderLoader
import app.checks.NavigationHelper
import app.collect.ArrayFrozenList
import app.collect.DefaultOptions
import app.collect.FrozenList
import app.collect.FrozenListBuilder
import app.components.DeferredProvider
import app.components.StateHandler
import app.concurrent.PendingResult
import app.config.AnalysisConfig
import app.config.OptionsSnapshot
import app.config.OutputConfig
import app.config.StillCaptureOptions
import app.deferred.SurfaceCloseHandler
import app.dispatch.DispatchListener
import app.dualsurface.DualSurfaceProcessor
import app.dualsurface.DualSurfaceResultListener
import app.errors.ErrorKind
import app.events.EventHub
import app.executors.PriorityThreadFactory
import app.executors.TaskFuture
import app.extractor.SeekIndex
import app.extractor.UnseekableIndex
import app.functional.Receiver
import app.futures.CompleterFuture
import app.futures.FutureCompleter
import app.gl.GlChecks
import app.headers.HeaderBuilder
*/
import app.handler.PurchaseHistoryFragment
import app.handler.StationPurchaseHistoryFragment
/* imports of the branches kept out of compilation below
import app.inject.InstanceProvider
import app.listener.CaptureRequest
import app.listener.OutputSurface
import app.listener.SurfaceCallback
import app.listener.SurfaceProcessor
import app.listener.SurfaceResultListener
import app.loader.UriLoader
import app.map.MapFragment
import app.media.PlaybackFailure
import app.media.ProgressivePeriod
import app.parsing.WavParseException
import app.policy.FragmentException
import app.presenter.TouchHandler
import app.preview.PreviewBuilder
import app.priority.DeliveryPriority
import app.provider.CameraProviderHandle
import app.reporting.ErrorReporter
import app.results.CaptureFailure
import app.rtsp.KeepAliveTask
import app.rtsp.PendingRequest
import app.rtsp.RtspHeaders
import app.rtsp.RtspSyntax
import app.rtsp.SdpParser
import app.rtsp.SessionTiming
import app.rtsp.StreamSession
import app.rtsp.TrackTiming
import app.rtsp.UnsupportedTransportError
import app.startup.CameraStartup
import app.still.StillCaptureBuilder
import app.store.DataStore
import app.strings.StringVault
import app.sync.UploadScheduler
import app.transport.TransportRuntimeHolder
import app.transport.TransportTarget
import app.ui.helpers.AppUiHelper
import app.util.Checks
import app.util.PlatformUtil
import app.util2.AnalysisUseCase
import app.util2.CameraChoice
import app.util2.CaptureUseCase
import app.util2.SurfaceDemand
import app.util2.SurfaceEvent
import app.util2.UseCaseGroupBuilder
import app.util2.ViewPortSpec
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
*/
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
/* imports of the branches kept out of compilation below
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import caf.properties.CafErrorProperties
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.output.PriveToResult
import com.google.android.material.button.MaterialButton
import com.jallelor.sdk.core.camera.do_
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
*/

/**
 * Runs one of several posted callbacks, selected by [type], on [target] with [payload].
 */
class CallbackRunnable(val type: Int, val target: Any?, val payload: Any?) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts `target` and `payload` to its own types, so a mismatched pair throws
        // ClassCastException. Any type not listed falls to the last branch.
        when (type) {
            /* library half (copied CameraX, ExoPlayer/Media3 RTSP and progressive source, Firebase datatransport, Firebase components and fragment strict-mode internals; CameraX, Media3, the transport runtime and androidx.fragment do this work) and app halves no caller reaches (kinds 0, 2, 3, 9: no CallbackRunnable is built with them; PromotionalCodeActivity shows its dialog inline): kept out of compilation
            0 -> {
                (target as CaptureController).run {
                    activity.showStatus(payload as String)
                }
            }
            1 -> {
                (target as FutureCompleter<Any?>).run {
                    set(null)
                    (payload as CompleterFuture<*>).cancel(true)
                }
            }
            2 -> {
                (target as CameraHelper).run {
                    val cameraSelector = payload as CameraChoice
                    val captureController = controller as CaptureController
                    val previewView = this.previewView as PreviewView
                    try {
                        val cameraProvider = (providerFuture as PendingResult<*>).get() as CameraProviderHandle
                        // The display is null while the view is not attached; rotation then
                        // defaults to 0.
                        val rotation: Int = if (previewView.display != null) previewView.display.rotation else 0

                        // -----------------------------------
                        // preview
                        // -----------------------------------
                        val previewBuilder = PreviewBuilder(2)
                        previewBuilder.setTargetRotation(rotation)
                        val preview = previewBuilder.build()

                        // -----------------------------------
                        // imageCapture
                        // -----------------------------------
                        val captureBuilder = StillCaptureBuilder(1)
                        val captureOptions = captureBuilder.options
                        captureOptions.insertOption(StillCaptureOptions.MODE_OPTION, 1)
                        val resolution = CameraHelper.resolutionFor((detector as PriveTo).q())
                        val targetResolution = OutputConfig.TARGET_RESOLUTION
                        captureOptions.insertOption(targetResolution, resolution)
                        captureOptions.insertOption(StillCaptureOptions.TYPE_OPTION, 2)
                        val targetRotation = OutputConfig.TARGET_ROTATION
                        captureOptions.insertOption(targetRotation, rotation)
                        // Checks that the quality set on the next line lies in 1..100.
                        NavigationHelper.checkInRange(90, 1, 100, "jpegQuality")
                        captureOptions.insertOption(StillCaptureOptions.JPEG_QUALITY_OPTION, 90)
                        imageCapture = captureBuilder.build()

                        // -----------------------------------
                        // imageAnalysis
                        // -----------------------------------
                        val analyzerOptions = AnalysisBuilder(1).options
                        analyzerOptions.insertOption(AnalysisConfig.STRATEGY_OPTION, 2)
                        analyzerOptions.insertOption(AnalysisConfig.QUEUE_OPTION, 0)
                        // The analysis target is a fixed 720x1280 size, independent of the
                        // still-capture resolution.
                        analyzerOptions.insertOption(targetResolution, Size(720, 1280))
                        analyzerOptions.insertOption(targetRotation, rotation)

                        val config = OptionsSnapshot.from(analyzerOptions)
                        val analysisConfig = AnalysisConfig(config)
                        // The analysis config is validated before the use case is built from it.
                        OutputConfig.validate(analysisConfig)
                        val imageAnalysis = AnalysisUseCase(analysisConfig)
                        imageAnalysis.setAnalyzer(executor as ExecutorService, DispatchListener(captureController, 2))

                        // The preview gets its surface provider before binding, so frames have a
                        // destination as soon as the camera starts.
                        preview.setSurfaceProvider(previewView.surfaceProvider)

                        // -----------------------------------
                        // viewPort and use case group
                        // -----------------------------------
                        val aspectRatio = Rational(previewView.width, previewView.height)
                        val viewPort = ViewPortSpec()
                        viewPort.scaleType = 1
                        viewPort.aspectRatio = aspectRatio
                        viewPort.rotation = rotation
                        viewPort.layoutDirection = 0

                        val groupBuilder = UseCaseGroupBuilder()
                        groupBuilder.addUseCase(preview)
                        groupBuilder.addUseCase(imageAnalysis)
                        // imageCapture was assigned above, so this cast sees the just-built use
                        // case.
                        groupBuilder.addUseCase(imageCapture as CaptureUseCase)
                        groupBuilder.viewPort = viewPort
                        val useCaseGroup = groupBuilder.build()

                        // All three use cases are bound as one group so they share the viewport
                        // set above.
                        camera = cameraProvider.bindToLifecycle(
                            activity as LifecycleOwner,
                            cameraSelector,
                            useCaseGroup
                        )

                        // Touch handling is installed only after a successful bind.
                        previewView.setOnTouchListener(TouchHandler(this, 2))

                    } catch (iee: ExecutionException) {
                        iee.printStackTrace()
                        val message = captureController.activity.getString(R.string.error_camera_start)
                        ErrorReporter.report(
                            ErrorKind.INTERNAL_ERROR, CafErrorProperties(
                                StringVault.get(-13009272272824L), message
                            )
                        )
                        captureController.deliverResult(
                            PriveToResult(
                                CaptureFailure(
                                    message
                                )
                            )
                        )
                    } catch (iee: InterruptedException) {
                        iee.printStackTrace()
                        val message = captureController.activity.getString(R.string.error_camera_start)
                        ErrorReporter.report(
                            ErrorKind.INTERNAL_ERROR, CafErrorProperties(
                                StringVault.get(-13009272272824L), message
                            )
                        )
                        captureController.deliverResult(
                            PriveToResult(
                                CaptureFailure(
                                    message
                                )
                            )
                        )
                    } catch (iee: NullPointerException) {
                        iee.printStackTrace()
                        val message = captureController.activity.getString(R.string.error_camera_start)
                        ErrorReporter.report(
                            ErrorKind.INTERNAL_ERROR, CafErrorProperties(
                                StringVault.get(-13009272272824L), message
                            )
                        )
                        captureController.deliverResult(
                            PriveToResult(
                                CaptureFailure(
                                    message
                                )
                            )
                        )
                    } catch (iee: IllegalArgumentException) {
                        iee.printStackTrace()
                        val message = captureController.activity.getString(R.string.error_camera_start)
                        ErrorReporter.report(
                            ErrorKind.INTERNAL_ERROR, CafErrorProperties(
                                StringVault.get(-13009272272824L), message
                            )
                        )
                        captureController.deliverResult(
                            PriveToResult(
                                CaptureFailure(
                                    message
                                )
                            )
                        )
                    }
                }
            }
            3 -> {
                (target as ProviderLoader).run {
                    try {
                        // imageReader is stored before waiting. `active` becomes true only after
                        // get() returns; any exception leaves it unchanged.
                        val providerFuture = CameraStartup.obtain(payload as Context)
                        imageReader = providerFuture
                        providerFuture.get()
                        active = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            4 -> {
                val penaltyDeath = payload as String
                val violation = target as FragmentException
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $penaltyDeath", violation)
                // Rethrown after logging, so the thread running this fails with the violation.
                throw violation
            }
            5 -> {
                (target as SurfaceProcessor).run {
                    val triggerConsumer = payload as CaptureRequest
                    pendingRequests.add(triggerConsumer)
                }
            }
            6 -> {
                (target as SurfaceProcessor).run {
                    val node = (payload as OutputSurface)
                    val surface = node.obtainSurface(
                        glExecutor,
                        SurfaceCloseHandler(
                            1, this,
                            node
                        )
                    )
                    renderer.registerOutputSurface(surface)
                    // Kept by node so the surface can be found again when the close handler runs.
                    outputSurfaces.put(node, surface)
                }
            }
            7 -> {
                (target as SurfaceProcessor).run {
                    val node = payload as SurfaceDemand
                    // The count is raised before the GL checks, which require an initialized
                    // renderer and the GL thread.
                    inputSurfaceCount++
                    val surfaceRenderer = renderer
                    GlChecks.checkInitialized(surfaceRenderer.initialized, true)
                    GlChecks.checkThread(surfaceRenderer.glThread)
                    val surfaceTexture = SurfaceTexture(surfaceRenderer.textureId)
                    val resolution = node.resolution
                    // The buffer size must be set before the texture is wrapped in a Surface so
                    // the producer gets the requested resolution.
                    surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                    val surface = Surface(surfaceTexture)
                    val executor = glExecutor
                    node.setTransformListener(executor, SurfaceCallback(1, this, node))
                    node.provideSurface(surface, executor, SurfaceResultListener(this, node, surfaceTexture, surface))
                    // The frame listener is attached last, after the surface has been handed over.
                    surfaceTexture.setOnFrameAvailableListener(this, glHandler)
                }
            }
            8 -> {
                (target as OutputSurface).run {
                    ((payload as AtomicReference<*>).get() as Receiver<Any?>).accept(SurfaceEvent(this))
                }
            }
            9 -> {
                (target as PromotionalCodeActivity).run {
                    val errorFromBio = payload as ErrorMessage

                    resultHelper = AppUiHelper.createDefaultErrorDialog(this, errorFromBio)
                    // The dialog is created either way but shown only while the window has focus.
                    // The button text changes regardless.
                    if (hasWindowFocus()) {
                        resultHelper?.show()
                    }

                    (binding.actionButton as MaterialButton).text = getString(R.string.action_finish)
                }
            }
            10 -> {
                (target as DualSurfaceProcessor).run {
                    val node = payload as SurfaceDemand
                    inputSurfaceCount++
                    val surfaceRenderer = renderer
                    val primary = node.primary
                    val resolution = node.resolution
                    GlChecks.checkInitialized(surfaceRenderer.initialized, true)
                    GlChecks.checkThread(surfaceRenderer.glThread)
                    val textureId = if (primary) surfaceRenderer.primaryTextureId else surfaceRenderer.secondaryTextureId
                    val surfaceTexture = SurfaceTexture(textureId)
                    surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                    val surface = Surface(surfaceTexture)
                    node.provideSurface(surface, glExecutor, DualSurfaceResultListener(this, surfaceTexture, surface))
                    // Only the secondary texture gets a frame listener, so frames arriving on it
                    // drive this processor; the primary is only stored.
                    if (primary) {
                        primaryTexture = surfaceTexture
                    } else {
                        secondaryTexture = surfaceTexture
                        surfaceTexture.setOnFrameAvailableListener(this, glHandler)
                    }
                }
            }
            11 -> {
                (target as DualSurfaceProcessor).run {
                    val node = (payload as OutputSurface)
                    val surface = node.obtainSurface(
                        glExecutor,
                        SurfaceCloseHandler(
                            2, this,
                            node
                        )
                    )
                    renderer.registerOutputSurface(surface)
                    outputSurfaces.put(node, surface)
                }
            }
            12 -> {
                (target as ProgressivePeriod).run {
                    val transformedInfo = payload as SeekIndex
                    // -9223372036854775807L marks an unknown time
                    seekIndex = if (icyHeaders == null) transformedInfo else UnseekableIndex(-9223372036854775807L)
                    durationUs = transformedInfo.durationUs()
                    // Treated as live only when the length is unknown and the duration is the
                    // unknown marker.
                    isLive = !isLengthKnown && transformedInfo.durationUs() == -9223372036854775807L
                    dataType = if (isLive) 7 else 1
                    listener.onSourceInfoRefreshed(durationUs, transformedInfo.isSeekable(), isLive)
                    // Preparation finishes only once; later refreshes only update the listener.
                    if (!prepared) {
                        maybeFinishPrepare()
                    }
                }
            }
            13 -> {
                (target as DeferredProvider<Any?>).run {
                    val consumer = payload as InstanceProvider<Any?>
                    // A second provide() throws once a real delegate is set.
                    if (delegate !== DeferredProvider.EMPTY_PROVIDER) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    // The handler is swapped out under the lock but notified after the lock is
                    // released, so its callback runs without holding this monitor.
                    val consumerToNotify = synchronized(this) {
                        val pending = handler
                        handler = null
                        delegate = consumer
                        pending
                    }
                    consumerToNotify.handle(consumer)
                }
            }
            14 -> {
                (target as StateHandler<Any?>).run {
                    val newDataFromAdapter = payload as InstanceProvider<Any?>
                    synchronized(this) {
                        // Until values exist, providers are kept for later. After that, each one
                        // is resolved at once with get().
                        if (values == null) {
                            providers.add(newDataFromAdapter)
                        } else {
                            values.add(newDataFromAdapter.get())
                        }
                    }
                }
            }
            15 -> {
                (target as EventHub).run {
                    val pojo = payload as SurfaceDemand
                    val view = subject as PreviewView
                    view.l.onSurfaceRequested(pojo)
                }
            }
            16 -> {
                (target as LoginCallbacks).run {
                    val text = payload as SurfaceDemand
                    val current = pendingRequest
                    // Compared by identity, so clearing happens only for the exact request
                    // instance. The session is closed either way.
                    if (current != null && current === text) {
                        pendingRequest = null
                        callbackData = null
                    }

                    val recentLogins = loginSession
                    if (recentLogins != null) {
                        recentLogins.close()
                        loginSession = null
                    }
                }
            }
            17 -> {
                (target as PriorityThreadFactory).run {
                    val selectJackHttpAdapter = payload as Runnable

                    // Priority and policy apply to the calling thread before the task runs. A null
                    // policy leaves the current one in place.
                    android.os.Process.setThreadPriority(priority)
                    val policy = threadPolicy
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy)
                    }

                    selectJackHttpAdapter.run()
                }
            }
            18 -> {
                (target as Callable<*>).run {
                    val notifier = (payload as KmlLoader).future as TaskFuture<Any?>

                    // The result or any Exception goes into the future; Errors are not caught.
                    try {
                        notifier.set(this.call())
                    } catch (e: Exception) {
                        notifier.setException(e)
                    }
                }
            }
            19 -> {
                (target as UriLoader).run {
                    val updatedImageUri = payload as Uri
                    // The flag is cleared before loading starts.
                    pending = false
                    load(updatedImageUri)
                }
            }
            20 -> {
                (target as DataStore).run {
                    val response = payload as FrozenList<String>
                    val session = client as StreamSession
                    val rtspMessageChannel = session.sender
                    val pendingSetupCSeqToUncompletedTrack = session.pendingRequests
                    val statusLine = RtspSyntax.STATUS_LINE
                    // A line matching the status-line pattern is a reply to a request this session
                    // sent. Any other first line is read as a request coming from the server.
                    if (statusLine.matcher(response[0]).matches()) {
                        // Response to a request sent by this session.
                        val status = statusLine.matcher(response[0])
                        Checks.requireArgument(status.matches())
                        val statusCode = status.group(1)!!.toInt()
                        // The first empty line separates headers from body. It must come after the
                        // status line at index 0; if it is missing, indexOf gives -1 and the check
                        // throws.
                        var messageBodyIndex = response.indexOf("")
                        Checks.requireArgument(messageBodyIndex > 0)
                        val messageHeaderLines = response.subList(1, messageBodyIndex)
                        val headerBuilder = HeaderBuilder(25)
                        headerBuilder.addAll(messageHeaderLines)
                        val messageHeader = RtspHeaders(headerBuilder)
                        val joiner = TextJoiner(RtspSyntax.CRLF, 0)
                        // Skips the empty separator line itself, so the body is only the lines
                        // after it, joined with CRLF.
                        messageBodyIndex++
                        val messageBody = joiner.join(response.subList(messageBodyIndex, response.size))
                        val cSeq = messageHeader.get("CSeq")!!.toInt()
                        val listener = session.sessionListener
                        // The reply is matched to its request by CSeq. Removing the entry means a
                        // second reply with the same CSeq finds nothing and is ignored, as is any
                        // reply with no pending request.
                        val request = pendingSetupCSeqToUncompletedTrack.get(cSeq) as PendingRequest?
                        if (request != null) {
                            pendingSetupCSeqToUncompletedTrack.remove(cSeq)
                            val track = request.method
                            val emptyHeaders = DefaultOptions.EMPTY
                            // Every branch inside this try either returns or throws. The only way
                            // past it is a WavParseException or IllegalArgumentException from
                            // parsing, which becomes `failure` and is dispatched as a
                            // PlaybackFailure.
                            val failure: Exception = try {
                                if (statusCode != 200) {
                                    if (statusCode != 401) {
                                        if (statusCode != 461) {
                                            // Only 301 and 302 are followed. Any other non-200
                                            // code besides 401 and 461 ends the session with an
                                            // error naming the method and code.
                                            if (statusCode != 301 && statusCode != 302) {
                                                StreamSession.dispatchError(
                                                    session,
                                                    PlaybackFailure(RtspSyntax.methodName(track) + " " + statusCode)
                                                )
                                                return
                                            }
                                            // State -1 is left as it is. Any other state goes back
                                            // to 0 before the request is re-sent to the new
                                            // location.
                                            if (session.state != -1) {
                                                session.state = 0
                                            }
                                            val location = messageHeader.get("Location")
                                            if (location == null) {
                                                listener.onFailure("Redirection without new location.", null)
                                                return
                                            }
                                            val uri = Uri.parse(location)
                                            session.uri = RtspSyntax.stripUserInfo(uri)
                                            session.userInfo = RtspSyntax.parseUserInfo(uri)
                                            // Request type 2 is what the Public check below treats
                                            // as DESCRIBE; it is re-sent to the redirected URI
                                            // with no extra headers.
                                            rtspMessageChannel.send(
                                                rtspMessageChannel.buildRequest(2, session.sessionId, emptyHeaders, session.uri)
                                            )
                                            return
                                        }
                                        val supportedMethodsString = RtspSyntax.methodName(track) + " " + statusCode
                                        val transport = request.headers.get("Transport")!!
                                        StreamSession.dispatchError(
                                            session,
                                            if (track == 10 && !transport.contains("TCP")) {
                                                UnsupportedTransportError(supportedMethodsString)
                                            } else {
                                                PlaybackFailure(supportedMethodsString)
                                            }
                                        )
                                        return
                                    }
                                    // A 401 is retried at most once, and only when user info is
                                    // known. The flag is set after the resend, so a second 401
                                    // falls through to dispatchError below.
                                    if (session.userInfo != null && !session.authorizationRequested) {
                                        val authenticationInfoVoList =
                                            messageHeader.values.get(RtspHeaders.canonicalName("WWW-Authenticate"))
                                        if (authenticationInfoVoList.isEmpty()) {
                                            throw WavParseException.createMalformed(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Stops at the first challenge with scheme 2.
                                        for (i in 0 until authenticationInfoVoList.size) {
                                            val authInfo = RtspSyntax.parseAuthHeader(authenticationInfoVoList[i] as String)
                                            session.authInfo = authInfo
                                            if (authInfo.scheme == 2) {
                                                break
                                            }
                                        }
                                        rtspMessageChannel.resendLastRequest()
                                        session.authorizationRequested = true
                                        return
                                    }
                                    StreamSession.dispatchError(
                                        session,
                                        PlaybackFailure(RtspSyntax.methodName(track) + " " + statusCode)
                                    )
                                    return
                                }
                                when (track) {
                                    // These methods need nothing beyond a 200.
                                    1, 3, 7, 8, 9, 11, 12 -> return
                                    2 -> {
                                        onDescribeResponse(DataStore(12, messageHeader, SdpParser.parse(messageBody)))
                                        return
                                    }
                                    4 -> {
                                        val publicMethods =
                                            FrozenList.copyOf(RtspSyntax.parsePublicHeader(messageHeader.get("Public")))
                                        // Once a keep-alive task exists, replies of this kind no
                                        // longer trigger a new request.
                                        if (session.keepAlive != null) {
                                            return
                                        }
                                        // An empty Public header means nothing is ruled out. Only
                                        // a non-empty list that lacks method 2 is treated as
                                        // unsupported.
                                        if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                            listener.onFailure("DESCRIBE not supported.", null)
                                            return
                                        }
                                        rtspMessageChannel.send(
                                            rtspMessageChannel.buildRequest(2, session.sessionId, emptyHeaders, session.uri)
                                        )
                                        return
                                    }
                                    5 -> {
                                        onPauseResponse()
                                        return
                                    }
                                    6 -> {
                                        val range = messageHeader.get("Range")
                                        val timing = if (range == null) SessionTiming.DEFAULT else SessionTiming.parse(range)
                                        // A malformed RTP-Info header is tolerated and yields no
                                        // per-track timings instead of failing the reply.
                                        val trackTimings = try {
                                            val rtpInfo = messageHeader.get("RTP-Info")
                                            if (rtpInfo == null) {
                                                ArrayFrozenList.EMPTY
                                            } else {
                                                TrackTiming.parseTrackTimings(session.uri, rtpInfo)
                                            }
                                        } catch (e: WavParseException) {
                                            ArrayFrozenList.EMPTY
                                        }
                                        val timings = FrozenList.copyOf(trackTimings)
                                        val state = session.state
                                        // Playback may only start from state 1 or 2, and the state
                                        // always ends at 2.
                                        Checks.requireState(state == 1 || state == 2)
                                        session.state = 2
                                        // The keep-alive is created and posted once per session.
                                        // Its first run comes 30000 ms (30 s) later.
                                        if (session.keepAlive == null) {
                                            val keepAlive = KeepAliveTask(session)
                                            session.keepAlive = keepAlive
                                            if (!keepAlive.started) {
                                                keepAlive.started = true
                                                keepAlive.handler.postDelayed(keepAlive, 30000L)
                                            }
                                        }
                                        // Clears any pending seek by setting it to the
                                        // unknown-time marker.
                                        session.pendingSeekPositionUs = -9223372036854775807L
                                        session.playbackListener.onPlaybackStarted(
                                            PlatformUtil.msToUs(timing.startTimeMs),
                                            timings
                                        )
                                        return
                                    }
                                    10 -> {
                                        val sessionHeader = messageHeader.get("Session")
                                        val transport = messageHeader.get("Transport")
                                        // Both Session and Transport must be present; a missing
                                        // one is reported as a malformed message.
                                        if (sessionHeader == null || transport == null) {
                                            throw WavParseException.createMalformed(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val parsedSession = RtspSyntax.parseSessionHeader(sessionHeader)
                                        // Method 10 is refused when the state is -1. Otherwise the
                                        // state becomes 1 and the session id comes from the
                                        // Session header before the next track is set up.
                                        Checks.requireState(session.state != -1)
                                        session.state = 1
                                        session.sessionId = parsedSession.sessionId
                                        session.continueTrackSetup()
                                        return
                                    }
                                    else -> throw IllegalStateException()
                                }
                            } catch (by: WavParseException) {
                                by
                            } catch (by: IllegalArgumentException) {
                                by
                            }
                            StreamSession.dispatchError(session, PlaybackFailure(failure))
                        }
                    } else {
                        // Request sent by the server: answered with 405.
                        val status = RtspSyntax.REQUEST_LINE.matcher(response[0])
                        Checks.requireArgument(status.matches())
                        RtspSyntax.parseMethod(status.group(1)!!)
                        Uri.parse(status.group(2)!!)

                        val messageBodyIndex = response.indexOf("")
                        Checks.requireArgument(messageBodyIndex > 0)

                        val messageHeaderLines = response.subList(1, messageBodyIndex)
                        val headerBuilder = HeaderBuilder(25)
                        headerBuilder.addAll(messageHeaderLines)
                        val messageHeader = RtspHeaders(headerBuilder)

                        TextJoiner(RtspSyntax.CRLF, 0).join(response.subList(messageBodyIndex + 1, response.size))

                        val cSeq = messageHeader.get("CSeq")!!.toInt()

                        val inboundSession = rtspMessageChannel.attachment as StreamSession

                        val outboundMessageHeaders =
                            HeaderBuilder(
                                inboundSession.userAgent,
                                cSeq,
                                inboundSession.sessionId,
                            )

                        // Requests from the server always get 405, echoing their CSeq and this
                        // session's id.
                        val outboundMessage =
                            InterpreterOptions(
                                405,
                                RtspHeaders(outboundMessageHeaders),
                                "",
                            )
                        val outboundMessageHeader = outboundMessage.content as RtspHeaders

                        val outboundMessageStatusCode = outboundMessage.code

                        // A reply without CSeq could not be matched by the server, so it is
                        // rejected here.
                        Checks.requireArgument(
                            outboundMessageHeader.get("CSeq") != null,
                        )

                        val builder = FrozenListBuilder<String>()

                        // Codes outside this table throw IllegalArgumentException instead of
                        // sending a status line with no text.
                        val statusString =
                            when (outboundMessageStatusCode) {
                                200 -> "OK"
                                461 -> "Unsupported Transport"
                                301 -> "Move Permanently"
                                302 -> "Move Temporarily"
                                400 -> "Bad Request"
                                401 -> "Unauthorized"
                                404 -> "Not Found"
                                405 -> "Method Not Allowed"
                                500 -> "Internal Server Error"
                                505 -> "RTSP Version Not Supported"
                                454 -> "Session Not Found"
                                455 -> "Method Not Valid In This State"
                                456 -> "Header Field Not Valid"
                                457 -> "Invalid Range"
                                else -> throw IllegalArgumentException()
                            }

                        // Builds, for example, "RTSP/1.0 405 Method Not Allowed".
                        builder.add("RTSP/1.0 $outboundMessageStatusCode $statusString")
                        val headerMap = outboundMessageHeader.values
                        val headerNames = headerMap.map.keys.iterator()
                        while (headerNames.hasNext()) {
                            val headerName = headerNames.next() as String
                            val headerValues = headerMap.get(headerName)
                            // Each value of a header gets its own line, so a repeated header is
                            // written once per value. Locale.US keeps the formatting independent
                            // of the device locale.
                            for (i in 0 until headerValues.size) {
                                builder.add(String.format(Locale.US, "%s: %s", headerName, headerValues[i]))
                            }
                        }
                        builder.add("") // empty line to terminate the header
                        builder.add(outboundMessage.attachment as String)
                        val outboundMessageAsBytes = builder.build()

                        inboundSession.channel.send(outboundMessageAsBytes)

                        // Never lowers `code` and keeps it above any CSeq seen from the server.
                        // For example, code 5 and CSeq 7 give 8; code 10 and CSeq 3 leave 10.
                        rtspMessageChannel.code = maxOf(rtspMessageChannel.code, cSeq + 1)
                    }
                }
            }
            21 -> {
                (target as UploadScheduler).run {
                    val latch = payload as CountDownLatch
                    try {
                        val holder = transportHolder
                        val priority = DeliveryPriority.HIGHEST
                        val transport = (holder.value as TransportTarget).withPriority(priority)
                        TransportRuntimeHolder.getInstance().scheduler.schedule(transport, 1)
                    } catch (e: SQLException) {
                        // the latch is released either way
                    }
                    // Counted down after the scheduling attempt so a waiter resumes even after an
                    // SQLException.
                    latch.countDown()
                }
            }
            */
            22 -> { // Purchase History - Adapter
                (target as PurchaseHistoryFragment).run {
                    val purchaseHistory = payload as PurchaseHistory

                    // Each purchase is added both as a header and as its own child; the whole list
                    // is then redrawn.
                    adapter.headers.add(purchaseHistory)
                    adapter.children.put(purchaseHistory, purchaseHistory)
                    adapter.notifyDataSetChanged()
                }
            }
            23 -> { // Purchase History - Adapter
                (target as StationPurchaseHistoryFragment).run {
                    val purchaseHistory = payload as PurchaseHistory

                    adapter.headers.add(purchaseHistory)
                    adapter.children.put(purchaseHistory, purchaseHistory)
                    adapter.notifyDataSetChanged()
                }
            }
            /* library half (copied appcompat, ResourcesCompat font callback, ComponentActivity back-invoker and the streaming SDK's camera texture internals; androidx does this work) and kind 24, which no caller reaches: kept out of compilation
            24 -> {
                (target as MapFragment).run {
                    val points = payload as java.util.ArrayList<*>
                    mapHelper.updateItems(points)
                }
            }
            25 -> {
                (target as n_2).run {
                    val runnableRestartActivityTitle = payload as Runnable

                    try {
                        // The finally block makes sure a() runs even if the runnable throws.
                        runnableRestartActivityTitle.run()
                    } finally {
                        a()
                    }
                }
            }
            26 -> { // Font Callback
                (target as ResourcesCompat.FontCallback).run {
                    val font = payload as Typeface

                    onFontRetrieved(font)
                }
            }
            27 -> { // Back Invoke
                (target as BackAwareActivity).run {
                    val onBackPressedDispatcher = payload as OnBackPressedDispatcher

                    BackAwareActivity.`_access$addObserverForBackInvoker`(this, onBackPressedDispatcher)
                }
            }
            28 -> {
                (target as do_).run {
                    val runnable = payload as Runnable

                    do_.f(this, runnable)
                }
            }
            else -> {
                (target as do_).run {
                    val surfaceTexture = payload as SurfaceTexture

                    do_.b(this, surfaceTexture)
                }
            }
            */
        }
    }

    /* library half (fragment strict mode's PENALTY_DEATH callback; androidx.fragment does this work): kept out of compilation
    /**
     * Builds the type 4 callback, which logs and then rethrows `target`.
     */
    constructor(payload: String, target: FragmentException) : this(
        4,
        target,
        payload
    )
    */
}
