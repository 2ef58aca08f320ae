/*
 * Starts high-accuracy location updates for a SpeedActivity through Google Play services' fused
 * provider. requestLocationUpdates first checks for fine or coarse permission. If neither is held,
 * it requests both with code 992. Otherwise it asks the SettingsClient whether device settings
 * meet the request. Both listeners run on the main thread. The success listener wraps a
 * LocationAction with case 2, whose start path registers the update callback. Both clients are
 * built lazily by LocationAction cases 0 and 1.
 */
package app.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.SettingsClient
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import app.map.LocationCallbackHandler
import com.google.android.gms.location.LocationRequest
import app.dispatch3.ActionCallback
import app.addressregister.ResultDispatcher
import com.google.android.gms.location.LocationSettingsRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.TaskExecutors
import kotlin.math.max
import kotlin.math.min

class FusedLocationManager(
    activity: SpeedActivity,
) {
    /**
     * Serves as the context for the permission checks, the permission request and, through
     * LocationAction, both Play services clients.
     */
    val hostActivity: SpeedActivity = activity

    // Guarda a instância de SpeedActivity que foi associada (contextual).
    var boundActivity: SpeedActivity? = null

    // Estados internos do gerenciador.
    val fusedClient: Lazy<Any?> = lazy(LocationAction(this, 0))
    /**
     * Its value is created on first read and then cast to SettingsClient by
     * requestLocationUpdates.
     */
    val settingsClient: Lazy<Any?> = lazy(LocationAction(this, 1))
    /**
     * Non-null while updates are registered: LocationAction's start path returns early when it is
     * set and clears it if registration fails.
     */
    var locationCallback: LocationCallbackHandler? = null
    var lastLocation: Location? = null
    var lastFixTime: Long = 0
    var lastSpeed: Double? = null
    var fixPending = false
    var startTime = 0L

    /**
     * Assigned once in init and shared by the settings check and the update registration; an
     * initial cached fix older than 500 ms is not delivered.
     */
    val locationRequest: LocationRequest

    /**
     * The derived arguments evaluate to
     * min(250, 500) = 250 and max(0, 500) = 500.
     */
    init {
        // High accuracy (100) every 500 ms, at most every 250 ms, waiting for an accurate fix.
        locationRequest = LocationRequest.Builder(100, 500L)
            .setMinUpdateIntervalMillis(min(250L, 500L))
            .setMaxUpdateDelayMillis(max(0L, 500L))
            .setMinUpdateDistanceMeters(0.0f)
            .setWaitForAccurateLocation(true)
            .setMaxUpdateAgeMillis(500L)
            .build()
    }

    fun hasLocationPermission(): Boolean {
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            hostActivity,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            hostActivity,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Either grant suffices, so coarse-only permission passes and still registers the
        // high-accuracy request.
        return fineLocationGranted || coarseLocationGranted
    }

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
            // Without permission, nothing else happens here; the settings check only begins on a
            // later call after a grant.
            return
        }

        val onReady = LocationAction(this, 2)
        // Verifica as configurações de localização antes de iniciar os updates.
        val requests = ArrayList<LocationRequest>()
        locationRequest?.let { requests.add(it) }
        val builtSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()
        val client: SettingsClient = settingsClient.value as SettingsClient
        val task = client.checkLocationSettings(builtSettingsRequest)
        val dispatcher = ResultDispatcher(onReady, 13)
        val onSuccess = ActionCallback(dispatcher, 9)
        // Both listeners run on the main thread, the same looper the update callback is registered
        // on.
        val executor = TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(executor, onSuccess)
        task.addOnFailureListener(executor, ActionCallback(this, 10))
    }
}
