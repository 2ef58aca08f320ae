package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * One station row (item_station): the row (itemLayout), its favourite star, the name, address,
 * distance and bikes texts (detailsView), the status line and a placeholder shown while loading.
 */
class CytaDorCardBinding(val itemLayout: View) : ViewBinding {
    override val root: View get() = itemLayout

    val favoriteButton: ImageView = itemLayout.findViewById(R.id.station_favorite)
    val placeholderView: View = itemLayout.findViewById(R.id.station_placeholder)
    val detailsView: View = itemLayout.findViewById(R.id.station_details)
    val statusView: TextView = itemLayout.findViewById(R.id.station_status)
    val nameText: TextView = itemLayout.findViewById(R.id.station_name)
    val addressText: TextView = itemLayout.findViewById(R.id.station_address)
    val distanceText: TextView = itemLayout.findViewById(R.id.station_distance)
    val bikesText: TextView = itemLayout.findViewById(R.id.station_bikes)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CytaDorCardBinding =
            CytaDorCardBinding(inflater.inflate(R.layout.item_station, parent, false))
    }
}
