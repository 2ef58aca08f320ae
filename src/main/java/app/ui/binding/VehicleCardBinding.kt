package app.ui.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/** The binding of one vehicle card of the irregularity popup (item_irregularity_vehicle_card). */
class VehicleCardBinding(
    override val root: LinearLayout,
    @JvmField val tvSubtitleVehicle: TextView,
    @JvmField val vehiclePlate: TextView,
    @JvmField val vehicleValue: TextView,
    @JvmField val linkInCard: TextView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VehicleCardBinding {
            val root = inflater.inflate(R.layout.item_irregularity_vehicle_card, null, false) as LinearLayout
            return VehicleCardBinding(
                root,
                root.findViewById(R.id.tv_subtitle_vehicle),
                root.findViewById(R.id.vehicle_plate),
                root.findViewById(R.id.vehicle_value),
                root.findViewById(R.id.link_in_card)
            )
        }
    }
}
