package app.parcel3

import android.view.View
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor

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
            1 -> StationActions.run(fragment, item, 1)
            2 -> StationActions.run(fragment, item, 0)
            else -> StationActions.run(fragment, item, 2)
        }
    }
}
