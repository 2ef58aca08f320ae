package app.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.WorkSource
import androidx.core.app.ActivityCompat
import api.LocationTask
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import builders.TaskBuilder
import app.map.LocationCallbackHandler
import com.google.android.gms.location.LocationRequest
import app.dispatch3.ActionCallback
import app.addressregister.ResultDispatcher
import locationapi.LocationPriorities
import locationapi.LocationSettingsQuery
import locationclient.LocationSettingsClient
import permission.SelfPermission
import tasks.TaskRunners
import app.holder.MultiHolder
import kotlin.math.max
import kotlin.math.min

/**
 * Creates the fused and settings clients lazily, on first access of fusedClient or settingsClient.
 */
class FusedLocationManager(
    activity: SpeedActivity,
) {
    val hostActivity: SpeedActivity = activity

    // Guarda a instância de SpeedActivity que foi associada (contextual).
    var boundActivity: SpeedActivity? = null

    // Estados internos do gerenciador.
    val fusedClient: Lazy<Any?> = lazy(LocationAction(this, 0))
    val settingsClient: Lazy<Any?> = lazy(LocationAction(this, 1))
    var locationCallback: LocationCallbackHandler? = null
    var lastLocation: Location? = null
    var lastFixTime: Long = 0
    var lastSpeed: Double? = null
    var fixPending = false
    var startTime = 0L

    val locationRequest: LocationRequest

    /**
     * The priority is checked before the request is built. The derived arguments evaluate to
     * min(250, 500) = 250 and max(0, 500) = 500.
     */
    init {
        LocationPriorities.check(100)
        locationRequest = LocationRequest(
            100,
            500L,
            min(250L, 500L),
            max(0L, 500L),
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Int.MAX_VALUE,
            0.0f,
            true,
            500L,
            0,
            0,
            false,
            WorkSource(null),
            null,
        )
    }

    fun hasLocationPermission(): Boolean {
        val fineLocationGranted = SelfPermission.check(
            hostActivity,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted = SelfPermission.check(
            hostActivity,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough, so coarse location alone passes this check.
        return fineLocationGranted || coarseLocationGranted
    }

    /**
     * Location settings are checked first. Updates start only from the success path, through
     * LocationAction case 2, which checks permission again.
     */
    fun requestLocationUpdates() {
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(
                hostActivity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
                992,
            )
            return
        }

        val onReady = LocationAction(this, 2)
        // Verifica as configurações de localização antes de iniciar os updates.
        val requests = ArrayList<LocationRequest>()
        // locationRequest is set in init, so the list always holds exactly one request.
        locationRequest?.let { requests.add(it) }
        val builtSettingsRequest = LocationSettingsQuery(requests, true, false)
        val client: LocationTask = settingsClient.value as LocationSettingsClient
        val builder = TaskBuilder(2)
        builder.enabled = true
        builder.action = MultiHolder(builtSettingsRequest, 6)
        builder.requestCode = 2426
        val task = client.execute(0, builder.build())
        val dispatcher = ResultDispatcher(onReady, 13)
        val onSuccess = ActionCallback(dispatcher, 9)
        val executor = TaskRunners.main
        // Both outcomes of the settings check are handled on the main executor.
        task.addSuccessListener(executor, onSuccess)
        task.addFailureListener(executor, ActionCallback(this, 10))
    }
}
