package app.map

import android.location.Location
import android.os.Looper
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.gms.maps.model.LatLng
import location.ResultCallback

/**
 * The map's location task results. Kind 0: the location settings check passed, so location
 * updates start into the map's LocationCallbackHandler. Kind 1: the last known location, which the
 * map keeps and centres on.
 */
class LocationResultHandler(val fragment: MapFragment, val kind: Int) : ResultCallback {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val client = fragment.locationClient ?: return
                val request = fragment.locationRequest ?: return
                val callback = LocationCallbackHandler(fragment, 0)
                fragment.listener = callback
                client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            }
            else -> {
                val location = result as Location? ?: return
                val latLng = LatLng(location.latitude, location.longitude)
                fragment.lastLatLng = latLng
                PlataformaMobcApplication.defaultLocation = latLng
                fragment.googleMap?.let { MapMarkerHelper.moveCamera(it, latLng, fragment.zoomLevel) }
            }
        }
    }
}
