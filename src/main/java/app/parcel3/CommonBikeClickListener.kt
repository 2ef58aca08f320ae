package app.parcel3

import android.view.View
import app.map.MapFragment
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.android.gms.maps.model.LatLng

/**
 * A control of a station card with electric bikes: [kind] 0 reserves a bike there, 1 draws the
 * route to the station on the map, any other opens the navigation app towards it.
 */
class CommonBikeClickListener(val card: StationEletricaView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        StationActions.run(card.buttonCallback as MapFragment, card.item as CytaDor, kind)
    }
}

/** The station card controls' actions on the map screen, shared by the station cards. */
object StationActions {
    /** 0 reserves a bike at [station], 1 draws the route to it, any other opens navigation towards it. */
    fun run(fragment: MapFragment, station: CytaDor, kind: Int) {
        when (kind) {
            0 -> (fragment as ui.ButtonCallback).onVehicleModeSelected(station, CarAction.RESERVAR_STATION_BIKE)
            1 -> {
                fragment.destination = LatLng(station.latitude ?: 0.0, station.longitude ?: 0.0)
                fragment.requestDirections()
            }
            else -> {
                fragment.destination = LatLng(station.latitude ?: 0.0, station.longitude ?: 0.0)
                fragment.openNavigation("w")
            }
        }
    }
}
