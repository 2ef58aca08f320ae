/*
 * Acts as a closure for FusedLocationManager, chosen by caseId. Cases 0 and 1 build the fused
 * provider and settings clients for the lazy fields, and any other id starts updates. The start
 * path checks permission again and does nothing if a callback is already registered. It then
 * resets the fix state, registers a LocationCallbackHandler on the main looper and reads the last
 * known location. A failed registration clears locationCallback, so a later call can retry.
 */
package app.location

import android.Manifest
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationServices
import app.map.LocationCallbackHandler
import app.dispatch3.ActionCallback
import app.dispatch3.MultiCallback
import app.addressregister.ResultDispatcher
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.TaskExecutors

class LocationAction(
    val owner: FusedLocationManager,
    val caseId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Cases 0 and 1 return the client itself so the Lazy caches it, while every other id, 2
        // included, returns Unit.
        return when (caseId) {
            0 -> {
                val activity = owner.hostActivity
                LocationServices.getFusedLocationProviderClient(activity)
            }
            1 -> {
                val activity = owner.hostActivity
                LocationServices.getSettingsClient(activity)
            }
            else -> {
                // This is the Lazy, not the client; its value is read only after the permission
                // and duplicate checks pass.
                val client = owner.fusedClient
                if (!owner.hasLocationPermission()) {
                    ActivityCompat.requestPermissions(
                        owner.hostActivity,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                        992,
                    )
                    return Unit
                }
                // Guards against a second registration: repeated calls while updates are active
                // change nothing.
                if (owner.locationCallback != null) return Unit

                owner.startTime = System.currentTimeMillis()
                owner.fixPending = false
                // Callback recebendo os fixes do GPS.
                owner.locationCallback = LocationCallbackHandler(owner, 1)

                // The callback is assigned before this block, so the non-null assertion in the
                // call holds.
                try {
                    val value = client.value as FusedLocationProviderClient
                    value.requestLocationUpdates(
                        owner.locationRequest,
                        owner.locationCallback!!,
                        Looper.getMainLooper(),
                    )
                } catch (error: SecurityException) {
                    Log.w(TAG, "Permissão ausente ao solicitar updates", error)
                    owner.locationCallback = null
                    return Unit
                } catch (error: Throwable) {
                    Log.w(TAG, "Falha ao solicitar updates: ${error.message}", error)
                    // Clearing the callback reopens the guard above, letting a later call try
                    // again.
                    owner.locationCallback = null
                    // The extra log is written only when a SpeedActivity has been bound.
                    if (owner.boundActivity != null) {
                        Log.w(
                            "SpeedActivity",
                            "Falha ao iniciar localização: ${error.message ?: "erro desconhecido"}",
                        )
                    }
                    return Unit
                }

                // Reached only after registration succeeded; a SecurityException here is logged
                // and the updates stay active.
                try {
                    val task = (client.value as FusedLocationProviderClient).lastLocation
                    val dispatcher = ResultDispatcher(owner, 14)
                    val onSuccess = ActionCallback(dispatcher, 11)
                    val executor = TaskExecutors.MAIN_THREAD
                    task.addOnSuccessListener(executor, onSuccess)
                    task.addOnFailureListener(executor, MultiCallback(13))
                } catch (error: SecurityException) {
                    Log.w(TAG, "Permissão ausente ao ler lastLocation", error)
                }
                Unit
            }
        }
    }
}

private const val TAG = "FusedLocationManager"
