@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package deviceinfo

import io.caf.sdk.priveto.ui.CafPriveToActivity
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import app.events.GoToNextStepEvent
/* imports of the library half below (classes that exist nowhere or that only the library half uses)
    import app.priveto.DetectorConfig
    import io.caf.sdk.priveto.presentation.CafDDActivity
    import android.os.Build
    import android.app.ActivityManager
    import android.content.ContentResolver
    import android.hardware.Sensor
    import android.hardware.SensorManager
    import android.hardware.input.InputManager
    import android.net.Uri
    import android.provider.Settings
    import androidx.datastore.core.SingleProcessDataStore
    import androidx.lifecycle.f0_2
    import androidx.lifecycle.s0_2
    import core.ComponentHolder
    import detectorflow.ExitResult
    import device.CollectedData
    import device.DefaultRequestMode
    import device.DefaultResponseMode
    import device.DefaultSignal
    import app.analytics.ExecResult
    import device.ExpectedContent
    import app.analytics.FailureResult
    import device.InputDeviceEntry
    import device.KeyProvider
    import device.LocalResponseStore
    import device.PayloadEnvelope
    import app.analytics.ResolverHolder
    import device.ResponseStore
    import device.SensorEntry
    import device.SettingName
    import app.analytics.SuccessResult
    import executor.BackgroundExecutor
    import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
    import kotlinx.coroutines.CoroutineScope
    import kotlinx.coroutines.launch
    import kotlinx.serialization.PolymorphicSerializer
    import kotlinx.serialization.SealedClassSerializer
    import kotlinx.serialization.descriptors.PolymorphicKind
    import kotlinx.serialization.descriptors.SerialDescriptorImpl
    import kotlinx.serialization.descriptors.StructureKind
    import kotlinx.serialization.descriptors.buildSerialDescriptor
    import kotlinx.serialization.descriptors.withContext
    import kotlinx.serialization.internal.ObjectSerializer
    import kotlinx.serialization.internal.hashCodeImpl
    import liveness.LivenessLaunchBlock
    import reader.ServiceReader
    import reporting.ReportResultHandler
    import request.RequestSpec
    import services.ServiceHolder
    import sync.SyncJob
    import tasks.SaveResponseTask
*/

/**
 * Zero-argument function whose work is picked by [kind]; [target] is the object that work runs on.
 */
class ProbeLambda(private val target: Any?, private val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * A plain function becomes kind 11, which runs it and returns Unit.
     */
    constructor(function: () -> Unit) : this(function, 11)

    /**
     * Each branch casts target to the type it expects, so a mismatched kind and target throws
     * ClassCastException. Every kind above 19 takes the else branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            /* the config lookup of CafDDActivity, which the activity now reads in its own lazy (same extra, same missing-config error): kept out of compilation
            0 -> {
                val activity: CafDDActivity = target as CafDDActivity
                val intent = activity.intent
                if (intent != null) {
                    // The typed overload exists from API 33. Older releases only have the untyped
                    // one.
                    val config = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("DD_CONFIG", DetectorConfig::class.java)
                    } else {
                        intent.getParcelableExtra<DetectorConfig>("DD_CONFIG")
                    }
                    if (config != null) {
                        return config
                    }
                }
                // Message for a missing configuration
                throw IllegalArgumentException(activity.getString(2131951984))
            }
            */
            1 -> {
                val activity: CafPriveToActivity = target as CafPriveToActivity
                CafPriveToActivity.postEvent(GoToNextStepEvent)
                activity.finish()
                return Unit
            }
            /* library half (kotlinx.serialization descriptor builders and the device fingerprint library's probes: settings, services, sensors, input devices, signal and sync jobs; the libraries do this work themselves): kept out of compilation
            2 -> {
                val serializer: PolymorphicSerializer<*> = target as PolymorphicSerializer<*>
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = Ga.c_2(serializer, 0)
                )
                // withContext attaches the base class to the descriptor built for it.
                return descriptor.withContext(serializer.baseClass)
            }
            3 -> {
                val serializer: SealedClassSerializer<*> = target as SealedClassSerializer<*>
                return buildSerialDescriptor(
                    "model.properties.CafPropertiesBase",
                    PolymorphicKind.SEALED,
                    builder = Ga.e_2(serializer, 1)
                )
            }
            4 -> {
                val descriptor: SerialDescriptorImpl = target as SerialDescriptorImpl
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            5 -> {
                val serializer: ObjectSerializer<*> = target as ObjectSerializer<*>
                return buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    builder = Ga.c_2(serializer, 2)
                )
            }
            6 -> {
                val holder: ServiceHolder = target as ServiceHolder
                // The !! makes a missing service or an unset value throw, rather than return null.
                val resolver = (holder.service as ContentResolver?)!!
                return Settings.Secure.getString(resolver, "android_id")!!
            }
            7 -> {
                val callback = target as (Any?) -> Any?
                return callback.invoke(DefaultSignal)
            }
            8 -> {
                val reader: ServiceReader = target as ServiceReader
                val activityManager = (reader.service as ActivityManager?)!!
                return activityManager.deviceConfigurationInfo!!.glEsVersion!!
            }
            9 -> {
                val reader: ServiceReader = target as ServiceReader
                // Google Services Framework id as hex, or null when it cannot be read
                val gservicesUri: Uri = Uri.parse("content://com.google.android.gsf.gservices")
                val selectionArgs = arrayOf("android_id")
                try {
                    val resolver = (reader.service as ContentResolver?)!!
                    // The key is passed as the selection arguments with a null selection. The
                    // value is read from column 1, hence the two-column minimum.
                    val cursor = resolver.query(gservicesUri, null, null, selectionArgs, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                            try {
                                // The column holds a decimal number, converted to hex. For
                                // example, "1234" becomes "4d2".
                                val id = java.lang.Long.toHexString(java.lang.Long.parseLong(cursor.getString(1)))
                                cursor.close()
                                return id
                            } catch (e: NumberFormatException) {
                                // not a number, fall through
                            }
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    // provider unavailable
                }
                // null covers no cursor, an empty cursor, too few columns, a non-numeric value, or
                // any exception from the query.
                return null
            }
            10 -> {
                val holder: ServiceHolder = target as ServiceHolder
                val sensorManager = (holder.service as SensorManager?)!!
                val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)!!
                // There is one entry per sensor, in list order, and an empty list when there are
                // none. A null name or vendor throws.
                return sensorList.map { sensor ->
                    SensorEntry(sensor!!.name!!, sensor.vendor!!)
                }
            }
            11 -> {
                val function = target as () -> Any?
                function.invoke()
                return Unit
            }
            12 -> {
                val holder: ResolverHolder = target as ResolverHolder
                return Settings.Global.getString(holder.resolver!!, SettingName.GLOBAL.key())!!
            }
            13 -> {
                val holder: ServiceHolder = target as ServiceHolder
                val inputManager = (holder.service as InputManager?)!!
                val inputDeviceIds = inputManager.inputDeviceIds!!
                // There is one entry per reported id, in that order. vendorId is written as a
                // decimal string.
                return inputDeviceIds.map { deviceId ->
                    val inputDevice = inputManager.getInputDevice(deviceId)!!
                    val vendorId = inputDevice.vendorId.toString()
                    InputDeviceEntry(inputDevice.name!!, vendorId)
                }
            }
            14 -> {
                val holder: ComponentHolder = target as ComponentHolder
                // runCatching turns any exception, including a failed cast to CollectedData, into
                // a failure passed to handle instead of thrown.
                val result = runCatching { (holder.first as () -> Any?).invoke() as CollectedData }
                return ReportResultHandler.handle(result)
            }
            15 -> {
                val holder: ResolverHolder = target as ResolverHolder
                // getInt without a default throws SettingNotFoundException when the setting is
                // absent.
                return Settings.Global.getInt(holder.resolver!!, "auto_time_zone")
            }
            16 -> {
                val job: SyncJob = target as SyncJob
                val holder = job.bundle as ComponentHolder
                // Fetch the payload, decode it and store it only if it carries the expected content
                var result: ExecResult<*> = try {
                    val client = holder.first as ComponentHolder
                    val request = holder.second as RequestSpec
                    // A null body becomes a FailureResult through the thrown Exception.
                    val body = client.fetch(RequestSpec(request), null, null, DefaultRequestMode, DefaultResponseMode).body
                        ?: throw Exception()
                    SuccessResult(body)
                } catch (e: Throwable) {
                    FailureResult(e)
                }
                // Each stage runs only after a success. The first failure is carried through
                // unchanged.
                result = when (result) {
                    is SuccessResult<*> -> {
                        val body = result.value as ByteArray
                        val reader = job.reader as ServiceReader
                        when (val decoded = reader.decode(body)) {
                            is SuccessResult<*> -> SuccessResult((decoded.value as PayloadEnvelope) to body)
                            is FailureResult -> decoded
                        }
                    }
                    is FailureResult -> result
                }
                if (result is SuccessResult<*>) {
                    // A decoded envelope of any other content type becomes a failure, so nothing
                    // is stored.
                    if (((result.value as Pair<*, *>).first as PayloadEnvelope).content !is ExpectedContent) {
                        result = FailureResult(Exception(""))
                    }
                }
                if (result is SuccessResult<*>) {
                    val pair = result.value as Pair<*, *>
                    val store = job.store as ResponseStore
                    val bytes = pair.second as ByteArray
                    // The raw response bytes are stored, not the decoded envelope, under the key
                    // from keySource.
                    val key = (job.keySource as KeyProvider).key()
                    val localStore = store as LocalResponseStore
                    synchronized(localStore) {
                        // The lock is held only while the task is submitted. The write itself runs
                        // later on the background executor.
                        BackgroundExecutor.execute(SaveResponseTask(localStore, key, bytes))
                    }
                }
                return Unit
            }
            */
            /* library half (a coroutine launch of the face liveness screen whose launch block exists nowhere, lifecycle and DataStore internals; the libraries do this work themselves): kept out of compilation
            17 -> {
                val activity: CafFaceLivenessActivity = target as CafFaceLivenessActivity
                // launch does not wait for the block, so this returns Unit at once.
                CoroutineScope(za.s_2.b.e).launch(block = LivenessLaunchBlock(activity, null))
                return Unit
            }
            18 -> {
                return f0_2.c(target as s0_2)
            }
            19 -> {
                val dataStore: SingleProcessDataStore<*> = target as SingleProcessDataStore<*>
                // produceFile is called once, and that same file is both registered and returned.
                val file: File = dataStore.produceFile.invoke()
                val absolutePath = file.absolutePath
                // The check and the add happen under one lock, so two DataStores cannot both claim
                // a path. The second one fails with IllegalStateException.
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    val activeFiles = SingleProcessDataStore.activeFiles
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(absolutePath)
                }
                return file
            }
            */
            else -> {
                // Only the extension is checked. The file is not created or opened here.
                val file = (target as () -> Any?).invoke() as File
                check(file.extension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                return file
            }
        }
    }
}
