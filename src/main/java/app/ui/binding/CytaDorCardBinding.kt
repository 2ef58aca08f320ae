package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * The binding of a bike station card (item_station_card), a row of the station list and a page of
 * the map's cards: the tappable card with its selection box, the favourite star, the route,
 * reserve and location buttons, the loading placeholder, the details and the status line.
 */
class CytaDorCardBinding(
    override val root: ConstraintLayout,
    @JvmField val itemLayout: View,
    @JvmField val favoriteButton: ImageView,
    @JvmField val placeholderView: View,
    @JvmField val detailsView: View,
    @JvmField val statusView: TextView,
    @JvmField val checkBox: CheckBox,
    @JvmField val apontarDestino: View,
    @JvmField val cytaDorAsync: View,
    @JvmField val coodinatesLocation: View
) : ViewBinding {
    /** The favourite star under the name the map's cards use. */
    val favoritar: ImageView get() = favoriteButton
    /** The tappable card under the name the map's cards use. */
    val parentLayout: View get() = itemLayout

    companion object {
        /** Inflates the card for [parent] without attaching it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CytaDorCardBinding {
            val root = inflater.inflate(R.layout.item_station_card, parent, false) as ConstraintLayout
            return CytaDorCardBinding(
                root,
                root.findViewById(R.id.station_item_layout),
                root.findViewById(R.id.favorite_button),
                root.findViewById(R.id.station_placeholder),
                root.findViewById(R.id.station_details),
                root.findViewById(R.id.station_status),
                root.findViewById(R.id.station_check),
                root.findViewById(R.id.station_route_button),
                root.findViewById(R.id.station_reserve_button),
                root.findViewById(R.id.station_location_button)
            )
        }
    }
}
