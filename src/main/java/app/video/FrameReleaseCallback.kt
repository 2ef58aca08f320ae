package app.video

import com.google.android.gms.tasks.OnSuccessListener
/* library half imports: kept out of compilation
import analytics.MetricsListener
import analytics.PlaybackEventTime
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.g_2
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import bottomsheet.InstructionBottomSheet
import buttons.DialogButtonHandler
import camera.AePrecaptureTask
import camera.CaptureCompletion
import camera.PostCaptureTask
import camera.SessionConfigUpdater
import camera.StillCaptureRequest
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import consumers.ValueConsumer
import decoder.DecoderStats
import dialogs.ActionDialog
import dialogs.DialogAction
import dialogs.DialogButtonCallback
import events.FaceLivenessEvent
import functions.ValueListener
import futures.CompleterResolver
import futures.FutureCompleter
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import listeners.SheetActionListener
import location.OpenInMapsListener
*/
import location.ResultCallback
/* library half imports: kept out of compilation
import maps.MarkerHandler
import markers.MapMarker
import media.LoadData
import media.LoadInfo
import metadata.MetadataEntries
import metrics.MetricsBuilder
import permission.PermissionSettingsListener
import player.MediaDetails
import player.PlayerError
import player.PlayerEventRelay
import player.PlayerListener
import queries.CursorReader
import reflection.ReflectionText
import rendering.FrameTimingHelper
import reports.DropReason
import reports.MetricsReport
import screens.HostActivity
import settings.PermissionSettingsFragment
import storage.EventRepository
import storage.MetricsStore
import storage.SqliteEventStore
import sync.DatabaseTask
import text.CueList
import transport.TransportTarget
import upload.MetricsUploader
import upload.SchedulerInitializer
import util.ListenerEvent
import util.LogHelper
*/

// One callback object whose behaviour is chosen by [kind].
class FrameReleaseCallback(
    val target: Any?,
    val kind: Int
) : OnSuccessListener<Any?> /* library half (the kinds' other interfaces): MarkerHandler, ValueConsumer, ActivityResultCallback<Any?>,
    InputConnectionCompat.OnCommitContentListener, ObjectConstructor<Any?>, DatabaseTask, ListenerEvent,
    DialogButtonCallback, CompleterResolver */ {
    /* library half (Gson constructors, CameraX capture tasks, input-content commit kinds; the served libraries do this work): kept out of compilation

    /**
     * Only target and kind are kept, and source is discarded.
     */
    constructor(kind: Int, source: Any?, target: Any?) : this(target, kind)

    /**
     * Only loadData is kept. Kind 18 makes invoke copy its data type into the listener.
     */
    constructor(
        eventTime: PlaybackEventTime?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(loadData, 18)

    override fun accept(x: Any?) {
        (target as ValueListener).invoke(x)
    }

    override fun construct(): Any? {
        when (kind) {
            8 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: java.lang.InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionText.describeConstructor(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause is reported instead of the wrapper, so the constructor's own
                    // exception appears in the trace.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionText.describeConstructor(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    val recordAccess = ReflectionText.recordAccess
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
            else -> {
                val cls = target as Class<*>
                try {
                    // This allocates the instance without running any constructor, so fields keep
                    // their default values.
                    return UnsafeAllocator.INSTANCE.newInstance(cls)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $cls. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    override fun runCaptureTask(completer: FutureCompleter): Any? {
        when (kind) {
            25 -> {
                val updater = target as SessionConfigUpdater
                updater.executor.execute(com.jallelor.sdk.core.char_.d_2(18, updater, completer))
                return "updateSessionConfigAsync"
            }
            27 -> {
                val task = target as AePrecaptureTask
                task.cameraControl.focusControl.triggerAePrecapture(completer)
                // The flag is set only after the precapture trigger call returns.
                task.captureState.aePrecaptureTriggered = true
                return "AePreCapture"
            }
            28 -> {
                (target as PostCaptureTask).cameraControl.captureTracker.complete()
                // The future is completed with null only after the capture tracker has completed.
                completer.set(null)
                return "invokePostCaptureFuture"
            }
            else -> {
                (target as StillCaptureRequest).submit(CaptureCompletion(completer, 0))
                return "submitStillCapture"
            }
        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as AppCompatEditText
        var extras = bundle
        // Bit 1 is the flag for granting read URI permission. The grant must be taken before the
        // content is handed on, and if it fails, false tells the IME the content was refused.
        if ((flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfo.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val clipData = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        // Source 2 marks the content as coming from an input method.
        val builder = ContentInfoCompat.Builder(clipData, 2)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns whatever the view did not consume, so null means all
        // content was accepted.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onActivityResult(obj: Any?) {
        // The launcher's result must be a Boolean, or this cast throws.
        onActivityResult(obj as Boolean)
    }

*/
    override fun onSuccess(x: Any?) {
        when (kind) {
            3 -> (target as ResultCallback).invoke(x)
            else -> (target as ResultCallback).invoke(x)
        }
    }

    /* library half (ExoPlayer, Firebase transport, CAF camera-permission, map-app chooser kinds; their own classes do this work): kept out of compilation
    private fun onActivityResult(isGranted: Boolean) {
        val fragment = target as CafFaceLivenessInstructionFragment
        if (isGranted) {
            fragment.Y(CafLogLevel.DEBUG, R.string.f_debug_camera_permission_granted)
            CafAnalytics.logEvent(FaceLivenessEvent.CAMERA_PERMISSION_GRANTED)
            // Binding a must be set by this point, or the non-null assertion throws.
            val binding = fragment.a!!.primaryButton
            (binding as CafPrimaryButtonView).b(true)
            fragment.Z()
            return
        }
        fragment.Y(CafLogLevel.DEBUG, R.string.f_debug_camera_permission_denied)
        CafAnalytics.logEvent(FaceLivenessEvent.CAMERA_PERMISSION_DENIED)
        val binding2 = fragment.a!!.primaryButton
        (binding2 as CafPrimaryButtonView).b(false)
        // A rationale sheet is shown only while the system allows one. Otherwise the user is sent
        // to the settings screen built below.
        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.CAMERA")) {
            val sheet = InstructionBottomSheet()
            val arg = Bundle()
            arg.putInt("content_layout", R.layout.caffaceliveness_fragment_instruction_camera_permission_denied)
            sheet.setArguments(arg)
            sheet.actionListener = SheetActionListener(sheet, fragment, 1)
            sheet.show(fragment.getChildFragmentManager(), "CafBottomSheetCameraInstructionCafFaceLiveness")
            return
        }
        val colorConfiguration: CafColorConfiguration = fragment.X()
        val listener = PermissionSettingsListener(fragment, 2)
        val settingsFragment = PermissionSettingsFragment()
        settingsFragment.colorConfiguration = colorConfiguration
        settingsFragment.messageRes = R.string.caffaceliveness_camera_permission_settings
        settingsFragment.listener = listener
        val activity = fragment.requireActivity()
        val fragmentManager = activity.getSupportFragmentManager()
        val transaction = androidx.fragment.app.a_2(fragmentManager)
        transaction.g(settingsFragment, R.id.cafCameraPermissionFragmentContainer)
        transaction.c(null)
        transaction.j(false)
    }

    override fun showMapDialog(makerMap: MapMarker) {
        val context = target as Context
        val lat = makerMap.position().latitude
        val lng = makerMap.position().longitude
        val builder = g_2(context)
        builder.setTitle(context.getString(R.string.map_location))
        builder.f(context.getString(R.string.choose_app_dialog_title))
        builder.b()
        builder.i(context.getString(R.string.choose_app_google_maps), OpenInMapsListener(lat, lng, context))
        builder.g(context.getString(R.string.action_cancel), DialogButtonHandler(5))
        builder.create().show()
    }

    override fun onDialogAction(dialog: ActionDialog, action: DialogAction) {
        when (kind) {
            23 -> {
                val activity = target as HostActivity
                try {
                    // The market URI is tried first, and the web store page is the fallback when
                    // no app handles it.
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.gms")))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")))
                }
                dialog.dismiss()
            }
            else -> {
                val callback = target as Function0<*>
                callback.invoke()
                dialog.dismiss()
            }
        }
    }

    override fun runDatabaseTask(): Any? {
        when (kind) {
            10 -> {
                // The interface is cast to the concrete store because openDatabase is reached
                // through it.
                val store = (target as MetricsStore) as SqliteEventStore
                val defaultCode = MetricsReport.defaultCode
                val hashMap = HashMap<Any, Any>()
                val builder = MetricsBuilder()
                builder.window = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val database = store.openDatabase()
                database.beginTransaction()
                try {
                    val report = SqliteEventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorReader(store, hashMap, builder, 7)
                    ) as MetricsReport
                    // The transaction must be marked successful before returning. Otherwise
                    // endTransaction in the finally block rolls back, and an exception from the
                    // read also rolls back.
                    database.setTransactionSuccessful()
                    return report
                } finally {
                    database.endTransaction()
                }
            }
            11 -> {
                // Events older than the maximum age are recorded as dropped, then deleted.
                val store = (target as EventRepository) as SqliteEventStore
                // For example, with now at 1,000,000 ms and a maximum age of 600,000 ms, every
                // event stamped before 400,000 ms is treated as too old.
                val cutoff = store.clock.now() - store.config.maxEventAgeMs
                val database = store.openDatabase()
                database.beginTransaction()
                try {
                    // The cutoff is bound as text and reused for both statements.
                    val cutoffText = cutoff.toString()
                    val args = arrayOf(cutoffText)
                    database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    ).use { cursor ->
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    }
                    // The delete uses the same predicate and bound argument as the count query,
                    // inside one transaction, so the dropped counts recorded above match the rows
                    // removed here.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return Integer.valueOf(deleted)
                } finally {
                    database.endTransaction()
                }
            }
            12 -> {
                val uploader = target as MetricsUploader
                val store = uploader.metricsStore as SqliteEventStore
                val database = store.openDatabase()
                database.beginTransaction()
                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so both are applied or neither is.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()
                    ).execute()
                    database.setTransactionSuccessful()
                    return null
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                val initializer = target as SchedulerInitializer
                // Every target returned by the query is scheduled once with the same arguments.
                for (transportTarget in (initializer.store as SqliteEventStore).queryAll(com.google.gson.internal.a_2(8)) as Iterable<*>) {
                    initializer.scheduler.schedule(transportTarget as TransportTarget, 1, false)
                }
                return null
            }
        }
    }

    fun updateRefreshRate(display: Display?) {
        val helper = target as FrameTimingHelper
        if (display != null) {
            // A display at 60 Hz gives 1e9 / 60 = 16,666,666 ns per vsync, and the offset is 80%
            // of that, 13,333,332 ns. Integer division rounds the offset down.
            helper.vsyncDurationNs = (1.0E9 / display.getRefreshRate()).toLong()
            helper.vsyncOffsetNs = (helper.vsyncDurationNs * 80) / 100
        } else {
            LogHelper.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same sentinel when the display can't be queried, so neither
            // keeps a value from an earlier display.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun invoke(x: Any?) {
        when (kind) {
            14 -> (x as PlayerListener).onMediaDetailsChanged(target as MediaDetails)
            15 -> (x as PlayerListener).onCues(target as CueList)
            16 -> (x as PlayerListener).onMediaDetailsChanged((target as PlayerEventRelay).player.mediaDetails)
            17 -> (x as PlayerListener).onMetadata(target as MetadataEntries)
            18 -> {
                val loadData = target as LoadData
                val listener = x as MetricsListener
                listener.ioErrorType = loadData.dataType
            }
            19 -> {
                val error = target as PlayerError
                (x as MetricsListener).pendingError = error
            }
            else -> {
                val stats = target as DecoderStats
                val listener = x as MetricsListener
                // Counts are added to the listener's totals, so repeated decoder reports
                // accumulate.
                listener.droppedFrames += stats.droppedBufferCount
                listener.playedFrames += stats.renderedBufferCount
            }
        }
    }
*/
}
