package app.parcel3

import android.view.View
import app.map.MapFragment
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.android.gms.maps.model.LatLng

/**
 * A button of a station card on the map; [kind] picks it: 0 the favourite star (asks the opposite
 * of the station's current favourite state), 1 the route to the station drawn on the map, 2 reserve
 * a bike there, any other the navigation app towards it. The map screen is the card's callback.
 */
class StationCardClickListener(val station: StationView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = station.buttonCallback as MapFragment
        val item = station.item as CytaDor
        when (kind) {
            0 -> fragment.reportStation(item.isFavoriteStation != true, item)
            1 -> {
                fragment.destination = LatLng(item.latitude ?: 0.0, item.longitude ?: 0.0)
                fragment.requestDirections()
            }
            2 -> station.buttonCallback.onVehicleModeSelected(item, CarAction.RESERVAR_STATION_BIKE)
            else -> {
                fragment.destination = LatLng(item.latitude ?: 0.0, item.longitude ?: 0.0)
                fragment.openNavigation("w")
            }
        }
    }
}
