package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * An active trip card (item_active_bike_card) holding its front side (the trip's chronometer, the
 * plate, change-bike and buy-plans links) and its back side (the bike functions with the way
 * back); [front] is the front's chronometer part the timers bind.
 */
class ActiveBikeContainerBinding(
    override val root: View,
    @JvmField val front: ActiveBikeFrontBinding,
    @JvmField val layoutActiveBikeFront: ActiveBikeFrontCardBinding,
    @JvmField val layoutActiveBikeBack: ActiveBikeBackBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActiveBikeContainerBinding {
            val root = inflater.inflate(R.layout.item_active_bike_card, parent, attachToParent) as FrameLayout
            val frontCard = ActiveBikeFrontCardBinding(
                root.findViewById(R.id.active_bike_front),
                root.findViewById(R.id.active_bike_chronometer),
                root.findViewById(R.id.active_bike_main_screen),
                root.findViewById(R.id.active_bike_plate),
                root.findViewById(R.id.active_bike_change_plate),
                root.findViewById(R.id.active_bike_buy_plans)
            )
            val back = ActiveBikeBackBinding(root.findViewById(R.id.active_bike_back), root.findViewById(R.id.active_bike_back_button))
            return ActiveBikeContainerBinding(root, ActiveBikeFrontBinding(frontCard.root, frontCard.chronometer), frontCard, back)
        }
    }
}

/** The front side of an active trip card: its chronometer, the main screen link, the plate, change-bike and buy-plans links. */
class ActiveBikeFrontCardBinding(
    override val root: View,
    @JvmField val chronometer: Chronometer,
    @JvmField val telaPrincipal: View,
    @JvmField val numeroPlatinha: TextView,
    @JvmField val txtTrocarPlaca: TextView,
    @JvmField val mComprarPlanos: TextView
) : ViewBinding

/** The back side of an active trip card (the bike functions): its button back to the front. */
class ActiveBikeBackBinding(override val root: View, @JvmField val imageViewB: ImageView) : ViewBinding
