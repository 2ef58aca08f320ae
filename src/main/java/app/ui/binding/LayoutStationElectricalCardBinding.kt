package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The binding of a station card with electric bikes (layout_station_electrical_card): the station texts found by id, the bike counts, the reserve, route, select and location controls and the selection box. */
class LayoutStationElectricalCardBinding(
    override val root: LinearLayout,
    @JvmField val containerClassic: ConstraintLayout,
    @JvmField val bikes: TextView,
    @JvmField val numeroBike: TextView,
    @JvmField val classicBikes: TextView,
    @JvmField val linearLayoutElectric: MaterialButton,
    @JvmField val constraintLayout: MaterialButton,
    @JvmField val frameLayout: MaterialButton,
    @JvmField val coodinatesLocation: MaterialButton,
    @JvmField val checkBox: CheckBox
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutStationElectricalCardBinding {
            val root = inflater.inflate(R.layout.layout_station_electrical_card, parent, attachToParent) as LinearLayout
            return LayoutStationElectricalCardBinding(
                root,
                root.findViewById(R.id.station_classic_container),
                root.findViewById(R.id.station_bikes_label),
                root.findViewById(R.id.station_bike_count),
                root.findViewById(R.id.station_classic_label),
                root.findViewById(R.id.station_card_reserve),
                root.findViewById(R.id.station_card_route),
                root.findViewById(R.id.station_card_select),
                root.findViewById(R.id.station_card_location),
                root.findViewById(R.id.station_card_check)
            )
        }
    }
}
