package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/** The binding of a bike station row (item_station_card): the tappable card, its favourite star, the loading placeholder, the details and the status line. */
class CytaDorCardBinding(
    override val root: ConstraintLayout,
    @JvmField val itemLayout: View,
    @JvmField val favoriteButton: ImageView,
    @JvmField val placeholderView: View,
    @JvmField val detailsView: View,
    @JvmField val statusView: TextView
) : ViewBinding {
    companion object {
        /** Inflates the row for [parent] without attaching it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CytaDorCardBinding {
            val root = inflater.inflate(R.layout.item_station_card, parent, false) as ConstraintLayout
            return CytaDorCardBinding(
                root,
                root.findViewById(R.id.station_item_layout),
                root.findViewById(R.id.favorite_button),
                root.findViewById(R.id.station_placeholder),
                root.findViewById(R.id.station_details),
                root.findViewById(R.id.station_status)
            )
        }
    }
}
