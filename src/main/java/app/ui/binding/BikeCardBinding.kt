package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * A bike card without a running trip (item_bike_card): its front side (start a trip, park the
 * bike, stop now) and its back side (the bike functions with the way back to the trip).
 */
class BikeCardBinding(
    override val root: View,
    @JvmField val layoutLimiteActiveBikeFront: BikeCardFrontBinding,
    @JvmField val layoutLimiteActiveBikeBack: BikeCardBackBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BikeCardBinding {
            val root = inflater.inflate(R.layout.item_bike_card, parent, attachToParent) as FrameLayout
            return BikeCardBinding(
                root,
                BikeCardFrontBinding(
                    root.findViewById(R.id.bike_card_front),
                    root.findViewById(R.id.bike_card_start_trip),
                    root.findViewById(R.id.bike_card_park),
                    root.findViewById(R.id.bike_card_stop_now)
                ),
                BikeCardBackBinding(root.findViewById(R.id.bike_card_back), root.findViewById(R.id.bike_card_back_to_trip))
            )
        }
    }
}

/** The front side of a bike card: start a trip, park the bike, stop now. */
class BikeCardFrontBinding(
    override val root: View,
    @JvmField val btIniciarViajem: TextView,
    @JvmField val estacionarBike: TextView,
    @JvmField val btnPararAgoraBike: TextView
) : ViewBinding

/** The back side of a bike card (the bike functions): the way back to the trip. */
class BikeCardBackBinding(override val root: View, @JvmField val voltarParaViagem: TextView) : ViewBinding
