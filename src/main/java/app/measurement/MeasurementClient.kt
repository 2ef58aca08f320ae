package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A thin suspending wrapper around [MeasurementManager].
 */
class MeasurementClient(context: Context) {
    @JvmField
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Prepares the deletion of registrations; the call always ends in a [NullPointerException].
     */
    suspend fun deleteRegistrations(request: DeletionRequest): Unit = suspendCancellableCoroutine {
        // This runs before the throw, so its side effects happen even though the call never
        // returns normally.
        MeasurementRequests.prepareDeletion()
        throw NullPointerException()
    }

    /**
     * Query whether the Measurement API is available on this device.
     */
    suspend fun fetchApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(Runnable::run, cont.asOutcomeReceiver())
    }

    /**
     * Register a source using the provided [registrationUri] and optional [inputEvent].
     */
    suspend fun registerSource(registrationUri: Uri, inputEvent: InputEvent?) {
        // Runnable::run resumes on whatever thread delivers the result; the result value is
        // dropped, and only completion or the exception matters.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(registrationUri, inputEvent, Runnable::run, cont.asOutcomeReceiver())
        }
    }

    /**
     * Register a trigger using the provided [triggerUri].
     */
    suspend fun registerTrigger(triggerUri: Uri) {
        // This works like registerSource: an error arrives as the exception thrown from this call.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(triggerUri, Runnable::run, cont.asOutcomeReceiver())
        }
    }

    /**
     * Prepares a web source registration; the call always ends in a [NullPointerException].
     */
    suspend fun registerWebSource(request: SourceRegistrationRequest): Unit = suspendCancellableCoroutine {
        MeasurementRequests.prepareWebSourceRegistration()
        throw NullPointerException()
    }

    /**
     * Prepares a web trigger registration; the call always ends in a [NullPointerException].
     */
    suspend fun registerWebTrigger(request: TriggerRegistrationRequest): Unit = suspendCancellableCoroutine {
        MeasurementRequests.prepareWebTriggerRegistration()
        throw NullPointerException()
    }
}
