package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The binding of a station card with kids bikes (layout_station_kids_card): the station texts found by id, the kids, classic and electric counts and the reserve, route, select and location controls. */
class LayoutStationKidsCardBinding(
    override val root: LinearLayout,
    @JvmField val titleKids: TextView,
    @JvmField val numeroKids: TextView,
    @JvmField val disponiveisKids: TextView,
    @JvmField val txtComum: TextView,
    @JvmField val numeroClassic: TextView,
    @JvmField val disponiveisClassic: TextView,
    @JvmField val numeroElectric: TextView,
    @JvmField val linearLayoutElectric: MaterialButton,
    @JvmField val constraintLayout: MaterialButton,
    @JvmField val frameLayout: MaterialButton,
    @JvmField val coodinatesLocation: MaterialButton
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutStationKidsCardBinding {
            val root = inflater.inflate(R.layout.layout_station_kids_card, parent, attachToParent) as LinearLayout
            return LayoutStationKidsCardBinding(
                root,
                root.findViewById(R.id.station_kids_title),
                root.findViewById(R.id.station_kids_count),
                root.findViewById(R.id.station_kids_available),
                root.findViewById(R.id.station_common_title),
                root.findViewById(R.id.station_classic_count),
                root.findViewById(R.id.station_classic_available),
                root.findViewById(R.id.station_electric_count),
                root.findViewById(R.id.station_kids_reserve),
                root.findViewById(R.id.station_kids_route),
                root.findViewById(R.id.station_kids_select),
                root.findViewById(R.id.station_kids_location)
            )
        }
    }
}
