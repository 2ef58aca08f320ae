package app.parcel3

import android.view.View
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor

/** A control of a station card with kids bikes: [kind] 0 reserves a bike there, 1 draws the route, any other opens navigation. */
class BikeCardClickListener(val card: StationViewState, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        StationActions.run(card.mapsFragment, card.item as CytaDor, kind)
    }
}
