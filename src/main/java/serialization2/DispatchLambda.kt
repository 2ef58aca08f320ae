/*
 * Packs many unrelated one-argument callbacks into one function object: invoke casts target and
 * input to the types the chosen mode expects and runs that mode's body. Modes 0 to 3 fill serial
 * descriptor builders or format element names, modes 4 to 9 read results, write a JSON node or
 * gather lists and device data, and modes 10 to 13 react to activity events, worker completion and
 * capture states. Every other mode finishes a data store. A target or input of the wrong type
 * fails at its cast with a ClassCastException.
 */
package serialization2

import android.os.Build
import android.os.UserManager
import android.view.View
import androidx.core.view.ViewCompat
import app.work.WorkerFuture
import kotlinx.serialization.builtins.serializer
import callbacks.ActivityCallback
import app.error2.Canceled
import capture.CaptureState
import capture.Connected
import capture.Connecting
import app.error2.Failed
import app.error2.Progress
import app.error2.Rejected
import capture.StateHandler
import capture.Succeeded
import androidx.core.content.ContextCompat
import config.NextStepSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import datastore.DataStoreImpl
import datastore.Final
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import devicesignals.LocationPermission
import devicesignals.UserProfileInfo
import futures.PendingResult
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import kotlinx.serialization.json.JsonElement
import jsontree.JsonTreeWriter
import listeners.ActivityListener
import livenessevents.CaptureFinishedEvent
import livenessevents.CloseEvent
import livenessevents.FinishCaptureTask
import livenessevents.LivenessEvent
import location.LocationPermissionSource
import ui2.NextStepFragment
import serialinternal.ObjectSerializer
import system.ServiceHolder
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * Single-argument callbacks sharing one class; [mode] selects which one runs against [target].
 */
@Suppress("UNCHECKED_CAST")
public class DispatchLambda(
    public val target: Any?,
    public val mode: Int
) : (Any?) -> Any? {

    /**
     * Returns Unit for modes that only act; the other modes return the value they compute.
     */
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            // Builds the same two elements as PolymorphicSerializer's own descriptor: a String
            // "type" and a contextual "value" whose serial name embeds the base class's simple
            // name, so a base class Shape gives "kotlinx.serialization.Polymorphic<Shape>".
            0 -> {
                val builder = input as ClassSerialDescriptorBuilder
                val serializer = target as PolymorphicSerializer<*>
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = serializer.annotationList
                Unit
            }
            1 -> {
                // Formats element index as "name: serialName"; an element "id" whose descriptor
                // serial name is "kotlin.Int" gives "id: kotlin.Int".
                val index = (input as Number).toInt()
                val descriptor = target as SerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            2 -> {
                // Only copies the object serializer's annotations; no elements are added.
                val builder = input as ClassSerialDescriptorBuilder
                builder.annotations = (target as ObjectSerializer<*>).annotationList
                Unit
            }
            3 -> {
                // Same formatting as mode 1.
                val index = (input as Number).toInt()
                val descriptor = target as SerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            // Input is ignored.
            4 -> (target as PendingResult).result
            5 -> {
                val node = input as JsonElement
                val writer = target as JsonTreeWriter
                // Stores the node under the most recent tag in the writer's tag list.
                writer.putNode(node, writer.tags.last())
                Unit
            }
            6 -> {
                val source = target as LocationPermissionSource
                buildList {
                    // A check result of 0 is PackageManager.PERMISSION_GRANTED; fine is checked
                    // before coarse, so with both granted the list is [FINE, COARSE] and with
                    // neither it is empty.
                    if (ContextCompat.checkSelfPermission(source.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        add(LocationPermission.FINE)
                    }
                    if (ContextCompat.checkSelfPermission(source.context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        add(LocationPermission.COARSE)
                    }
                }
            }
            // Invokes the wrapped no-argument function and returns its result; input is ignored.
            7 -> (target as Function0<*>).invoke()
            8 -> {
                // Both bounds are exclusive: bounds [2, 6] select indices 3 through 5. If the
                // second bound is at most one above the first, the range and the result are empty;
                // a non-empty range reaching past the list throws.
                val bounds = input as List<*>
                (target as ArrayList<*>).slice(
                    IntRange((bounds[0] as Number).toInt() + 1, (bounds[1] as Number).toInt() - 1)
                )
            }
            9 -> {
                val userManager = (target as ServiceHolder).service as UserManager
                val profileCount = userManager.userProfiles.size
                // isManagedProfile is only queried on API level 30 and above; older devices report
                // null for it.
                val managedProfile = if (Build.VERSION.SDK_INT >= 30) userManager.isManagedProfile else null
                val systemUser = userManager.isSystemUser
                UserProfileInfo(profileCount, managedProfile, systemUser)
            }
            10 -> {
                val event = input as LivenessEvent
                val activity = target as CafFaceLivenessActivity
                // Events other than CloseEvent and CaptureFinishedEvent are ignored.
                if (event == CloseEvent) {
                    activity.finish()
                } else if (event == CaptureFinishedEvent) {
                    // A null showConfirmation counts as false, so the capture finishes without the
                    // confirmation screen.
                    if (CafFaceLivenessActivity.showConfirmation == true) {
                        // The settings holder is created on first use.
                        if (NextStepSettings.instance == null) {
                            val settings = NextStepSettings()
                            settings.colorConfiguration = null
                            settings.nextStepContent = null
                            NextStepSettings.instance = settings
                        }
                        val colorConfiguration = NextStepSettings.instance!!.colorConfiguration
                        if (NextStepSettings.instance == null) {
                            val settings = NextStepSettings()
                            settings.colorConfiguration = null
                            settings.nextStepContent = null
                            NextStepSettings.instance = settings
                        }
                        val nextStepContent = NextStepSettings.instance!!.nextStepContent
                        // A missing confirmation flag reaches the fragment as false.
                        val confirmationFlag = CafFaceLivenessActivity.confirmationFlag ?: false
                        val listener = ActivityListener(activity, 1)
                        val onClickListener = ActivityCallback(activity, 17)
                        val fragment = NextStepFragment()
                        fragment.colorConfiguration = colorConfiguration
                        fragment.nextStepContent = nextStepContent
                        fragment.confirmationFlag = confirmationFlag
                        fragment.listener = listener
                        fragment.onClickListener = onClickListener
                        // The fragment replaces whatever fills that container; the fragment
                        // manager applies the commit asynchronously.
                        activity.supportFragmentManager.beginTransaction()
                            .replace(2131362453, fragment)
                            .commit()
                    } else {
                        // Main.immediate runs the task at once when already on the main thread
                        // instead of posting it.
                        CoroutineScope(Dispatchers.Main.immediate).launch(block = FinishCaptureTask(activity, null))
                    }
                }
                Unit
            }
            11 -> {
                val entry = input as Map.Entry<*, *>
                (target as Collection<String>).contains(ViewCompat.getTransitionName(entry.value as View))
            }
            12 -> {
                val error = input as Throwable?
                val workerFuture = target as WorkerFuture
                // A null error means normal completion, so the future must already be done or
                // require throws IllegalArgumentException.
                if (error == null) {
                    require(workerFuture.future.isDone)
                } else if (error is CancellationException) {
                    // Cancellation becomes a cancel with interruption rather than an exception.
                    workerFuture.future.cancel(true)
                } else {
                    // Other errors are unwrapped one level, so the future fails with the cause
                    // when one exists.
                    workerFuture.future.setException(error.cause ?: error)
                }
                Unit
            }
            13 -> {
                val state = input as CaptureState
                val handler = target as StateHandler
                // Each state is sent under a fixed event name; Progress carries its progress and
                // message, Rejected its feedback code and Failed the error's localized message. A
                // state matching none of these checks sends nothing.
                if (state is Connecting) {
                    handler.send("connecting", null)
                } else if (state is Connected) {
                    handler.send("connected", null)
                } else if (state is Progress) {
                    val map = HashMap<String, Any?>()
                    map["progress"] = state.progress
                    map["message"] = state.message
                    handler.send("processing", map)
                } else if (state is Succeeded) {
                    handler.send("success", null)
                } else if (state is Rejected) {
                    handler.send("failure", Collections.singletonMap("feedbackCode", state.result.feedback.code))
                } else if (state is Failed) {
                    handler.send("error", Collections.singletonMap("error", state.error.localizedMessage))
                } else if (state is Canceled) {
                    handler.send("canceled", null)
                }
                Unit
            }
            else -> {
                // Any mode not listed above ends here; a non-null error is published as the final
                // value of the downstream flow before cleanup.
                val error = input as Throwable?
                if (error != null) {
                    val downstreamFlow = (target as DataStoreImpl<Any?>).downstreamFlow
                    downstreamFlow.value = Final(error)
                }
                val dataStore = target as DataStoreImpl<*>
                // The file path leaves the shared active set under its lock whether or not there
                // was an error.
                synchronized(DataStoreImpl.activeFilesLock) {
                    DataStoreImpl.activeFiles.remove(dataStore.file.absolutePath)
                }
                Unit
            }
        }
    }
}
