/*
 * Exposes each MeasurementClient call as a MeasurementFuture. Every method creates a new coroutine
 * scope on the background dispatcher and starts the client call inside it through
 * CoroutineLauncher.launchAsync. It then converts what launchAsync returns with
 * ViewUtils.toFuture. The client is the only state the calls share, and they need no particular
 * order.
 */
package measurement.coroutine

import android.net.Uri
import android.view.InputEvent
import app.measurement.DeletionRequest
import app.measurement.MeasurementClient
import app.measurement.SourceRegistrationRequest
import app.measurement.TriggerRegistrationRequest
import concurrent.MeasurementFuture
import coroutines.CoroutineDispatchers
import app.coroutines3.CoroutineLauncher
import app.coroutines3.CoroutineScopes
import futures.ViewUtils

class MeasurementRepository(
    val mMeasurementManager: MeasurementClient
) {

    /**
     * The status comes from the client's getMeasurementApiStatus, run in a scope of its own.
     */
    fun getMeasurementApiStatus(): MeasurementFuture {
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineScopes.create(CoroutineDispatchers.background),
                { mMeasurementManager.getMeasurementApiStatus() }
            )
        )
    }

    /**
     * inputEvent may be null and goes to the client unchanged. The scope is built in a local first
     * but is used exactly as in the other methods.
     */
    fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): MeasurementFuture {
        val scope = CoroutineScopes.create(CoroutineDispatchers.background)
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                scope,
                { mMeasurementManager.registerSource(attributionSource, inputEvent) }
            )
        )
    }

    fun registerTrigger(trigger: Uri): MeasurementFuture {
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineScopes.create(CoroutineDispatchers.background),
                { mMeasurementManager.registerTrigger(trigger) }
            )
        )
    }

    /**
     * Each call gets a fresh scope, so nothing in this class cancels or waits for an earlier
     * request.
     */
    fun deleteRegistrations(deletionRequest: DeletionRequest): MeasurementFuture {
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineScopes.create(CoroutineDispatchers.background),
                { mMeasurementManager.deleteRegistrations(deletionRequest) }
            )
        )
    }

    /**
     * The batch forms take a single request object and forward it to the client as it is.
     */
    fun registerTriggers(request: TriggerRegistrationRequest): MeasurementFuture {
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineScopes.create(CoroutineDispatchers.background),
                { mMeasurementManager.registerTriggers(request) }
            )
        )
    }

    fun registerSources(request: SourceRegistrationRequest): MeasurementFuture {
        return ViewUtils.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineScopes.create(CoroutineDispatchers.background),
                { mMeasurementManager.registerSources(request) }
            )
        )
    }
}
