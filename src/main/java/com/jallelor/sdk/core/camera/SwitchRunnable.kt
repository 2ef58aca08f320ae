package com.jallelor.sdk.core.camera

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import app.ui.helpers.AppUiHelper
/* library half imports (the imports only the kinds kept out below use): kept out of compilation
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioTrack
import android.util.ArrayMap
import android.view.Surface
import android.webkit.WebView
import async.CallbackFutures
import audio.AudioPlayer
import audio.PlayerEvents
import callbacks.IndexedCallback
import app.dispatch3.ActionListener
import capture.CameraSession
import app.dispatch3.CaptureCallback
import app.dispatch3.CaptureRequestController
import app.dispatch3.CaptureResultListener
import app.dispatch3.ConfigurationHolder
import app.dispatch3.ListenerEntry
import client.ClientCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.jallelor.sdk.api.NativeBridge
import com.jallelor.sdk.core.bridge.BridgeMessage
import com.jallelor.sdk.core.defaults.PromptMessage
import com.jallelor.sdk.core.defaults.SessionActivity
import com.jallelor.sdk.core.steps.StepRunner
import com.jallelor.sdk.core.worker.BackgroundWorker
import completion.ResultCallback
import concurrent.AlarmStateClickListener
import counters.CounterSet
import dialogs.ErrorDialogs
import dispatch.ViewUtils
import drm.ExoPlayerHolder
import app.futures.FutureUtils
import listeners.EventParcel
import player.ComponentListener
import player.EventInvoker
import player.MediaItemState
import player.PlaybackInfoUpdate
import player.PlayerEngine
import player.PlayerListenerNotifier
import player.Timeline
import player.TimelineWindow
import player.TrackFormat
import providers.ValueProvider
import render.VideoSurfaceHolder
import source.SourcePeriodId
import tasks.TimedRequest
import usecase.CaptureEntry
import usecase.StateObserver
import usecase.StateSnapshot
import usecase.UseCaseState
import app.bluetooth.Assertions
import app.bluetooth.DeviceInfo
import app.bluetooth.StreamOutput
import video.VideoDimensions
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
*/

// Runs one of several small tasks, chosen by selector, on the given target and argument.
class SwitchRunnable(
    @JvmField val selector: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (selector) {
            /* library half (copies of ExoPlayer playback, audio, video and DRM internals, CameraX capture and
               future callbacks, datatransport's job service and the liveness SDK's camera, worker and web bridge
               callbacks; nothing constructs these kinds, the served libraries and the SDK's own classes do this work):
               kept out of compilation
            0 -> {
                CameraRenderer.handleSurfaceTexture(target as CameraRenderer?, argument as SurfaceTexture?)
                return
            }
            1 -> {
                CameraRenderer.handleRunnable(target as CameraRenderer?, argument as Runnable?)
                return
            }
            2 -> {
                SessionActivity.handlePrompt(target as SessionActivity?, argument as PromptMessage?)
                return
            }
            3 -> {
                BackgroundWorker.handleException(target as BackgroundWorker?, argument as Exception?)
                return
            }
            4 -> {
                BackgroundWorker.handleThread(target as BackgroundWorker?, argument as android.os.HandlerThread?)
                return
            }
            5 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters?
                JobInfoSchedulerService.a
                // Passing false as wantsReschedule tells JobService that this job is done and
                // should not be rescheduled.
                service.jobFinished(parameters, false)
                return
            }
            6 -> {
                val engine = target as PlayerEngine
                val update = argument as PlaybackInfoUpdate
                // Each update carries some operation acks. The update is applied only once the
                // pending count reaches zero, and until then only its discontinuity and change
                // reasons are kept.
                engine.pendingAcks -= update.operationAcks
                val remainingAcks = engine.pendingAcks
                if (update.positionDiscontinuity) {
                    engine.pendingDiscontinuityReason = update.discontinuityReason
                    engine.hasPendingDiscontinuity = true
                }
                if (update.hasChangeReason) {
                    engine.pendingChangeReason = update.changeReason
                }
                if (remainingAcks == 0) {
                    val timeline = update.playbackPosition.timeline
                    // When a non-empty timeline becomes empty, the masking index and masking
                    // position are reset.
                    if (!engine.playbackPosition.timeline.isEmpty() && timeline.isEmpty()) {
                        engine.maskingIndex = -1
                        engine.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val list = Arrays.asList(*(timeline as TimelineWindow).timelines)
                        // The timeline windows are assigned to media items by index, so both lists
                        // must have the same length.
                        Assertions.checkState(list.size == engine.mediaItems.size)
                        for (index in 0 until list.size) {
                            (engine.mediaItems.get(index) as MediaItemState).timeline = list.get(index) as Timeline
                        }
                    }
                    var positionChanged = true
                    val pendingDiscontinuity = engine.hasPendingDiscontinuity
                    // This sentinel stays in place unless a pending discontinuity actually moves
                    // the position.
                    var startPositionUs = -9223372036854775807L
                    if (pendingDiscontinuity) {
                        // When the period is the same and the new start equals the current
                        // position, no position change is reported.
                        if (update.playbackPosition.periodId.equals(engine.playbackPosition.periodId) &&
                            update.playbackPosition.startPositionUs == engine.playbackPosition.positionUs
                        ) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            if (!timeline.isEmpty() && !update.playbackPosition.periodId.isAdGroup()) {
                                val position = update.playbackPosition
                                val periodId = position.periodId
                                val positionUs = position.startPositionUs
                                val periodUid = periodId.periodUid
                                val period = engine.period
                                timeline.getPeriodByUid(periodUid, period)
                                // The start is moved into window time. A start of 2_000_000 us
                                // with a window offset of 500_000 us gives 2_500_000.
                                startPositionUs = positionUs + period.windowOffsetUs
                            } else {
                                // With an empty timeline or an ad group, the raw start position is
                                // used without an offset.
                                startPositionUs = update.playbackPosition.startPositionUs
                            }
                        }
                    } else {
                        positionChanged = false
                    }
                    // The discontinuity flag is cleared here so the next batch of acks starts
                    // fresh.
                    engine.hasPendingDiscontinuity = false
                    engine.updatePlaybackInfo(
                        update.playbackPosition,
                        1,
                        engine.pendingChangeReason,
                        positionChanged,
                        engine.pendingDiscontinuityReason,
                        startPositionUs,
                        -1,
                        false
                    )
                }
                return
            }
            7 -> {
                val output = target as StreamOutput
                (argument as EventParcel).accept(output.currentValue())
                return
            }
            8 -> {
                val events = target as PlayerEvents
                synchronized(argument as CounterSet) {}
                val listener = events.listener
                DeviceInfo.sdkLevel
                val collector = listener.engine.analytics
                collector.sendEvent(
                    collector.createEventTime(collector.periodTracker.readingPeriodId as SourcePeriodId?),
                    1013,
                    EventInvoker(23)
                )
                return
            }
            9 -> {
                val track = target as AudioTrack
                val gate = argument as ConditionGate
                try {
                    track.flush()
                    track.release()
                } finally {
                    gate.open()
                    synchronized(AudioPlayer.releaseLock) {
                        // The last pending release shuts the executor down and clears the shared
                        // reference. This happens under releaseLock so concurrent releases agree
                        // on the count.
                        if (--AudioPlayer.pendingReleases == 0) {
                            AudioPlayer.releaseExecutor.shutdown()
                            AudioPlayer.releaseExecutor = null
                        }
                    }
                }
                return
            }
            10 -> {
                val events = target as PlayerEvents
                val dimensions = argument as VideoDimensions?
                val listener = events.listener
                DeviceInfo.sdkLevel
                val engine = listener.engine
                engine.videoDimensions = dimensions
                engine.listeners.sendEvent(25, PlayerListenerNotifier(dimensions))
                return
            }
            11 -> {
                val events = target as PlayerEvents
                val counters = argument as CounterSet
                // Entering and leaving the counters' monitor makes writes done under that lock
                // visible before the counters are sent.
                synchronized(counters) {}
                val listener = events.listener
                DeviceInfo.sdkLevel
                val collector = listener.engine.analytics
                val eventTime = collector.createEventTime(collector.periodTracker.readingPeriodId as SourcePeriodId?)
                collector.sendEvent(eventTime, 1020, IndexedCallback(20, eventTime, counters))
                return
            }
            12 -> {
                val surfaceHolder = target as VideoSurfaceHolder
                val newTexture = argument as SurfaceTexture
                val oldTexture = surfaceHolder.surfaceTexture
                val oldSurface = surfaceHolder.surface
                val surface = Surface(newTexture)
                // The new surface is installed and handed to every listener before the old texture
                // and surface are released.
                surfaceHolder.surfaceTexture = newTexture
                surfaceHolder.surface = surface
                for (listener in surfaceHolder.listeners as CopyOnWriteArrayList<ComponentListener>) {
                    listener.engine.setSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
                return
            }
            13 -> {
                NativeBridge.deliver(target as WebView?, argument as BridgeMessage?)
                return
            }
            14 -> {
                val reference = target as ExoPlayerHolder
                val format = argument as TrackFormat?
                val manager = reference.manager
                // A session is acquired only while the manager has prepare calls outstanding and
                // this reference has not been released. The !! throws if there is no playback
                // looper.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.dispatcher, format, false)
                    manager.references.add(reference)
                }
                return
            }
            15 -> {
                StepRunner.handleResult(target as StepRunner?, argument as StepRunner.StepResult?)
                return
            }
            16 -> {
                (target as ClientCallback).onMessage(argument as String?)
                return
            }
            17 -> {
                (target as ConfigurationHolder).onMessage(argument as String?)
                return
            }
            18 -> {
                val controller = target as CaptureRequestController
                val completer = argument as AlarmStateClickListener?
                val requestId = controller.requestId()
                FutureUtils.propagate(
                    true,
                    CallbackFutures.create(TimedRequest(controller, requestId)),
                    completer,
                    ViewUtils.mainExecutor()
                )
                return
            }
            19 -> {
                val controller = target as CaptureRequestController
                val entry = argument as CaptureEntry?
                val registry = controller.registry
                (registry.entries as HashSet<Any?>).remove(entry)
                (registry.entryMap as ArrayMap<Any?, Any?>).remove(entry)
                return
            }
            20 -> {
                val callback = target as CaptureCallback
                val result = argument as TotalCaptureResult?
                val finished = HashSet<CaptureResultListener>()
                // Listeners returning true are collected first and removed after the loop.
                // Removing from a HashSet while iterating it throws
                // ConcurrentModificationException.
                val listeners = callback.listeners as HashSet<CaptureResultListener>
                for (listener in listeners) {
                    if (listener.onResult(result)) {
                        finished.add(listener)
                    }
                }
                if (!finished.isEmpty()) {
                    listeners.removeAll(finished)
                }
                return
            }
            21 -> {
                val surface = target as Surface
                val texture = argument as SurfaceTexture
                // The surface is released before the SurfaceTexture that backs it.
                surface.release()
                texture.release()
                return
            }
            22 -> {
                val session = target as CameraSession
                val completer = argument as AlarmStateClickListener
                val state = session.cameraState
                // With no camera state yet, the completer is answered false instead of checking
                // attachment.
                if (state == null) {
                    completer.set(false)
                } else {
                    val id = CameraSession.idOf(state)
                    completer.set(session.useCases.isAttached(id))
                }
                return
            }
            23 -> {
                val session = target as CameraSession
                val useCase = argument as String?
                session.log("Use case $useCase INACTIVE", null)
                val states = session.useCases.states as LinkedHashMap<String?, UseCaseState?>
                if (states.containsKey(useCase)) {
                    val state = states.get(useCase) as UseCaseState
                    state.active = false
                    // An inactive use case keeps its entry while it is still attached. refresh
                    // runs even when the use case was unknown.
                    if (!state.attached) {
                        states.remove(useCase)
                    }
                }
                session.refresh()
                return
            }
            24 -> {
                (target as StateObserver).onUpdate(argument as StateSnapshot?)
                return
            }
            25 -> {
                val controller = target as CaptureRequestController
                val entry = argument as ListenerEntry?
                (controller.captureCallback.listeners as HashSet<Any?>).remove(entry)
                return
            }
            26 -> {
                (target as ActionListener).complete(argument as AlarmStateClickListener?)
                return
            }
            27 -> {
                val messaging = target as FirebaseMessaging
                val callback = argument as ResultCallback
                FirebaseMessaging.l
                // Failures are handed to the callback, so nothing is thrown on the executing
                // thread.
                try {
                    callback.setResult(messaging.a())
                } catch (e: Exception) {
                    callback.setException(e)
                }
                return
            }
            28 -> {
                val provider = target as ValueProvider
                val callback = argument as ResultCallback
                // Exceptions from obtain are reported through the callback instead of propagating.
                try {
                    callback.setResult(provider.obtain())
                } catch (e: Exception) {
                    callback.setException(e)
                }
                return
            }
            */
            else -> {
                val activity = target as ElderlyActivity
                val message = argument as ErrorMessage?
                ElderlyActivity.initialValue
                activity.errorDialog = AppUiHelper.createDefaultErrorDialog(activity, message!!)
                // The dialog is always created, but it is shown only while the activity has window
                // focus. The button text is updated either way.
                if (activity.hasWindowFocus()) {
                    val dialog = activity.errorDialog
                    if (dialog != null) {
                        dialog.show()
                    }
                }
                val binding = activity.binding
                binding.btSend.setText(activity.getString(2131951970))
                return
            }
        }
    }
}
