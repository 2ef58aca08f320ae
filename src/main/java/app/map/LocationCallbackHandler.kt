/*
 * Receives location fixes for one of two holders, chosen by kind. With kind 0 the holder is a
 * MapFragment: each fix updates its last position and the app-wide default location. While the map
 * exists but is not flagged ready, it also turns on the my-location layer and centres the camera.
 * With any other kind the holder is a FusedLocationManager: fixes become a smoothed km/h speed,
 * and the manager keeps the previous fix, its time and the last speed between calls.
 */
package app.map

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.CameraUpdateFactory
import android.Manifest
import android.util.Log
import android.view.View
import app.location.FusedLocationManager
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import androidx.core.content.ContextCompat

/**
 * State: 0 uses [fragment] as [MapFragment] instance for manipulating map and location data.
 * Any other state uses [fragment] as [FusedLocationManager] instance for managing GPS speed logic.
 */
class LocationCallbackHandler(
    val fragment: Any,
    val kind: Int
) : LocationCallback() {
    /**
     * Receives the location updates.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        when (kind) {
            0 -> {
                val lastLocation = locationResult.lastLocation
                if (lastLocation != null) {
                    val fragment = fragment as MapFragment
                    // Runs while googleMap is set and isMapReady is false. This method never
                    // changes isMapReady, so the block repeats on every fix until other code sets
                    // it.
                    if (fragment.googleMap != null && !fragment.isMapReady) {
                        fragment.lastLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                        PlataformaMobcApplication.defaultLocation = fragment.lastLatLng!!
                        // Check if permissions are granted
                        val permissionFine = fragment.context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) }
                        // Only a result of 0 shows the my-location layer. A null context yields
                        // null, so it is skipped.
                        if (permissionFine == 0) {
                            fragment.googleMap?.isMyLocationEnabled = true
                        }
                        if (fragment.lastLatLng != null && fragment.googleMap != null) {
                            fragment.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(fragment.lastLatLng!!, fragment.zoomLevel))
                        }
                    }
                    fragment.lastLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                    PlataformaMobcApplication.defaultLocation = fragment.lastLatLng!!
                    // binding is touched only while the fragment is attached.
                    if (fragment.isAdded) {
                        fragment.binding!!.locationButton.visibility = View.VISIBLE
                    }
                    // isSelecting is a one-shot request: the next fix recentres the camera through
                    // MapMarkerHelper and then clears the flag, so later fixes leave the camera
                    // alone.
                    if (fragment.isSelecting) {
                        fragment.binding!!.locationButton.visibility = View.VISIBLE
                        fragment.googleMap?.isMyLocationEnabled = true
                        if (fragment.lastLatLng != null && fragment.googleMap != null) {
                            MapMarkerHelper.moveCamera(fragment.googleMap!!, fragment.lastLatLng!!, fragment.zoomLevel)
                        }
                        fragment.isSelecting = false
                    }
                }
            }
            else -> {
                val fusedLocationManager = fragment as FusedLocationManager
                val location = locationResult.lastLocation
                if (location != null) {
                    // fixPending is set on the first fix that has no accuracy or is accurate to
                    // within 50 m, and nothing here clears it. So the time to first fix is
                    // measured only once.
                    if (!fusedLocationManager.fixPending && (!location.hasAccuracy() || location.getAccuracy() <= 50.0f)) {
                        fusedLocationManager.fixPending = true
                        val ttff = (System.currentTimeMillis() - fusedLocationManager.startTime).toInt()
                        if (fusedLocationManager.boundActivity != null) {
                            Log.d("SpeedActivity", "TTFF (aprox): $ttff ms")
                        }
                    }
                    // A fix coarser than 50 m leaves the speed unchanged. The last smoothed value
                    // is shown again, or 0.0 if there is none yet, and the stored fix and time are
                    // kept.
                    val velKmh: Double = if (location.hasAccuracy() && location.getAccuracy() > 50.0f) {
                        fusedLocationManager.lastSpeed ?: 0.0
                    } else {
                        // Velocidade via GPS se disponível; fallback derivado
                        val rawMs: Double = if (location.hasSpeed() && location.getSpeed() > 0.0f) {
                            // A positive reported speed is used as it is. It also records this fix
                            // and its time, so a later fix without a speed can derive one from it.
                            fusedLocationManager.lastFixTime = System.currentTimeMillis()
                            fusedLocationManager.lastLocation = location
                            location.getSpeed().toDouble()
                        } else {
                            val now = System.currentTimeMillis()
                            val distance = fusedLocationManager.lastLocation?.distanceTo(location)?.toDouble() ?: 0.0
                            // Without an earlier fix time, dt stays 0.0 and so does the derived
                            // speed. For example, 10 m moved in 2 s gives 5 m/s, which is 18 km/h.
                            val dt = if (fusedLocationManager.lastFixTime > 0L) {
                                (now - fusedLocationManager.lastFixTime) / 1000.0
                            } else 0.0
                            fusedLocationManager.lastFixTime = now
                            fusedLocationManager.lastLocation = location
                            if (dt > 0.0) distance / dt else 0.0
                        }
                        // Converte e sanity clamp
                        val kmh = (rawMs * 3.6).let { v ->
                            when { v < 0.0 -> 0.0; v > 250.0 -> 0.0; else -> v }
                        }
                        // Suaviza
                        val prev = fusedLocationManager.lastSpeed
                        // Weights the new reading by 0.25. A previous 20.0 km/h and a new 18.0
                        // km/h give 20.0*0.75 + 18.0*0.25 = 19.5. A reading above 250 km/h enters
                        // as 0.0, which pulls the value down.
                        val smoothed = prev?.let { it * (1 - 0.25) + kmh * 0.25 } ?: kmh
                        fusedLocationManager.lastSpeed = smoothed
                        smoothed
                    }
                    fusedLocationManager.boundActivity?.let {
                        // String.format uses the default locale, so the decimal separator follows
                        // the device settings.
                        it.binding.thirdText.text = String.format("%.2f km/h", velKmh)
                    }
                }
            }
        }
    }
}
